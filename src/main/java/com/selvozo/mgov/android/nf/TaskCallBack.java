/*
 * Callback contract for CusAsyncTask, which calls onTaskStart and then one of
 * onTaskNormalComplete, onTaskError or onCancel, each with the task's own id; CusAsyncTask never
 * calls onProgressUpdate.
 */
package com.selvozo.mgov.android.nf;

import com.selvozo.mgov.android.nf.model.TaskError;

public interface TaskCallBack<T> {
	
	/**
	 * 通知任务已经开始执行了
	 * @param taskId
	 */
	public void onTaskStart(int taskId);
	
	/**
	 * 执行结束且无异常
	 * @param taskId
	 * @param data
	 */
	public void onTaskNormalComplete(int taskId, T data);
	
	/**
	 * 任务执行过程中出现异常，包括网络异常
	 * @param taskId
	 * @param taskError
	 */
	public void onTaskError(int taskId, TaskError taskError);
	/**
	 * 可以用来显示进度
	 * @param taskId
	 * @param curSize
	 * @param totalSize
	 */
	public void onProgressUpdate(int taskId, int curSize, String totalSize);
	/**
	 * 任务被取消了
	 * @param taskId
	 */
	public void onCancel(int taskId);
}
