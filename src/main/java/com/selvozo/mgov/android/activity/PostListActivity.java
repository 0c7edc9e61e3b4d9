/*
 * Lists posts with a PostAdapter and opens the first function of a tapped item. initAdapter
 * installs the adapter that the base class fills, and initListItemClickListener routes taps
 * through getContentAt to onContentClick. initListByDebugData builds twenty local items on the
 * same list view with its own adapter and listener. Bottom-bar buttons go straight to
 * onContentClick with their content id.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.PostAdapter;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

import java.util.LinkedList;

public class PostListActivity extends ListSingleLineActivity {

	private PostAdapter mPostAdapter;
	private PullToRefreshListView mPullToRefreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.post);
	}
	
	@Override
	protected void onBottomBarButtonClick(String contentId) {
		onContentClick(contentId);
	}
	
	/**
	 * 生成调试数据，以确保在网络失败的时候能看到效果。
	 */

	@Override
	protected void initListByDebugData() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listViewMain);
		LinkedList<ContentItem> contentItems = new LinkedList<ContentItem>();
		// Twenty items titled 标题0 to 标题19 with one fixed publish time; none has functions, so taps
		// on them open nothing.
		for (int i = 0; i < 20; i++) {
			ContentItem c = new ContentItem();
			c.setTitle("标题" + i);
			c.publishTime = "2013-01-02";
			contentItems.add(c);
		}
		mPostAdapter = new PostAdapter(this);
		mPostAdapter.setFontSize(mFontSize); // 设置字体大小
		mPostAdapter.addNews(contentItems);
		mPullToRefreshListView.setAdapter(mPostAdapter);
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The list view has one header row, so tapped position 1 maps to adapter index 0.
				ContentItem contentItem = mPostAdapter.getContentAt(position - 1); // 去掉一个头部的
				// 调试数据没有功能项，点击不打开任何页面
				if (contentItem.getFunctionsSize() > 0) {
					onContentClick(contentItem.getFunctions().get(0).getId()); // 第一个功能项的就是新闻详情
				}
			}
		});
	}

	@Override
	/**
	 * 设置适配器
	 */
	protected void initAdapter() {
		mAdapterMain = new PostAdapter(this);
		mAdapterMain.setFontSize(mFontSize); // 设置字体大小
	}

	/**
	 * 列表单击监听
	 * 
	 */
	@Override
	protected void initListItemClickListener() {
		mListViewMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				ContentItem contentItem = getContentAt(position);
				// A null item or an item with no functions throws here; the exception is caught
				// and logged, so one bad row does not end the activity.
				try {
					onContentClick(contentItem.getFunctions().get(0).getId()); // 第一个功能项的就是新闻详情
				} catch (NullPointerException | IndexOutOfBoundsException e) {
					logD("onContentClick 抛出 NPE:");
					e.printStackTrace();
					// The item is printed only when present, since a null from getContentAt is the
					// other way to reach this block.
					if (contentItem != null)
						logD(contentItem.toString());
					else
						logD("getContentAt 返回了null");

				}
			}
		});
	}

}
