/*
 * Shows a news page: a header holding an image carousel and a list of top-tagged items sits above
 * a pull-to-refresh list of ordinary news. Once the page definition is handled, the first
 * division's content id drives the carousel request, and the second division's id (or
 * mPreContentId) drives the main list. Each image request gets a task id from a reserved range.
 * onTaskNormalComplete routes each returned picture by that id to a carousel slot, the top list or
 * the news list. Top-tagged items are taken out of the ordinary items before those go to the news
 * adapter.
 */
package com.selvozo.mgov.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.NewsAdapter;
import com.selvozo.mgov.android.adapter.ViewFlowAdapter;
import com.selvozo.mgov.android.libs.gesture.ScreenUtil;
import com.selvozo.mgov.android.libs.image.ImageDispose;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ImageItem;

import java.util.LinkedList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class NewsListActivity extends ListSingleLineActivity {
	/**
	 * Task id layout: 2 fetches the carousel's content list; 100 to 1099 fetch carousel images
	 * offset by item index (item 3 asks with 103); 1100 fetches every top-news image; 1110 fetches
	 * every ordinary news image. onTaskNormalComplete dispatches on these bounds, so the ranges
	 * must not overlap.
	 */
	private final int TASK_NEWS_PIC = 2;
	private final int MAX_PIC_COUNT = 999;
	private final int TASK_PICNEWS_PIC_START = 100;
	private final int TASK_PICNEWS_PIC_END = TASK_PICNEWS_PIC_START
			+ MAX_PIC_COUNT;
	private final int TASK_TOPNEWS_PIC_START = TASK_PICNEWS_PIC_END + 1;
	private final int TASK_NEWS_PIC_START = TASK_TOPNEWS_PIC_START + 10;

	/* 框架控件 */
	private ViewFlow mViewFlow;
	/**
	 * Created only when the carousel list arrives, so it stays null until then.
	 */
	private ViewFlowAdapter mViewFlowAdapter;

	/**
	 * Top-news list inside mListHeader; it is visible only while the top adapter holds at least
	 * one item.
	 */
	private ListView mListViewTop;
	/** 主列表的头部：轮播图与置顶新闻都在其中 */
	protected LinearLayout mListHeader;

	/* 数据来源 */
	private NewsAdapter mNewsAdapter, mTopAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.news);
	}

	@Override
	protected void initAdapter() {
		// mAdapterMain is the base-class adapter and mNewsAdapter is the same object typed as
		// NewsAdapter, so both names must keep pointing to one instance.
		mAdapterMain = new NewsAdapter(this);
		mAdapterMain.setFontSize(mFontSize);
		mNewsAdapter = (NewsAdapter) mAdapterMain;

		// The top list always uses STYLE_FULL, while the main list's style can be changed by
		// fillNewsList.
		mTopAdapter = new NewsAdapter(this);
		mTopAdapter.setFontSize(mFontSize);
		mTopAdapter.setStyle(NewsAdapter.STYLE_FULL);
		// initAdapter runs after the list header is built, so the top list gets its adapter here
		mListViewTop.setAdapter(mTopAdapter);
	}

	/**
	 * Builds a fresh carousel adapter from the loaded items, filling titles and empty bitmap slots
	 * first so that later image replies can be stored by index.
	 */
	private void initViewFlow(final List<ContentItem> listContentItems) {
		mViewFlowAdapter = new ViewFlowAdapter(getApplicationContext());
		_addDataToViewFlow(listContentItems);

		// If the header setup left no widget, it is looked up again from mListHeader.
		if (mViewFlow == null) {
			logD("mViewFlow = null");
			initViewFlow();
		}

		mViewFlow.setAdapter(mViewFlowAdapter);
		// Side buffer and starting selection both scale with the slot count: with 4 slots the side
		// buffer is 4 and the first selection is 4000.
		mViewFlow.setmSideBuffer(mViewFlowAdapter.mBitmaps.size());
		mViewFlow.setTimeSpan(4500);
		mViewFlow.setSelection(mViewFlowAdapter.mBitmaps.size() * 1000);
		mViewFlow.startAutoFlowTimer();

		// A click on a slot opens the item at that position of the list that was passed in.
		mViewFlowAdapter
				.setOnItemClickListener(new ViewFlowAdapter.onItemClickListener() {
					@Override
					public void onItemClick(int position) {
						onContentClick(listContentItems.get(position));
					}
				});
	}

	@Override
	protected void initList() {
		// The header is built first because it assigns mListViewMain and mListViewTop, and
		// initAdapter needs mListViewTop.
		this.initTopHeaderView();
		super.initList();
	}

	private void initTopHeaderView() {
		mListViewMain = (PullToRefreshListView) findViewById(R.id.listViewMain);

		mListHeader = (LinearLayout) getLayoutInflater().inflate(
				R.layout.news_list_header, null);
		// This header takes position 0 of the main list, which is why getContentAt subtracts one
		// from every row position.
		mListViewMain.getRefreshableView().addHeaderView(mListHeader);

		initViewFlow();
		initTopNewsList();
	}

	private void initViewFlow() {
		/* 设置图片滚动框 */
		mViewFlow = (ViewFlow) mListHeader.findViewById(R.id.viewflow);
		/* 设置图片滚动索引 */
		CircleFlowIndicator indic = (CircleFlowIndicator) mListHeader.findViewById(R.id.viewflowindic);
		mViewFlow.setFlowIndicator(indic);
		/* 缩放图片滚动框：高度按 390/1280 的屏幕比例 */
		ScreenUtil.Screen screen = ScreenUtil.getScreenPix(this);
		ViewGroup.LayoutParams layoutParams = mViewFlow.getLayoutParams();
		logD("resize screen:" + screen.toString());
		logD("before resize w: " + layoutParams.width + ", h: "
				+ layoutParams.height);
		// Example: on a 1080×1920 screen the height becomes 390 × 1920 / 1280 = 585 px and the
		// width becomes 1080 px.
		layoutParams.height = (int) (390.0F * screen.heightPixels / 1280.0F);
		layoutParams.width = screen.widthPixels;
		logD("after resize w: " + layoutParams.width + ", h: "
				+ layoutParams.height);
		mViewFlow.setLayoutParams(layoutParams);

		/* 设置翻动按钮 */
		// 上翻按钮
		ImageView imageViewPre = (ImageView) mListHeader.findViewById(R.id.imageViewPre);
		// The prev and next buttons shift the current selection by one slot in each direction.
		imageViewPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewFlow.setSelection(mViewFlow.getSelectedItemPosition() - 1);
			}
		});
		// 下翻按钮
		ImageView imageViewNext = (ImageView) mListHeader.findViewById(R.id.imageViewNext);
		imageViewNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewFlow.setSelection(mViewFlow.getSelectedItemPosition() + 1);
			}
		});
	}

	/**
	 * Only non-null items get a slot, made of a title and a null bitmap placeholder, and only
	 * their first image id is requested. The task id uses the index in the incoming list, so item
	 * 2 asks with task 102 and its reply fills location 2.
	 */
	private void _addDataToViewFlow(final List<ContentItem> listContentItems) {
		ContentItem c;
		for (int i = 0; i < listContentItems.size(); i++) {
			c = listContentItems.get(i);
			if (c != null) {
				mViewFlowAdapter.mTitles.add(c.getTitle());
				mViewFlowAdapter.mBitmaps.add(null);

				if (c.getImageIds() != null && c.getImageIds().size() > 0) {
					/* 请求轮播图片，任务号对应其位置 */
					viewImage(i + TASK_PICNEWS_PIC_START,
							c.getImageIds().get(0));
				}
			}
		}
	}

	/**
	 * Only the first page load calls this. Refresh and load-more go straight to
	 * _addDataToNewsList, so the style chosen here stays for later pages; a null list is ignored.
	 */
	private void fillNewsList(ContentList picNewsContentList) {
		if (picNewsContentList != null) {
			// STYLE_FULL is the default. The one list id below switches the list to STYLE_SINGLE_TITLE.
			mNewsAdapter.setStyle(NewsAdapter.STYLE_FULL);

			if (picNewsContentList.getId() != null) {
				if (picNewsContentList.getId().equals(
						"/list/summarynews/news/bumdt")) {
					/* 特殊处理，此列表使用另一种样式。 */
					mNewsAdapter.setStyle(NewsAdapter.STYLE_SINGLE_TITLE);
				}
			}

			_addDataToNewsList(picNewsContentList);
		}
	}

	/**
	 * Shared by first load, refresh and load-more. It changes the passed ContentList: it may give
	 * it an empty content list and it removes the top items from it.
	 */
	private void _addDataToNewsList(ContentList picNewsContentList) {
		// A page without a content list is an empty page.
		if (!picNewsContentList.isSetContentList()) {
			picNewsContentList.setContentList(new LinkedList<ContentItem>());
		}
		/* 置顶新闻 */
		if (picNewsContentList.isSetContentList()) {
			for (ContentItem c : picNewsContentList.getContentList()) {
				// Only items whose tags contain "top" go to the top list. addSingle returns the
				// image id to fetch, and a null return means no image is requested.
				if (c.isSetTags() && c.getTags().contains("top")) {
					String imgId = mTopAdapter.addSingle(c);
					if (imgId != null) {
						viewImage(TASK_TOPNEWS_PIC_START, imgId);
					}
				}
			}
		}

		/* 在置顶新闻存在的情况下，从普通新闻中去掉它们。 */
		/* 注意：普通新闻中的去重复请在服务端做。 */
		if (mTopAdapter.getCount() > 0) {
			// removeAll drops every item the top adapter already holds from the ordinary items,
			// matching by ContentItem equality.
			picNewsContentList.getContentList().removeAll(mTopAdapter.getList());
			mListViewTop.setVisibility(View.VISIBLE);
		} else {
			mListViewTop.setVisibility(View.GONE);
		}

		/* 普通新闻 */
		LinkedList<String> imgIds;
		// addNews returns the image ids to fetch for the appended items. They all share task id
		// 1110, so replies are paired with rows by image id inside addImg, not by task id.
		imgIds = mNewsAdapter.addNews(picNewsContentList.getContentList());
		for (String id : imgIds) {
			viewImage(TASK_NEWS_PIC_START, id);
		}
		mNewsAdapter.notifyDataSetChanged();
	}

	private void _deleteAllDataInNewsList() {
		mNewsAdapter.clearAll();
		mNewsAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onTitleBarButtonClick(String contentId) {
		onContentClick(contentId);
	}

	@Override
	protected void onBottomBarButtonClick(String contentId) {
		onContentClick(contentId);
	}

	@Override
	public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {
		// The carousel may not exist yet. Opening the side slider stops its auto-advance timer,
		// and closing the slider starts it again.
		if (mViewFlow != null) {
			if (bIsOpen)
				mViewFlow.stopAutoFlowTimer();
			else
				mViewFlow.startAutoFlowTimer();
		}
	}

	@Override
	protected void onTaskSucceededListMain(ContentList contentList) {
		// Ends the timing event for this content list, using "unknown" when the list has no id.
		Monitor.logEventEnd(
				"viewContentList",
				contentList.isSetId() ? contentList.getId() : "unknown");

		SLog.d(this, contentList.toString());

		this.fillNewsList(contentList);
		// checkLastPage runs after items are added on first load and on load-more, but refresh
		// does not call it.
		checkLastPage(contentList);

		Monitor.logEventEnd("activity_content_loaded");
	}

	@Override
	protected void onTaskSucceededListLoadMore(ContentList contentList) {
		Monitor.logEventEnd(
				"viewContentList",
				contentList.isSetId() ? contentList.getId() : "unknown");
		SLog.d(this, "上拉加载：" + contentList.toString());
		_addDataToNewsList(contentList);
		checkLastPage(contentList);
	}

	@Override
	protected void onTaskSucceededListRefresh(ContentList contentList) {
		Monitor.logEventEnd(
				"viewContentListWithoutCache",
				contentList.isSetId() ? contentList.getId() : "unknown");

		SLog.d(this, "下拉刷新：" + contentList.toString());
		_addDataToNewsList(contentList);
	}

	public void onTaskNormalComplete(int taskId, Object response) {
		// Task 2 carries the carousel's ContentList, ids from 100 up carry ImageItems, and any
		// other id goes to the base class.
		if (taskId == TASK_NEWS_PIC) {
			ContentList picNewsContentList = (ContentList) response;
			Monitor.logEventEnd(
					"viewContentList",
					picNewsContentList.isSetId() ? picNewsContentList.getId()
							: "unknown");
			logD("picNewsContentList: " + picNewsContentList.toString());

			this.initViewFlow(picNewsContentList.getContentList());
		} else if (taskId >= TASK_PICNEWS_PIC_START) {
			ImageItem imageItem = (ImageItem) response;
			Monitor.logEventEnd(
					"viewImage",
					imageItem.isSetId() ? imageItem.getId() : "unknown");

			SLog.d(this, "收到一张图片:" + imageItem.getId());

			// A carousel reply maps back to its slot: task 105 gives location 5.
			if (taskId < TASK_PICNEWS_PIC_END) {
				// viewFlow 中的轮播图
				int location = taskId - TASK_PICNEWS_PIC_START;
				attachImgToViewFlow(imageItem, location);
			} else if (taskId == TASK_TOPNEWS_PIC_START) {
				logD("置顶新闻图片" + imageItem.getId());
				mTopAdapter.addImg(imageItem.getId(), ImageDispose
						.getPicFromBytesSafely(imageItem.getImageData()));
				mTopAdapter.notifyDataSetChanged();
			} else if (taskId == TASK_NEWS_PIC_START) {
				// 普通新闻
				mNewsAdapter.addImg(imageItem.getId(), ImageDispose
						.getPicFromBytesSafely(imageItem.getImageData()));
				mNewsAdapter.notifyDataSetChanged();
			}
		} else {
			super.onTaskNormalComplete(taskId, response);
		}
	}

	/**
	 * Locations past the slot list are ignored, and a slot that already holds a bitmap is kept and
	 * only logged. Otherwise the image is decoded as a thumbnail sized from the carousel's current
	 * width and area. The adapter is then set again so the slot redraws.
	 */
	private void attachImgToViewFlow(ImageItem imageItem, int location) {
		if (location < mViewFlowAdapter.mBitmaps.size()) {
			Bitmap bitmapTarget = mViewFlowAdapter.mBitmaps.get(location);
			if (bitmapTarget != null) {
				SLog.w(this, "同一张图片有两次请求成功，是否有taskId混淆？");
			} else {
				bitmapTarget = ImageDispose.getBitmapThumbnail(
						imageItem.getImageData(), mViewFlow.getWidth(),
						mViewFlow.getWidth() * mViewFlow.getHeight());
				mViewFlowAdapter.mBitmaps.set(location, bitmapTarget);
				mViewFlow.setAdapter(mViewFlowAdapter);
			}
		}
	}

	/*
	 * 重写，获取全部数据（list/content）之后。
	 */
	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();
		_startTaskPicnewsList();
	}

	/*
	 * 启动获取图片新闻列表任务
	 */
	private void _startTaskPicnewsList() {
		String picNewsContentId = _getPicnewsContentId();

		SLog.d(this, "开始使用 " + picNewsContentId + " 查询图片新闻");
		// With no divisions no request is made and the carousel stays empty.
		if (picNewsContentId != null) {
			this.viewContentList(TASK_NEWS_PIC, picNewsContentId, "");
		}
	}

	private String _getPicnewsContentId() {
		int size = mPageItem.getDivsSize();
		return size > 0 ? mPageItem.divs.get(0).getContentId() : null;
	}

	/**
	 * The main list reads the second division. With fewer than two divisions, or no content id
	 * there, it falls back to mPreContentId.
	 */
	private String _getListnewsContentId() {
		if (mPageItem.isSetDivs()) {
			int size = mPageItem.divs.size();
			if (size > 1) {
				if (mPageItem.divs.get(1).isSetContentId()) {
					return mPageItem.divs.get(1).getContentId();
				}
			}
		}
		return mPreContentId;
	}

	@Override
	protected void onDestroy() {
		/* 清理掉缓存 */
		try {
			mTopAdapter.onDestory();
			mNewsAdapter.onDestory();
			mViewFlowAdapter.onDestory();
		} catch (NullPointerException e) {
			logD("Adapter 未初始化， 可忽略");
		}

		super.onDestroy();
		System.gc();
		logD("强制回收内存");
	}

	@Override
	protected String getListContentId() {
		return this._getListnewsContentId();
	}

	/**
	 * The top list gets its own header view, so clicked positions are shifted down by one before
	 * the item lookup.
	 */
	private void initTopNewsList() {
		LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.news_list_top_header, null);
		mListViewTop = (ListView) mListHeader.findViewById(R.id.listViewTop);
		mListViewTop.addHeaderView(linearLayout);

		mListViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onContentClick(mTopAdapter.getContentAt(position - 1));
			}
		});
	}

	protected void initListItemClickListener() {
		super.initListItemClickListener();
	}

	@Override
	protected void onRefreshList() {
		// Top items are cleared before the base refresh, so the reloaded page's top items are not
		// appended to the old ones.
		mTopAdapter.clearAll();
		super.onRefreshList();
	}

	@Override
	protected ContentItem getContentAt(int position) {
		// Row positions count the header at 0, so row 1 maps to item 0.
		return super.getContentAt(position - 1);
	}

}
