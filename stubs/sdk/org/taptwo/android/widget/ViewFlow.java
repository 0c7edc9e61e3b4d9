// Stand-in for the ViewFlow widget: a horizontal view over an adapter showing one page at a time.
// It keeps the views of the pages within the side buffer on either side of the selected one,
// moves one page when dragged past a quarter of its width or when the auto-flow timer fires, and
// tells its flow indicator of each selection.
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

public class ViewFlow extends ViewGroup {
	/** The most dots an indicator shows, and the longest round looked for in a repeating adapter. */
	private static final int MAX_PAGES = 64;

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mTouchSlop;
	private Adapter mAdapter;
	private int mPageCount;
	private int mSideBuffer = 2;
	private long mTimeSpan = 3000;
	private int mSelected;
	private CircleFlowIndicator mIndicator;
	private float mDownX;
	private int mDragOffset;
	private boolean mDragging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	private final Runnable mAutoFlow = new Runnable() {
		@Override
		public void run() {
			if (!mDragging) {
				setSelection(mSelected + 1);
			}
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		removeAllViewsInLayout();
		mViews.clear();
		populate();
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = Math.max(0, sideBuffer);
		populate();
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mHandler.removeCallbacks(mAutoFlow);
		mHandler.postDelayed(mAutoFlow, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		mHandler.removeCallbacks(mAutoFlow);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		indicator.onSwitched(mPageCount, mSelected);
	}

	public int getSelectedItemPosition() {
		return mSelected;
	}

	public void setSelection(int position) {
		mSelected = position;
		mDragOffset = 0;
		populate();
	}

	/** Keeps the selection in range, makes the buffered pages' views and tells the indicator. */
	private void populate() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		mSelected = Math.max(0, Math.min(mSelected, count - 1));
		int first = Math.max(0, mSelected - mSideBuffer);
		int last = (int) Math.min(count - 1L, (long) mSelected + mSideBuffer);
		for (int i = mViews.size() - 1; i >= 0; i--) {
			if (mViews.keyAt(i) < first || mViews.keyAt(i) > last) {
				removeViewInLayout(mViews.valueAt(i));
				mViews.removeAt(i);
			}
		}
		for (int position = first; position <= last && count > 0; position++) {
			View old = mViews.get(position);
			View view = mAdapter.getView(position, old, this);
			if (view != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams lp = view.getLayoutParams();
				addViewInLayout(view, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
				mViews.put(position, view);
			}
		}
		mPageCount = pageCount(count);
		if (mIndicator != null) {
			mIndicator.onSwitched(mPageCount, mSelected);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * The pages an indicator shows: the adapter's count, or for an adapter that repeats its items
	 * over a count too long to show (a carousel), the length of one round of items.
	 */
	private int pageCount(int count) {
		if (count <= MAX_PAGES) {
			return count;
		}
		for (int round = 1; round <= MAX_PAGES; round++) {
			boolean repeats = true;
			for (int i = 0; i < MAX_PAGES && repeats; i++) {
				repeats = mAdapter.getItem(i) == mAdapter.getItem(i + round);
			}
			if (repeats) {
				return round;
			}
		}
		return 0;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, heightMeasureSpec);
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < mViews.size(); i++) {
			int left = (mViews.keyAt(i) - mSelected) * width + mDragOffset;
			View view = mViews.valueAt(i);
			view.layout(left, 0, left + width, view.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
			mDragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mDragging = mDragging || Math.abs(event.getX() - mDownX) > mTouchSlop;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			mDragging = true;
			mDragOffset = (int) (event.getX() - mDownX);
			requestLayout();
			break;
		// Lifting the finger turns the page here only by drag distance, and the new page jumps
		// into place. The android-viewflow ViewFlow also turns the page on a fast fling and
		// scrolls to it.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int offset = mDragOffset;
			mDragging = false;
			if (Math.abs(offset) > getWidth() / 4) {
				setSelection(offset < 0 ? mSelected + 1 : mSelected - 1);
			} else {
				setSelection(mSelected);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoFlowTimer();
		super.onDetachedFromWindow();
	}
}
