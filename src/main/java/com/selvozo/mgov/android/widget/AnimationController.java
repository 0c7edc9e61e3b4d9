/*
 * Runs an AlphaAnimation on a view and sets a final visibility when it ends: VISIBLE for a fade-in
 * and GONE for a fade-out. The optional start delay is passed straight to the animation.
 */
package com.selvozo.mgov.android.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 控件的淡入淡出动画
 */
public class AnimationController {

	/**
	 * 延迟 startOffset 毫秒后用 duration 毫秒淡入；控件立即设为可见（GONE 的控件不绘制，动画不会开始）
	 */
	public void fadeIn(View view, long duration, long startOffset) {
		fade(view, 0.0f, 1.0f, duration, startOffset, View.VISIBLE);
	}

	/**
	 * 延迟 startOffset 毫秒后用 duration 毫秒淡出，结束后隐藏控件（GONE）
	 */
	public void fadeOut(View view, long duration, long startOffset) {
		fade(view, 1.0f, 0.0f, duration, startOffset, View.GONE);
	}

	private void fade(final View view, float from, float to, long duration, long startOffset,
			final int visibility) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// For a fade-out, this hides the view after it reaches alpha 0. The animation does
				// not keep its end alpha, so without GONE the view would snap back to fully
				// opaque.
				view.setVisibility(visibility);
			}
		});
		// Only a fade-in needs the view made visible before the animation starts; a fade-out keeps
		// it shown until the end.
		if (visibility == View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
		view.startAnimation(animation);
	}
}
