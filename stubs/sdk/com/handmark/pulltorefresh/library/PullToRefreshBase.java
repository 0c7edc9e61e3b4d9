// Stand-in for the PullToRefresh library's PullToRefreshBase: wraps a refreshable view under a
// header. Pulling down from the top of the view past the header's height, or setRefreshing(),
// starts a refresh and calls the refresh listener's onPullDownToRefresh; onRefreshComplete()
// ends it. Only pulling from the start is offered, so onPullUpToRefresh is never called.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	/**
	 * The library's State also has MANUAL_REFRESHING and OVERSCROLLING, which this stub lacks, so
	 * setRefreshing() here goes straight to REFRESHING.
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final LoadingLayout mHeader;
	private final T mRefreshableView;
	private final int mRefreshHeight;
	private final int mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener2<T> mListener;
	private float mDownY;
	private boolean mPulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Makes the wrapped view and puts the header (getLoadingLayoutProxy()) at its top, 0 high. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view is scrolled to its top, where a pull down starts. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final LoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	public final void setRefreshing() {
		if (!isRefreshing()) {
			setState(State.REFRESHING, mRefreshHeight);
			if (mListener != null) {
				mListener.onPullDownToRefresh(this);
			}
		}
	}

	public final void onRefreshComplete() {
		setState(State.RESET, 0);
	}

	private void setState(State state, int height) {
		mState = state;
		mHeader.show(state, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			mPulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling) {
			mPulling = event.getY() - mDownY > mTouchSlop && isReadyForPull();
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mPulling) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			int pull = (int) Math.max(0, (event.getY() - mDownY) / 2);
			setState(pull >= mRefreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, pull);
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			mPulling = false;
			if (mState == State.RELEASE_TO_REFRESH) {
				setRefreshing();
			} else {
				setState(State.RESET, 0);
			}
		}
		return true;
	}
}
