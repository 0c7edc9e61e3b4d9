/*
 * Wraps a ListView for the pull-to-refresh base and adds a hint row that cannot be tapped: a
 * header row when pulling down is enabled, and a footer row when pulling up is enabled.
 * isReadyForPullDown and isReadyForPullUp report whether the list sits exactly at its top or
 * bottom edge. onRefreshStateChanged switches both rows between their idle text and the loading
 * text. setMode detaches and re-attaches the rows on every call, so switching modes never leaves a
 * stale header or footer.
 */
package com.selvozo.mgov.android.searchcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可拉动刷新的 ListView。可下拉时列表第 0 行是提示行，只可上拉时提示行在列表末尾，
 * 所以只可上拉（MODE_PULL_UP_TO_REFRESH）时条目的位置与适配器下标一致。提示行不可点击。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private TextView mHeaderRow;
	private TextView mFooterRow;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderRow = newRow(context);
		mFooterRow = newRow(context);
		// Re-applies the base's current mode now that both rows exist, so the rows get attached to
		// the list.
		setMode(mMode);
	}

	private TextView newRow(Context context) {
		TextView row = new TextView(context);
		// Converts 12dp to pixels, and the cast truncates; for example, a density of 1.5 gives
		// 18px of padding on every side.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void setMode(int mode) {
		super.setMode(mode);
		// Removing the rows first lets setMode run any number of times without attaching the same
		// row twice.
		mRefreshableView.removeHeaderView(mHeaderRow);
		mRefreshableView.removeFooterView(mFooterRow);
		if ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
			// A null data object and isSelectable false keep the header from being clicked. The
			// header also takes position 0, which shifts every item's position by one.
			mRefreshableView.addHeaderView(mHeaderRow, null, false);
		}
		if ((mode & MODE_PULL_UP_TO_REFRESH) != 0) {
			mRefreshableView.addFooterView(mFooterRow, null, false);
		}
		onRefreshStateChanged(false);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = mRefreshableView;
		// An empty list counts as being at the top. Otherwise the first visible row must be
		// position 0 and must not reach above the top padding.
		return lv.getChildCount() == 0
				|| (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = mRefreshableView;
		int count = lv.getChildCount();
		// getCount includes the header and footer rows, so when pulling up is enabled, the last
		// position is the footer hint row itself.
		return count == 0 || (lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(count - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
	}

	@Override
	protected void onRefreshStateChanged(boolean refreshing) {
		mHeaderRow.setText(refreshing ? "正在加载……" : "下拉刷新");
		mFooterRow.setText(refreshing ? "正在加载……" : "上拉加载更多");
	}
}
