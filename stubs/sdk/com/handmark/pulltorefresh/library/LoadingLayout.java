// Part of the stand-in for the PullToRefresh library: the header a PullToRefreshBase shows while
// it is pulled or refreshing, with its last-updated label. It is all the loading-layout proxy the
// app uses.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {
	private final ProgressBar mProgress;
	private final TextView mLabel;
	private final TextView mSubLabel;

	LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		mLabel = new TextView(context);
		mLabel.setText("下拉刷新");
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(12);
		mSubLabel.setVisibility(View.GONE);
		LinearLayout labels = new LinearLayout(context);
		labels.setOrientation(VERTICAL);
		labels.setGravity(Gravity.CENTER_HORIZONTAL);
		labels.addView(mLabel);
		labels.addView(mSubLabel);
		addView(mProgress);
		addView(labels);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	/** Shows the state's words at the given height; 0 hides the header. */
	void show(PullToRefreshBase.State state, int height) {
		mLabel.setText(state == PullToRefreshBase.State.REFRESHING ? "正在刷新…"
				: state == PullToRefreshBase.State.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
		mProgress.setVisibility(state == PullToRefreshBase.State.REFRESHING ? View.VISIBLE : View.GONE);
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		setLayoutParams(lp);
	}
}
