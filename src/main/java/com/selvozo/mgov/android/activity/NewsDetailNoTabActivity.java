/*
 * Shows a news detail screen. Title-bar and bottom-bar button clicks go to onContentClick with the
 * content id they carry.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;

/**
 * 新闻详情（不带分页）
 */
public class NewsDetailNoTabActivity extends AbstractSliderActivity {

	private final int TASK_PAGEDEFINE = 1;
	private final int SUCCESS_PAGEDEFINE = 2;

	TextView mTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The content view is set before the superclass onCreate runs.
		setContentView(R.layout.news_detail_no_tab);

		super.onCreate(savedInstanceState);
	}

	private void initNewsDetail() {
	}

	@Override
	protected void onRefresh() {
		// A refresh here only shows the progress dialog; the superclass refresh is not called.
		mPDialog.show();
	}

	@Override
	protected void onTitleBarButtonClick(String nextContentId) {
		onContentClick(nextContentId);
	}

	@Override
	protected void onBottomBarButtonClick(String nextContentId) {
		onContentClick(nextContentId);
	}

}
