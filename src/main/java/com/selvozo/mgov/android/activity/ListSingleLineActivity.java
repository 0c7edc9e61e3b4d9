/*
 * Shows a pull-to-refresh list of content items, using the list id taken from the page definition
 * and then fetching items in pages. onCreate builds the view, list, adapter and footer before the
 * superclass onCreate runs. onPostQueryPageItem then requests the first page as TASK_LIST_MAIN,
 * and onTaskNormalComplete routes each response by task id to replace, refresh or append adapter
 * items. Pull-down refresh reloads as many items as are shown, while a scroll near the bottom asks
 * for the next SIZE_PER_PAGE items from the adapter's current count. The scroll listener,
 * completion handler and error handler share mIsLoadingMore and mViewFooter, so a scroll starts no
 * new load while one is pending.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.LineAdapter;
import com.selvozo.mgov.android.component.AbstractSliderActivity;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.searchcomponent.utils.Searchable;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;

import java.util.HashMap;
import java.util.List;

/////////////////////////////////////////////////////
/// 不带分页(单行)基础页面（listView）
/////////////////////////////////////////////////////
public class ListSingleLineActivity extends AbstractSliderActivity {

	/**
	 * Number of items each load-more request asks for, starting at the adapter's count: with 16
	 * items shown, the next request asks for 8 items from offset 16.
	 */
	private static final int SIZE_PER_PAGE = 8;
	/**
	 * 主列表请求
	 */
	protected final int TASK_LIST_MAIN = 1;
	/**
	 * Refresh and load-more task ids are matched in onTaskNormalComplete and onTaskError, so they
	 * must stay distinct from each other and from TASK_LIST_MAIN.
	 */
	private final int TASK_LIST_REFRESH = 3;
	private final int TASK_LIST_LOADMORE = 4;

	/**
	 * Passed to the LineAdapter constructor in initAdapter; since initView runs after this is set
	 * in onCreate, a subclass can change it there.
	 */
	protected int mListItemLayoutId;

	/**
	 * 主列表控件
	 */
	protected PullToRefreshListView mListViewMain;
	/**
	 * 主列表适配器
	 */
	protected LineAdapter mAdapterMain;
	/**
	 * Inflated once and reused for both the loading state and the last-page state; it is always
	 * removed before being added, so it is never attached twice.
	 */
	private View mViewFooter;
	/**
	 * Set by startLoadingMoreUI and cleared when the load-more response or error arrives, or when
	 * the scroll listener is reset.
	 */
	private boolean mIsLoadingMore;

	/**
	 * initView must run before initList, because findViewById needs the content view set there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		mListItemLayoutId = R.layout.single_line_content_list_item;

		initView();
		initList();
		initFooter();

		super.onCreate(savedInstanceState);
	}

	/**
	 * 尽量将显示设置相关的逻辑放在此方法 <br>
	 * 如果当前页面有子类,一般请继承此方法
	 */
	protected void initView() {
		setContentView(R.layout.list_single_line);
	}

	/**
	 * The dialog shown here is dismissed in onPostQueryPageItem, onDebugModeStart or on
	 * TASK_LIST_MAIN completion.
	 */
	@Override
	protected void onRefresh() {
		mPDialog.show();
		super.onRefresh();
	}

	@Override
	protected void onRefreshButtonClicked() {
		// setRefreshing() calls onPullDownToRefresh, which refreshes the list
		mListViewMain.setRefreshing();
	}

	@Override
	protected void onTitleBarButtonClick(String nextContentId) {
		onContentClick(nextContentId);
	}

	@Override
	protected void onBottomBarButtonClick(String nextContentId) {
		onContentClick(nextContentId);
	}

	/**
	 * 根据位置获得列表item对应的内容<br/>
	 * 如果取不到，就为其指定一个调试用的id
	 */
	protected ContentItem getContentAt(int position) {
		// Always returns a non-null item, so click handling never gets null; a missing item is
		// replaced by one with a fixed id.
		ContentItem c = null;
		// List position 1 maps to adapter index 0; a position past the end, such as 9 with 8
		// items, throws and is logged.
		try {
			// 去掉一个头部的
			c = mAdapterMain.getContentAt(position - 1);
		} catch (IndexOutOfBoundsException e) {
			SLog.w(this, "mAdapterMain里有：" + mAdapterMain.getCount()
					+ "，但是position是：" + position);
		}
		if (c == null) {
			toastQuickly("列表子项id为空，调试模式为其指定一个");
			c = new ContentItem();
			c.id = "/view/web/bianmts/shiypjcxx/yyy";
		}
		return c;
	}

	/**
	 * 调试用组装数据
	 */
	protected void initListByDebugData() {
	}

	protected void initList() {
		try {
			mListViewMain = (PullToRefreshListView) findViewById(R.id.listViewMain);
		} catch (ClassCastException e) {
			SLog.w(this,
					"xml里必须使用com.handmark.pulltorefresh.library.PullToRefreshListView，而非普通的ListView");
		}
		// The adapter must exist before setAdapter, and the click and refresh listeners are
		// attached after it.
		initAdapter();

		mListViewMain.setAdapter(mAdapterMain);

		initListItemClickListener();

		initPullToRefreshListeners();
	}

	/**
	 * 填充列表
	 */
	protected void fillList(ContentList contentList) {
		// Items are appended; callers that replace the list clear the adapter first, as
		// onTaskSucceededListMain does.
		if (contentList.isSetContentList()) {
			mAdapterMain.addNews(contentList.contentList);
		}
		checkLastPage(contentList);
	}

	/**
	 * At the last page the footer says so and no more pages are asked for.
	 */
	protected void checkLastPage(ContentList contentList) {
		// The end of the list is the page size times the page count, or a page that comes back
		// short or empty. For example, 8 × 3 = 24, so once the adapter holds 24 items, or a page
		// holds fewer than 8, the scroll listener is removed and no more load-more requests are
		// made. If either field is unset, loading more stays enabled.
		if (contentList.isSetMaxCountPerPage() && contentList.isSetPageCount()) {
			if (contentList.maxCountPerPage * contentList.pageCount <= mAdapterMain
					.getCount() || contentList.getContentListSize() < contentList.maxCountPerPage) {
				logD("列表不再接受加载更多");
				// With the listener gone, scrolling no longer calls loadMoreList until
				// resetLoadMoreListener installs a new one, as refreshList does.
				mListViewMain.getRefreshableView().setOnScrollListener(null);
				finishLoadingMoreUI();
			}
		}
	}

	protected void initAdapter() {
		mAdapterMain = new LineAdapter(this, mListItemLayoutId);
		// Preferences are reloaded before setFontSize so the adapter gets the current mFontSize.
		refreshSharedPreferences();
		mAdapterMain.setFontSize(mFontSize);
	}

	protected void initListItemClickListener() {
		mListViewMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position counts the list header; getContentAt shifts it to the adapter
				// index.
				ContentItem contentItem = getContentAt(position);
				onContentClick(contentItem);

			}
		});
	}

	protected void initPullToRefreshListeners() {
		// In this mode, pull-down gestures reach onPullDownToRefresh, and loading more is left to
		// the scroll listener installed at the end of this method.
		mListViewMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mListViewMain
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The label shows when this refresh started, with abbreviated date and
						// time.
						String text = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								text );

						onRefreshList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						String text = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								text);

						onLoadMoreList();

					}

				});

		
		resetLoadMoreListener();

	}

	/**
	 * This installs the scroll listener that checkLastPage removes once every page has been loaded, and
	 * takes away the footer that said so.
	 */
	protected void resetLoadMoreListener() {
		completeLoadingMoreUI();
		mListViewMain.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// 接近列表底部时触发加载更多
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Loads when the last visible row is within three of the end: with 20 rows and 5
				// visible from row 12, 12 + 5 = 17 >= 20 - 3. firstVisibleItem > 0 keeps an
				// unscrolled list from loading. The refresh and mIsLoadingMore checks stop a
				// second request while one is pending.
				if (firstVisibleItem > 0
						&& totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount >= totalItemCount - 3)
						&& !mListViewMain.isRefreshing() && !mIsLoadingMore) {
					// The flag is set before the request goes out, so further onScroll calls
					// during the same scroll do not send it again.
					startLoadingMoreUI();
					loadMoreList();
				}
			}

		});
	}

	protected void deleteAllInList(ContentList contentList) {
		mAdapterMain.clearAll();
	}

	/**
	 * After a failed refresh or load-more the user can try again: the refresh ends, and the next
	 * scroll to the bottom asks for the page again.
	 */
	@Override
	public void onTaskError(int taskId, TaskError e) {
		if (taskId == TASK_LIST_REFRESH) {
			// refreshList cleared the adapter when it sent the request, so this redraws the
			// emptied list before the refresh header is reset.
			mAdapterMain.notifyDataSetChanged();
			mListViewMain.onRefreshComplete();
		} else if (taskId == TASK_LIST_LOADMORE) {
			// Clearing the flag lets the next scroll near the bottom send the request again.
			mIsLoadingMore = false;
		}
		super.onTaskError(taskId, e);
	}

	@Override
	protected void onFailedQueryPageItem(TaskError exception) {
		// After a failed page query, the loading page is closed and the list is filled by
		// initListByDebugData, which is empty here and may be overridden.
		closeLoadingPage();
		onDebugModeStart(exception);
		initListByDebugData();
	}

	/**
	 * 声明测试模式，并提示
	 */
	protected void onDebugModeStart(TaskError exception) {

		mPDialog.dismiss();
		toastQuickly("服务器错误:[" + exception.toString() + "] - "
				+ exception.getName() + "。调试模式将使用测试数据填充页面");

	}

	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();

		mPDialog.dismiss();

		// Null only when there is no page item or it has no divs.
		String listId = getListContentId();

		// Without a list id no request is sent; the page relies on initListByDebugData instead.
		if (listId == null) {
			toastQuickly("从网络读取数据失败 [ESV01]");
			// 从本地加入
			toastQuickly("调试模式使用测试数据展示列表");
			initListByDebugData();
		} else {
			viewContentList(TASK_LIST_MAIN, listId, "");
		}

	}

	protected String getListContentId() {

		// The first div's content id is used; if that div has none, mPreContentId is the fallback.
		if (mPageItem != null && mPageItem.getDivsSize() > 0) {
			if (mPageItem.divs.get(0).isSetContentId()) {
				return mPageItem.divs.get(0).getContentId();
			}
			return mPreContentId;
		}
		return null;

	}

	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		switch (taskId) {
		case TASK_LIST_MAIN:
			Monitor.logEventEnd("activity_content_loaded");
			mPDialog.dismiss();
			ContentList contentList = (ContentList) response;
			mAdapterMain.clearAll();
			onTaskSucceededListMain(contentList);
			mAdapterMain.notifyDataSetChanged();
			// Only the main list completion is passed on to the superclass; refresh and load-more
			// completions are handled entirely here.
			super.onTaskNormalComplete(taskId, response);
			break;
		case TASK_LIST_REFRESH:
			ContentList refreshList = (ContentList) response;
			onTaskSucceededListRefresh(refreshList);
			mAdapterMain.notifyDataSetChanged();
			mListViewMain.onRefreshComplete();
			break;
		case TASK_LIST_LOADMORE:
			ContentList loadMoreList = (ContentList) response;
			// A pull-up gesture and a scroll to the bottom both end here. The scroll path's footer
			// is removed first; at the last page checkLastPage shows it again, saying so.
			completeLoadingMoreUI();
			onTaskSucceededListLoadMore(loadMoreList);
			if (mListViewMain.isRefreshing()) {
				// 此时是上拉
				mListViewMain.onRefreshComplete();
			} else {
				// 此时是触底加载更多
				mAdapterMain.notifyDataSetChanged();

			}

			break;
		default:
			super.onTaskNormalComplete(taskId, response);
			break;
		}

	}

	private void loadMoreList() {
		// The offset is the number of items already shown, so pages follow on without overlap as
		// long as the adapter holds only loaded items.
		viewContentList(TASK_LIST_LOADMORE, getListContentId(),
				mAdapterMain.getCount(), SIZE_PER_PAGE);
	}

	private void refreshList() {
		// Asks, without cache, for items from 0 up to the number now shown, so 24 rows come back
		// as 24, not one page. The adapter is cleared right after the request is sent and refilled
		// in onTaskSucceededListRefresh.
		viewContentListWithoutCache(TASK_LIST_REFRESH, getListContentId(), 0,
				mAdapterMain.getCount());
		mAdapterMain.clearAll();
		// Reinstalls the scroll listener that checkLastPage may have removed, and takes away a
		// last-page footer.
		resetLoadMoreListener();

	}

	/**
	 * Hooks that let a subclass change what a pull-up or pull-down does.
	 */
	protected void onLoadMoreList() {
		loadMoreList();
	}

	protected void onRefreshList() {
		refreshList();
	}

	private void initFooter() {
		// Inflated without a parent so it can later be added to the list as a footer.
		mViewFooter = getLayoutInflater().inflate(
				R.layout.drop_down_list_footer, null);
	}

	private void startLoadingMoreUI() {

		mIsLoadingMore = true;

		mListViewMain.getRefreshableView().removeFooterView(mViewFooter);

		mViewFooter.findViewById(R.id.drop_down_list_footer_progress_bar)
				.setVisibility(View.VISIBLE);
		((TextView) mViewFooter.findViewById(R.id.drop_down_list_footer_button))
				.setText("正在加载…");

		// Added as not selectable, so tapping the footer is not treated as an item click.
		mListViewMain.getRefreshableView().addFooterView(mViewFooter, null,
				false);
	}

	private void completeLoadingMoreUI() {

		// Called when a load-more response arrives and when the scroll listener is reset, so both
		// end the loading state.
		mIsLoadingMore = false;

		mListViewMain.getRefreshableView().removeFooterView(mViewFooter);

	}

	/**
	 * 显示完成状态
	 */
	private void finishLoadingMoreUI() {

		// Re-adding after removal keeps a single footer even if one was already shown.
		mListViewMain.getRefreshableView().removeFooterView(mViewFooter);
		mListViewMain.getRefreshableView().addFooterView(mViewFooter, null, false);

		mViewFooter.findViewById(R.id.drop_down_list_footer_progress_bar)
				.setVisibility(View.GONE);

		((TextView) mViewFooter.findViewById(R.id.drop_down_list_footer_button))
				.setText("已是最后一页");
	}

	protected void onTaskSucceededListMain(ContentList contentList) {
		// The event is tagged with the list id, or with "unknown" when the response has none.
		Monitor.logEventEnd("viewContentList", contentList.isSetId()?contentList.getId():"unknown");

		SLog.d(this, "列表数据请求成功：" + contentList.toString());
		SLog.d(this, "列表数据共有" + contentList.getContentListSize());

		// 如果页面显式返回了listTitle就使用，否则不更新
		if (contentList.getListTitle() != null) {
			logD("列表数据请求成功：重设标题" + contentList.listTitle);
			((TextView) findViewById(R.id.textViewTitle)).setText(contentList
					.listTitle + " ");
		} else {
			logD("列表数据请求成功：但是没有标题");
		}

		// The adapter is cleared before filling, so a main response replaces the list instead of
		// appending to it.
		mAdapterMain.clearAll();
		fillList(contentList);

	}

	protected void onTaskSucceededListLoadMore(ContentList loadMoreList) {
		Monitor.logEventEnd("viewContentList", loadMoreList.isSetId()?loadMoreList.getId():"unknown");
		SLog.d(this, "列表数据加载成功：" + loadMoreList.toString());
		fillList(loadMoreList);
	}

	protected void onTaskSucceededListRefresh(ContentList refreshList) {
		Monitor.logEventEnd("viewContentList", refreshList.isSetId()?refreshList.getId():"unknown");
		SLog.d(this, "列表数据刷新成功：" + refreshList.toString());

		// The refreshed items go into the adapter that refreshList cleared; no last-page check is
		// made on this path.
		if (refreshList.isSetContentList()) {
			mAdapterMain.addNews(refreshList.getContentList());
		}
	}

	/**
	 * Adapts a ContentItem to Searchable: the text to search is built from the item's fields, and
	 * the search result flag is kept in mFounded.
	 */
	class ItemSearable implements Searchable {

		boolean mFounded;
		ContentItem mContentItem;

		ItemSearable(ContentItem contentItem) {
			mContentItem = contentItem;
		}

		@Override
		public String getTextToSearch() {
			// Fields are joined with no separator, so a title ending "ab" and a summary starting
			// "cd" give "abcd", and a match can span two fields; by Java string concatenation, a
			// null field adds "null".
			return mContentItem.getTitle() + mContentItem.getSummary()
					+ mContentItem.getDetailContent()
					+ mContentItem.getPublishTime();
		}

		@Override
		public void setSearchResultFlag(boolean result) {
			mFounded = result;
		}

		@Override
		public void setSearchResultData(List<HashMap<String, Integer>> indexes) {

		}
	}

}
