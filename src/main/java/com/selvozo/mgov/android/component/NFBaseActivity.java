/*
 * Turns content, list, image and page-structure requests into server commands and receives their
 * results as a TaskCallBack. Each request wrapper logs its call and builds a QueryContentCommand
 * or QueryPageCommand with a remote method name and parameters. It then executes the command with
 * this activity as both context and callback, so replies return to onTaskNormalComplete or
 * onTaskError under the caller's task id. The callbacks here do nothing except onTaskError, which
 * shows a dialog; subclasses override them. Bundle helpers read the contentId and pageData extras
 * that launching code puts on the intent.
 */
package com.selvozo.mgov.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.selvozo.mgov.android.libs.utils.NFTool;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.model.PageData;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.cmd.QueryContentCommand;
import com.selvozo.mgov.android.nf.cmd.QueryPageCommand;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ImageItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

public class NFBaseActivity extends Activity implements TaskCallBack
{
	/**
	 * 不带查询参数的内容查询
	 */
	protected void viewContent(final int taskId, final String contentId)
	{
		viewContent(taskId, contentId, null);
	}

	/**
	 * 原始查询方法
	 *
	 * @param query_string （/view/xxx）后面的东西，如"?startIdx=0&viewCount=16"
	 */
	protected void viewContent(final int taskId, final String contentId, final String query_string)
	{
		// Element 0 of a freshly created stack trace is the current method, so the event is logged
		// under this wrapper's own name, "viewContent".
		dumpParametersForDebug(taskId, contentId, query_string,
				new Exception().getStackTrace()[0].getMethodName());
		QueryContentCommand<ContentItem> qcCmdContentItem = new QueryContentCommand<ContentItem>();
		qcCmdContentItem.setMethodName("ContentView.viewContent");

		// A null query string is sent as "", so the command always receives a non-null second
		// parameter.
		if (query_string != null)
		{
			qcCmdContentItem.setContentParams(contentId, query_string);
		}
		else
		{
			qcCmdContentItem.setContentParams(contentId, "");
		}

		qcCmdContentItem.excute(taskId, this, this, ContentItem.class);
	}

	/**
	 * 原始查询方法，不使用缓存
	 *
	 * @param query_string （/view/xxx）后面的东西，如"?startIdx=0&viewCount=16"
	 */
	protected void viewContentWithoutCache(final int taskId, final String contentId,
			final String query_string)
	{
		dumpParametersForDebug(taskId, contentId, query_string,
				new Exception().getStackTrace()[0].getMethodName());
		QueryContentCommand<ContentItem> qcCmdContentItem = new QueryContentCommand<ContentItem>();
		qcCmdContentItem.setMethodName("ContentView.viewContent");

		if (query_string != null)
		{
			qcCmdContentItem.setContentParams(contentId, query_string);
		}
		else
		{
			qcCmdContentItem.setContentParams(contentId, "");
		}

		// Same request as viewContent, but executed through the command's non-cache path.
		qcCmdContentItem.excuteWithoutCache(taskId, this, this, ContentItem.class);
	}

	/**
	 * 综合查询方法
	 *
	 * @param query_string 除（contentId）外的东西，如"?startIdx=0&viewCount=16"
	 */
	protected void viewContentList(final int taskId, final String contentId,
			final String query_string)
	{
		dumpParametersForDebug(taskId, contentId, query_string,
				new Exception().getStackTrace()[0].getMethodName());
		QueryContentCommand<ContentList> qcCmdContentList = new QueryContentCommand<ContentList>();
		qcCmdContentList.setMethodName("ContentView.viewContentList");
		// Unlike viewContent, the query string is passed on unchanged, including when it is null.
		qcCmdContentList.setContentParams(contentId, query_string);
		qcCmdContentList.excute(taskId, this, this, ContentList.class);
	}

	/**
	 * 综合查询方法，不使用缓存
	 *
	 * @param query_string 除（contentId）外的东西，如"?startIdx=0&viewCount=16"
	 */
	protected void viewContentListWithoutCache(final int taskId, final String contentId,
			final String query_string)
	{
		dumpParametersForDebug(taskId, contentId, query_string,
				new Exception().getStackTrace()[0].getMethodName());
		QueryContentCommand<ContentList> qcCmdContentList = new QueryContentCommand<ContentList>();
		qcCmdContentList.setMethodName("ContentView.viewContentList");
		qcCmdContentList.setContentParams(contentId, query_string);
		qcCmdContentList.excuteWithoutCache(taskId, this, this, ContentList.class);
	}

	/**
	 * 按分页参数查询列表
	 */
	protected void viewContentList(final int taskId, final String contentId, int startIdx,
			int viewCount)
	{
		// Paging is encoded into the content id itself: "/view/a" with (16, 16) becomes
		// "/view/a?startIdx=16&viewCount=16", and the query string sent is "". This cached form
		// always appends the parameters, even for the first page.
		String query_string = "?startIdx=" + startIdx + "&viewCount=" + viewCount;

		viewContentList(taskId, contentId + query_string, "");
	}

