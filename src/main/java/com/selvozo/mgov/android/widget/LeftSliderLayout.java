/*
 * Drawer container that needs exactly two children: child 0 is the menu, laid out under child 1,
 * the content. Opening moves the content right by the menu width through translationX, not through
 * layout. mIsOpen holds the logical state, and slideTo animates toward it. onInterceptTouchEvent
 * records each touch-down and asks the listener whether to take the gesture. After that,
 * onTouchEvent drags the content between 0 and the menu width and settles it open or closed on
 * release.
 */
package com.selvozo.mgov.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左侧抽屉容器：第一个子控件是左菜单，垫在后面；第二个子控件是内容，打开时右移露出菜单。
 * 内容区的触摸是否由本控件处理（拖动开合、打开时点击内容区关闭）由监听器决定。
 */
public class LeftSliderLayout extends ViewGroup {
	private static final int DURATION = 250;

	private int mMenuWidth;
	private boolean mIsOpen;
	private boolean mDragging;
	private float mDownX;
	private float mStartOffset;
	private int mTouchSlop;
	private OnLeftSliderLayoutStateListener mListener;

	public LeftSliderLayout(Context context) {
		this(context, null);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnLeftSliderLayoutListener(OnLeftSliderLayoutStateListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// 菜单占宽度的 4/5
		mMenuWidth = width * 4 / 5;
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Both children are laid out at the origin, so a re-layout never disturbs how far the
		// content is translated.
		getChildAt(0).layout(0, 0, mMenuWidth, b - t);
		getChildAt(1).layout(0, 0, r - l, b - t);
		// When the size changes, the menu width may change too, so this re-syncs the menu
		// visibility and the content offset to the current state.
		if (changed) {
			getChildAt(0).setVisibility(mIsOpen ? VISIBLE : INVISIBLE);
			getChildAt(1).setTranslationX(mIsOpen ? mMenuWidth : 0);
		}
	}

	public boolean isOpen() {
		return mIsOpen;
	}

	public void open() {
		slideTo(true);
	}

	public void close() {
		slideTo(false);
	}

	private void slideTo(final boolean open) {
		final View menu = getChildAt(0);
		// The menu is made visible in both directions, so it shows while the content moves over
		// it.
		menu.setVisibility(VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(getChildAt(1), "translationX", open ? mMenuWidth : 0);
		animator.setDuration(DURATION);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// This reads mIsOpen at the end of the animation, not the captured open flag. If a
				// later slideTo has reversed the direction, its state decides whether the menu
				// gets hidden.
				if (!mIsOpen) {
					menu.setVisibility(INVISIBLE);
				}
			}
		});
		animator.start();
		// mIsOpen changes as soon as the animation starts. The listener hears only real changes,
		// so snapping back to the current state reports nothing.
		if (mIsOpen != open) {
			mIsOpen = open;
			if (mListener != null) {
				mListener.OnLeftSliderLayoutStateChanged(open);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 打开时菜单上的触摸交给菜单本身
		if (mIsOpen && ev.getX() < mMenuWidth) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down position is recorded even if the listener declines this event. A later MOVE
			// that the listener does intercept then measures its distance from the real
			// touch-down.
			startTouch(ev);
		}
		return mListener != null && mListener.OnLeftSliderLayoutInterceptTouch(ev);
	}

	private void startTouch(MotionEvent ev) {
		mDownX = ev.getX();
		mStartOffset = getChildAt(1).getTranslationX();
		mDragging = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getChildAt(1);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// Movement within the touch slop is not treated as a drag, so a tap on the content can
			// still close the drawer.
			if (!mDragging && Math.abs(dx) > mTouchSlop) {
				mDragging = true;
				getChildAt(0).setVisibility(VISIBLE);
			}
			if (mDragging) {
				// The offset is clamped to the range 0 to the menu width. For example, with a menu
				// of 864, a start of 0 and a dx of -50, the offset stays at 0; with a start of 864
				// and a dx of 100, it stays at 864.
				content.setTranslationX(Math.max(0, Math.min(mMenuWidth, mStartOffset + dx)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 拖过一半即打开，否则关闭；打开时点击内容区关闭
			if (mDragging) {
				// Integer half of the menu width: with a menu of 864, an offset above 432 opens
				// the drawer.
				slideTo(content.getTranslationX() > mMenuWidth / 2);
			} else if (mIsOpen && ev.getAction() == MotionEvent.ACTION_UP) {
				close();
			}
			mDragging = false;
			break;
		}
		// Every event is consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}

	public interface OnLeftSliderLayoutStateListener {
		/**
		 * 抽屉打开或关闭后调用
		 */
		public void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		/**
		 * 返回 true 时由抽屉处理这次触摸，内容不再收到
		 */
		public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}
}
