package com.selvozo.mgov.android.nf.cmd;

import android.content.Context;

import com.selvozo.mgov.android.nf.TaskCallBack;

/**
 * excute allows cached results, and excuteWithoutCache forces a fresh request. cancelTask targets
 * the last request started.
 */
public interface ICommand<T> {
	
	/**
	 * 执行获取数据的任务
	 * @param taskId
	 * @param context
	 * @param callback
	 */
	public void excute(int taskId, Context context, TaskCallBack<T> callback, Class<T> clazz);

	/**
	 * 执行获取数据的任务, 不从cache获取数据
	 * @param taskId
	 * @param context
	 * @param callback
	 */
	public void excuteWithoutCache(int taskId, Context context, TaskCallBack<T> callback, Class<T> clazz);

	/**
	 * 取消任务执行
	 * @return
	 */
	public boolean cancelTask();

}
