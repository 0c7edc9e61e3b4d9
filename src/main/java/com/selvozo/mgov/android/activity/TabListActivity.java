/*
 * Shows a list under a row of tabs, one per div of the page item, and reloads the list from a
 * tab's div whenever that tab is chosen. The intent's contentId picks the layout: ids starting
 * with /list/tabsummary use a TabListAdapter on listViewMain in one container, and other ids use
 * the base adapter on listViewMaintwo in the other. checkAdapter is set to 1 by initAdapter and
 * cleared at the end of each onResume, and onResume reads it to decide whether to rebuild the
 * list. Refresh and getListContentId both follow the current tab.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.TabListAdapter;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;

import java.util.List;

/**
 * 多 Tab 列表，点击 Tab 时按对应栏目重新请求列表数据。
 * 
 */
public class TabListActivity extends ListSingleLineActivity {

	TabHost mTabHost;//需要TabHost
	private LinearLayout tablinearLayout,tablistlinerlayouttwo;
	private String contentId = "";
	/**
	 * 1 right after initAdapter has set up the list and 0 otherwise; onResume calls initList only
	 * while it is 0.
	 */
	private int checkAdapter = 0;
	private TabListAdapter tabListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.tab_list);
	}

	@Override 
	protected void onResume() {
		// The extra is dereferenced directly, so the intent must carry a contentId.
		contentId = getIntent().getStringExtra("contentId");
		if(!contentId.equals(mPreContentId)){
			// Both branches call initList under the same checkAdapter test, so the list is rebuilt
			// whenever the intent id differs from mPreContentId and checkAdapter is 0; a value of
			// 1, as initAdapter leaves it, skips the rebuild.
			if(contentId.startsWith("/list/tabsummary") && checkAdapter == 0){
				   initList();
			 }
		   else if(checkAdapter == 0){
			   initList();
		   }
		}
		// Cleared here, so any later resume with a changed id rebuilds the list.
		checkAdapter = 0;
		super.onResume();
	}

	@Override
	protected void initAdapter() {
		tablinearLayout = (LinearLayout) findViewById(R.id.tablistlinerlayout);
		tablistlinerlayouttwo = (LinearLayout) findViewById(R.id.tablistlinerlayouttwo);
		contentId = getIntent().getStringExtra("contentId");
		if(contentId.startsWith("/list/tabsummary")){//设置适配器
			mAdapterMain = new TabListAdapter(this);// 设置适配器
			mAdapterMain.setFontSize(mFontSize); // 设置字体大小
			tabListAdapter = (TabListAdapter) mAdapterMain;
			checkAdapter = 1;
			// mListViewMain is pointed at the list view in the visible container, so the base
			// class's list handling acts on the one shown.
			mListViewMain = (PullToRefreshListView) findViewById(R.id.listViewMain);
			tablinearLayout.setVisibility(View.VISIBLE);
			tablistlinerlayouttwo.setVisibility(View.GONE);
		}
		else{
			super.initAdapter();
			checkAdapter = 1;
			mListViewMain = (PullToRefreshListView) findViewById(R.id.listViewMaintwo);
			tablinearLayout.setVisibility(View.GONE);
			tablistlinerlayouttwo.setVisibility(View.VISIBLE);
		}
	}

	// 请求某个新闻的最新列表
	private void changeNewsTo(int current) {
		if (mPageItem != null && mPageItem.getDivs() != null && mPageItem.getDivs().size() > current) {
			mPDialog.show();
			viewContentList(TASK_LIST_MAIN, mPageItem.getDivs().get(current).getContentId(), ""); //新的页面总要从第一页开始读取
			resetLoadMoreListener();// 重置加载更多监听
		}
	}

	/**
	 * 生成调试数据，以确保在网络失败的时候能看到效果。
	 */

	private void initTabsByDebugData() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		// Existing indicator views are removed before adding, so repeated calls do not stack tabs.
		if(mTabHost.getTabWidget().getTabCount()>0)
			mTabHost.getTabWidget().removeAllViews();
		for (int i = 0; i < 3; i++) {
			ContentItem c = new ContentItem();
			c.title = "小标题" + i;
			RelativeLayout tabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.news_detail_tab_indicator, mTabHost.getTabWidget(), false);
			TextView textViewTitle = (TextView) tabIndicator.findViewById(R.id.title);
			textViewTitle.setText(c.title);
			TabHost.TabSpec spec = mTabHost.newTabSpec("栏目" + i).setIndicator(tabIndicator).setContent(R.id.tabCommon);
			mTabHost.addTab(spec);
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				changeNewsTo(mTabHost.getCurrentTab());
			}
		});
	}

	@Override
	/**
	 * 调试模式启动
	 */
	protected void onDebugModeStart(TaskError e) {
		// The generated tabs are built before the base class's debug start runs.
		initTabsByDebugData();
		super.onDebugModeStart(e);
	}

	@Override
	protected void onPostQueryPageItem() {
		// Tabs are built before the base handler, so mTabHost is already set for getListContentId
		// and onRefreshButtonClicked, which both call getCurrentTab on it.
		initTabs();
		super.onPostQueryPageItem();
	}

	/**
	 *把栏目取到后，遍历来初始化Tab
	 */
	private void initTabs() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		if(mTabHost!=null && mTabHost.getTabWidget().getTabCount()>0)
		     mTabHost.getTabWidget().removeAllViews();
		final List<DivItem> list = mPageItem.getDivs();
		// With a single div no tabs are added, and getListContentId still returns that div's id
		// because a negative tab index is clamped to 0.
		if(list != null && list.size() > 1){
			for (DivItem d : mPageItem.divs) { 
				RelativeLayout tabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.news_detail_tab_indicator, mTabHost.getTabWidget(), false);
				TextView textViewTitle = (TextView) tabIndicator.findViewById(R.id.title);
				textViewTitle.setText(d.getDivTitle());
				TabHost.TabSpec spec = mTabHost.newTabSpec("栏目" + d.getDivTitle()).setIndicator(tabIndicator).setContent(R.id.tabCommon);  
				mTabHost.addTab(spec);
			}
			// 各 Tab 共用 tabCommon，添加 Tab 时它被隐藏：先切到第二个 Tab 再切回第一个，使其显示
			mTabHost.setCurrentTab(1);
			mTabHost.setCurrentTab(0);
		}
		
		// The listener is attached after the 1-then-0 switch, so building the tabs triggers no
		// requests.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				changeNewsTo(mTabHost.getCurrentTab());
			}
		});
	}

	/**
	 * 点击刷新重写，只获取需要的
	 */
	@Override
	protected void onRefreshButtonClicked() {
		// Reloads the current tab's div from its first page; when the index has no matching div,
		// changeNewsTo does nothing.
		changeNewsTo(mTabHost.getCurrentTab());

	}
	
	@Override
	/**
	 * 获得正在读取的页面的 ContentId
	 */
	protected String getListContentId() {
		String contentId;
		if (mPageItem == null||  mPageItem.getDivs() == null || mPageItem.getDivs().size() == 0) {
			// An empty string, not null, is returned when there is no page item or it has no divs.
			contentId = "";
		}
		else{
			// The index is clamped into range: with three divs a current tab of 5 gives 2, and -1
			// gives 0.
			int currentListIndicator = mTabHost.getCurrentTab();
			if(currentListIndicator >= mPageItem.getDivs().size()){
				currentListIndicator =  mPageItem.getDivs().size() - 1;
			}
			if(currentListIndicator < 0){
				currentListIndicator = 0;
			}			
			contentId = mPageItem.getDivs().get(currentListIndicator).getContentId();
		}
		return contentId;
	}


}
