/*
 * Subclasses supply the wrapped view and report whether it is scrolled to its top or bottom. The
 * base class only watches touches in dispatchTouchEvent and never intercepts them, so the wrapped
 * view scrolls as usual. mRefreshing guards both setRefreshing and onRefreshComplete, so the
 * listener is called once per refresh and the subclass sees each state change once.
 */
package com.selvozo.mgov.android.searchcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可拉动刷新的控件基类：包着一个可滚动的控件，在顶端下拉或在底端上拉一段距离后松手，即进入刷新状态并调用
 * OnRefreshListener.onRefresh()；刷新完毕时调用 onRefreshComplete()。哪个方向可用由 setMode 决定。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * The modes are bit flags: MODE_BOTH is both directions combined, and each direction is tested
	 * with & in dispatchTouchEvent.
	 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	/**
	 * 松手时触发刷新的最小拉动距离（dp）
	 */
	private static final int PULL_DISTANCE_DP = 60;

	protected T mRefreshableView;
	protected int mMode = MODE_PULL_DOWN_TO_REFRESH;
	private boolean mRefreshing;
	private OnRefreshListener mOnRefreshListener;
	private float mDownY;
	private boolean mReadyForPullDown;
	private boolean mReadyForPullUp;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Called from the constructor, before subclass field initialisers have run, so
		// createRefreshableView must not depend on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 被包着的控件是否已滚到顶端
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 被包着的控件是否已滚到底端
	 */
	protected abstract boolean isReadyForPullUp();

	/**
	 * 进入或结束刷新状态时更新提示
	 */
	protected abstract void onRefreshStateChanged(boolean refreshing);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * @param mode MODE_PULL_DOWN_TO_REFRESH、MODE_PULL_UP_TO_REFRESH 或 MODE_BOTH
	 */
	public void setMode(int mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 进入刷新状态并通知监听器；已在刷新时不重复通知
	 */
	public void setRefreshing() {
		if (!mRefreshing) {
			mRefreshing = true;
			onRefreshStateChanged(true);
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh();
			}
		}
	}

	public void onRefreshComplete() {
		// Does nothing when no refresh is running, so extra calls change nothing.
		if (mRefreshing) {
			mRefreshing = false;
			onRefreshStateChanged(false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 只观察手势，不拦截：拉动从已到顶（或到底）时开始，松手时距离够长即刷新
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// Readiness is sampled only at the press, so a pull counts only when it starts at the
			// top or bottom, not when the list reaches that edge during the gesture.
			mReadyForPullDown = isReadyForPullDown();
			mReadyForPullUp = isReadyForPullUp();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - mDownY;
			// 60 dp in pixels: on a density-3 screen, a pull must be longer than 180 pixels.
			float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			// Pressing at y 100 and releasing at y 300 on density 2 gives dy 200 > 120, so a
			// pull-down refresh starts if the view was at its top and the mode includes pulling
			// down.
			if ((dy > distance && mReadyForPullDown && (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0)
					|| (-dy > distance && mReadyForPullUp && (mMode & MODE_PULL_UP_TO_REFRESH) != 0)) {
				setRefreshing();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}
}