	protected void viewContentListWithoutCache(final int taskId, final String contentId,
			int startIdx, int viewCount)
	{
		String query_string = "?startIdx=" + startIdx + "&viewCount=" + viewCount;
		// Both (0, 16) and (0, 0) request the bare "/view/a", while (0, 8) requests
		// "/view/a?startIdx=0&viewCount=8" and (16, 16) "/view/a?startIdx=16&viewCount=16".
		if (startIdx == 0 && (viewCount == 16 || viewCount == 0)){// 默认的第一页不附加分页参数
			query_string = "";
		}
		viewContentListWithoutCache(taskId, contentId + query_string, "");
	}

	/**
	 * 按照图片ID获取图片
	 */
	protected void viewImage(final int taskId, final String imageId)
	{
		dumpParametersForDebug(taskId, imageId, "",
				new Exception().getStackTrace()[0].getMethodName());
		// The id passes through NFTool.getImgId before being sent as the content parameter.
		String imgId = NFTool.getImgId(imageId);
		SLog.d(this, "开始请求图片: " + imgId);
		QueryContentCommand<ImageItem> qcCmdImageItem = new QueryContentCommand<ImageItem>();
		qcCmdImageItem.setMethodName("ContentView.viewImage");
		qcCmdImageItem.setContentParams(imgId, "");
		qcCmdImageItem.excute(taskId, this, this, ImageItem.class);
	}

	/**
	 * 获取页面结构
	 */
	protected void queryPageItem(final int taskId, final String contentId)
	{
		dumpParametersForDebug(taskId, contentId, "",
				new Exception().getStackTrace()[0].getMethodName());
		QueryPageCommand<PageItem> qpc = new QueryPageCommand<PageItem>();
		qpc.setContentParams(contentId, "");
		// Page structure comes from a separate remote method, and its reply is a PageItem whose
		// divs the caller then fills.
		qpc.setMethodName("PageDefine.queryPageDefine");
		qpc.excute(taskId, this, this, PageItem.class);
	}


	/**
	 * Start, progress and cancel events are ignored unless a subclass overrides these hooks.
	 */
	@Override
	public void onTaskStart(int taskId)
	{
	}

	@Override
	public void onProgressUpdate(int taskId, int step, String msg)
	{
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object response)
	{
	}

	@Override
	public void onTaskError(int taskId, TaskError e)
	{
		String err = "服务器错误:[" + e.toString() + "] - " + e.getName();
		try
		{

			// The dialog's only button finishes the activity, so any failed request closes the
			// screen once the user confirms.
			new AlertDialog.Builder(this).setTitle("载入失败").setIcon(
					android.R.drawable.ic_dialog_info).setMessage(err).setPositiveButton("确定",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).show();
		}
		catch (WindowManager.BadTokenException eBadToken)
		{
			// show() throws BadTokenException when the activity's window is no longer valid, for
			// example after it has finished; the error is then only logged.
			SLog.d(NFBaseActivity.class.toString(), "onFailedQueryPageItem 导致了 BadTokenException:");
			eBadToken.printStackTrace();
		}
	}

	@Override
	public void onCancel(int taskId)
	{
	}

	protected String getContentIdFromBundle()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String contentId = null;
		if (bundle != null)
		{
			contentId = bundle.getString("contentId");
		}
		// Missing extras or a missing "contentId" both fall back to the fixed home content id, so
		// callers never receive null.
		if (contentId == null)
		{// 未指定时使用默认内容
			contentId = "/view/home/jingan";
		}
		return contentId;
	}

	protected PageData getPageDataFromBundle()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		PageData pageData = null;
		if (bundle != null)
		{
			SLog.d(this, bundle.toString());
			// Returns null when there are no extras or no "pageData", so callers must handle that
			// case.
			pageData = (PageData) bundle.getSerializable("pageData");
			if (pageData != null)
			{
				SLog.d(this, "bundle pageData:" + pageData);
			}
			else
			{
				SLog.d(this, "bundle找不到pageData");
			}
		}
		else
		{
			SLog.d(this, "bundle is null");
		}
		return pageData;
	}

	/**
	 * 记录请求事件并输出请求参数
	 */
	private void dumpParametersForDebug(int taskId, String contentId, String queryString,
			String callerName)
	{
		// Every request wrapper records a monitor event keyed by caller name and content id before
		// building its command.
		Monitor.logEventStart(callerName, contentId);
		SLog.d(this, "NFBase开始请求: " + callerName + "(taskId = " + Integer.toString(taskId)
				+ ", contentId = " + contentId + ", queryString = " + queryString + ")");
	}

}
