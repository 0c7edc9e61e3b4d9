/*
 * Shows a detail page with one tab per div of the page item, with every tab sharing one WebView.
 * onCreate sets the layout before the base onCreate, onPostQueryPageItem builds the tabs and loads
 * the first div, and each tab change requests that div's content under TASK_TAB_CONTENT. The reply
 * either points the WebView at its web URL or renders its detail HTML. If the page query fails,
 * three generated tabs and a fixed page are shown instead.
 */
package com.selvozo.mgov.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractBaseActivity;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;

/**
 * 分栏目的详情页，用 TabHost 切换栏目，内容用 WebView 展示。
 */
public class TabDetailActivity extends AbstractBaseActivity {

	TabHost mTabHost;
	WebView mWebView;
	private final int TASK_TAB_CONTENT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the layout and mWebView are already in place when the base
		// class's creation logic runs.
		initViews();
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		setContentView(R.layout.tab_detail);
		mWebView = (WebView) findViewById(R.id.webViewDetail);

	}
	
	@Override
	protected void onTitleBarButtonClick(String contentId) {
		onContentClick(contentId);
		
	}

	@Override
	/**
	 * Bottom Bar 点击响应： 根据 contentId 打开对应的界面
	 */
	protected void onBottomBarButtonClick(String contentId) {
		onContentClick(contentId);
	}

	// 在 WebView 中显示所选栏目的内容
	private void changeNewsTo(int current) {
		// A missing page item or an out-of-range index makes this a no-op; for example, tab 3 with
		// three divs loads nothing.
		if (mPageItem != null && mPageItem.getDivs() != null && mPageItem.getDivs().size() > current) {
			viewContent(TASK_TAB_CONTENT, mPageItem.getDivs().get(current).getContentId());
		}
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		// The base handler runs for every task first; only TASK_TAB_CONTENT replies are drawn
		// here.
		super.onTaskNormalComplete(taskId, response);
		if (taskId == TASK_TAB_CONTENT) {
			ContentItem c = (ContentItem) response;
			// A set web URL takes priority over inline HTML; with a null base URL the inline HTML
			// gets no origin.
			if (c.isSetWebUrl()) {
				initWebView(c.getWebUrl());
			} else {
				mWebView.loadDataWithBaseURL(null, c.getDetailContent(), "text/html", "UTF-8", null);
			}
		}
	}

	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();
		initTabs();
	}

	/**
	 * 把栏目取到后，每个栏目一个 Tab，并显示第一个栏目
	 */
	private void initTabs() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		for (DivItem d : mPageItem.getDivs()) {
			RelativeLayout tabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.news_detail_tab_indicator, mTabHost.getTabWidget(), false);
			TextView textViewTitle = (TextView) tabIndicator.findViewById(R.id.title);
			textViewTitle.setText(d.getDivTitle());
			TabHost.TabSpec spec = mTabHost.newTabSpec("栏目" + d.getDivTitle()).setIndicator(tabIndicator).setContent(R.id.tabCommon);
			mTabHost.addTab(spec);
		}
		// 各 Tab 共用 tabCommon，添加 Tab 时它被隐藏：先切到第二个 Tab 再切回第一个，使其显示
		mTabHost.setCurrentTab(1);
		mTabHost.setCurrentTab(0);
		// The listener is attached after the two setCurrentTab calls, so they issue no requests,
		// and changeNewsTo(0) then loads the first div once.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				changeNewsTo(mTabHost.getCurrentTab());
			}
		});
		changeNewsTo(0);
	}

	/**
	 * 初始化WebView
	 * 
	 * @param url
	 */
	private void initWebView(String url) {
		// Each call installs a new client whose override only calls through, so pages load inside
		// this WebView rather than leaving it.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
		});
		mWebView.loadUrl(url);
	}

	/**
	 * 生成调试数据，以确保在网络失败的时候能看到效果。
	 */
	private void initTabsByDebugData() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		// Builds three tabs titled 小标题0 to 小标题2; tab changes go through changeNewsTo, which loads
		// nothing unless mPageItem has enough divs.
		for (int i = 0; i < 3; i++) {
			ContentItem c = new ContentItem();
			c.title = "小标题" + i;
			RelativeLayout tabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.news_detail_tab_indicator, mTabHost.getTabWidget(), false);
			TextView textViewTitle = (TextView) tabIndicator.findViewById(R.id.title);
			textViewTitle.setText(c.title);
			TabHost.TabSpec spec = mTabHost.newTabSpec("栏目" + i).setIndicator(tabIndicator).setContent(R.id.tabCommon);
			mTabHost.addTab(spec);
		}
		// Unlike initTabs, the listener is attached before the switch, so both setCurrentTab calls
		// pass through changeNewsTo.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				changeNewsTo(mTabHost.getCurrentTab());
			}
		});
		// 先切到第二个 Tab 再切回第一个
		mTabHost.setCurrentTab(1);
		mTabHost.setCurrentTab(0);
	}

	@Override
	/**
	 * 请求出错处理
	 */
	protected void onFailedQueryPageItem(TaskError e) {
		// Replaces the failed result with generated tabs and a fixed web page, then dismisses the
		// progress dialog.
		initTabsByDebugData();
		initWebView("http://m.baidu.com/ssid=0/from=mohome/bd_page_type=1/uid=YOUR_UID/pu=sz%40224_220/t=news_top/tc?order=1&pfr=3-11-bdindex-top-6--&m=0&src=http%3A%2F%2Fpolitics.gmw.cn%2F2013-10%2F25%2Fcontent_9294246.htm");
		mPDialog.dismiss();
	}

}
