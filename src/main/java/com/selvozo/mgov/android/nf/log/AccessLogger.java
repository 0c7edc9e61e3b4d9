/*
 * Sends one access-log record per accessLog call by running a PostDataCommand with the stored
 * content id and query string, and receives the outcome through its own TaskCallBack methods. The
 * completion and error callbacks check the task id before logging, so only results of this logging
 * task produce a message. Start, progress and cancel are ignored.
 */
package com.selvozo.mgov.android.nf.log;

import android.content.Context;

import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.cmd.PostDataCommand;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.LogUtils;

/**
 * 用户访问数据记录类
 *
 */
public class AccessLogger implements
		TaskCallBack<String>, AccessLoggable {
	private Context context;
	private String postContentId;
	private String queryString;
	/**
	 * Task id passed to excute and compared in the callbacks; both places must use the same value.
	 */
	private final static int TASK_POST_ACCESS_LOG = 333;

	public AccessLogger(Context context, String postContentId,
			String queryString) {
		this.context = context;
		this.postContentId = postContentId;
		this.queryString = queryString;
	}

	@Override
	public void accessLog() {
		// 发送请求记录信息
		PostDataCommand<String> pdCmd = new PostDataCommand<String>();
		pdCmd.setContentParams(postContentId,queryString, null, null);
		pdCmd.excute(TASK_POST_ACCESS_LOG, context, this,String.class);
		LogUtils.v(this.getClass(), "log  ---->  contentId:"+postContentId+"   queryString:"+queryString);
	}

	@Override
	public void onTaskStart(int taskId) {
	}

	@Override
	public void onProgressUpdate(int taskId, int status, String message) {
	}

	@Override
	public void onTaskNormalComplete(int taskId, String obj) {
		if (taskId == TASK_POST_ACCESS_LOG) {
			LogUtils.v(this.getClass(), "Log "+postContentId+" success!");
		}
	}

	@Override
	public void onTaskError(int taskId, TaskError error) {
		if (taskId == TASK_POST_ACCESS_LOG) {
			LogUtils.v(this.getClass(), "Log "+postContentId+" failed!");
		}
	}

	@Override
	public void onCancel(int taskId) {
	}
}
