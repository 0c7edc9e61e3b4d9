/*
 * Fetches everything the next screen needs before opening it. onCreate starts a page-structure
 * query, and that reply decides whether one content item or a content list is queried next. Every
 * reply lands in a single shared PageData through onTaskNormalComplete, keyed by task id. After
 * each reply, checkComplete decides whether to finish this screen and launch the target with the
 * collected PageData attached.
 */
package com.selvozo.mgov.android.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.model.PageData;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

/**
 * 中转页面：先查询下一个页面的结构和内容，数据齐全后再打开目标页面。
 */
public class LoadingActivity extends NFBaseActivity
{
	/**
	 * Collects the page structure and its content across the asynchronous replies, and is the
	 * object handed to the target activity.
	 */
	private PageData mNextPageData;

	/**
	 * These task ids let onTaskNormalComplete tell the three reply kinds apart.
	 */
	private final int TASK_NEXT_PAGE_ITEM = -3;

	private final int TASK_NEXT_CONTENT_ITEM = -4;

	private final int TASK_NEXT_CONTENT_LIST = -5;



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		startQueryPageData();

	}

	private void startQueryPageData()
	{
		mNextPageData = new PageData();
		queryPageItem();
	}

	/**
	 * 询问下一个页面的组成，这样中转器才知道怎么发功
	 */
	private void queryPageItem()
	{
		queryPageItem(TASK_NEXT_PAGE_ITEM, getContentIdFromBundle());
	}

	@Override
	public void onTaskError(int taskId, TaskError e)
	{
		// Hides the loading layout before the base class shows its error dialog, whose button
		// finishes this activity.
		findViewById(R.id.loading_main_layout).setVisibility(View.INVISIBLE);
		super.onTaskError(taskId, e);
	}

	/**
	 * 获取Div对应的内容
	 */
	private void queryContent(DivItem divItem)
	{
		// Content is queried by the page's content id, taken from the intent when PageData has
		// none, not by the div's own id. Only the first div's type picks the kind of query.
		String contentId = mNextPageData.getContentId();
		if (contentId == null)
		{
			contentId = getContentIdFromBundle();
			mNextPageData.setContentId(getContentIdFromBundle());
		}
		if (divItem.type == DivType.WEBVIEW_DIV)
		{
			// A webview div whose id starts with "http" needs no server content, so a placeholder
			// item is set at once. The caller's following onNewData then sees a non-null
			// contentItem and completes without another request.
			if (divItem.isSetContentId() && divItem.getContentId()
					.startsWith("http"))
			{
				ContentItem blankContentItem = new ContentItem();
				blankContentItem.setTitle("不应当使用此数据");
				mNextPageData.contentItem = blankContentItem;
			}
			else
			{
				SLog.d(this, "中转器准备查询 WEBVIEW_DIV");
				viewContent(TASK_NEXT_CONTENT_ITEM, contentId);
			}
		}
		else if (divItem.type == DivType.CONTENT_DIV)
		{
			SLog.d(this, "中转器准备查询 CONTENT_DIV");
			viewContent(TASK_NEXT_CONTENT_ITEM, contentId);
		}
		else
		{
			// 列表内容获取
			SLog.d(this, "中转器准备查询 LIST_DIV");
			// Any div type other than the two above is treated as a list and queried with an empty
			// query string.
			viewContentList(TASK_NEXT_CONTENT_LIST, contentId, "");
		}
	}

	private void onDoneAll()
	{
		findViewById(R.id.loading_main_layout).setVisibility(View.INVISIBLE);
		// Finishing first keeps this screen out of the back stack; the code below still runs and
		// starts the target.
		finish();
		startTargetActivity();
	}

	/**
	 * 判断当前需要下载的内容是否都完毕了
	 */
	private boolean checkComplete()
	{
		// Complete once the structure is known and either it has no divs or one content result has
		// arrived. For example, a page with one list div completes when contentList is set, while
		// contentItem stays null.
		return (mNextPageData.pageItem != null) && (
				(mNextPageData.pageItem.getDivsSize() == 0) || (
						(mNextPageData.contentItem != null) //
								|| (mNextPageData.contentList != null)));
	}

	private void onNewData()
	{
		if (checkComplete())
		{
			this.onDoneAll();
		}
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object response)
	{
		switch (taskId)
		{
		case TASK_NEXT_PAGE_ITEM:
			PageItem pageItem = (PageItem) response;
			SLog.d(this, "中转器收到：" + pageItem.toString());
			mNextPageData.pageItem = pageItem;
			if (pageItem.getDivsSize() > 0)
			{
				queryContent(pageItem.getDivs().get(0));
			}
			else
			{
				mNextPageData.contentItem = new ContentItem();
			}
			onNewData();
			break;
		case TASK_NEXT_CONTENT_ITEM:
			ContentItem contentItem = (ContentItem) response;
			SLog.d(this, "中转器收到：" + contentItem.toString());
			mNextPageData.contentItem = contentItem;
			onNewData();
			break;
		case TASK_NEXT_CONTENT_LIST:
			ContentList contentItemList = (ContentList) response;
			SLog.d(this, "中转器收到：" + contentItemList.toString());
			mNextPageData.contentList = contentItemList;
			onNewData();
			break;
		}
	}

	private Class<?> getTargetClassFromBundle()
	{
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras == null)
		{
			return null;
		}
		// A caller may put a Class under "target"; without it this returns null and routing falls
		// to Launcher.
		return (Class<?>) extras.getSerializable("target");
	}

	private void startTargetActivity()
	{
		Class<?> targetClass = getTargetClassFromBundle();
		if (targetClass == null)
		{
			// 无目标时由Launcher按contentId生成Intent
			Intent it = Launcher.getIntentByContentId(this, getContentIdFromBundle());
			if (it == null)
			{
				// 无对应页面时交给Launcher按未处理的contentId处理（调试模式启动ExampleActivity）
				new Launcher(this).startActivityByContentId(getContentIdFromBundle());
				return;
			}
			it.putExtra("pageData", mNextPageData);
			// 下面打开页面
			startActivity(it);
		}
		else
		{
			Intent it = new Intent(this, targetClass);
			// Brings an existing instance of the target to the front instead of stacking a new
			// one.
			it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle bun = new Bundle();
			bun.putString("contentId", getContentIdFromBundle());
			// 设置数据包
			bun.putSerializable("pageData", mNextPageData);
			it.putExtras(bun);
			// 下面打开页面
			startActivity(it);
		}
		// Reached on both launch paths but not on the Launcher fallback, which returns early.
		Monitor.logEventStart("animation");
	}

}
