/*
 * Base class for network commands: each subclass sets a method name and request fields, and excute
 * or excuteWithoutCache hands them to a CusAsyncTask that reports to the caller's TaskCallBack.
 * excute reuses a session id held in a static field shared by all commands, and picks the cache
 * mode from the method name. excuteWithoutCache reads the session from GlobalValue.sessionMap and,
 * if it is empty, first runs a ClientLogonCommand with this object as its callback. The logon
 * callbacks then start the original request from the saved fields.
 */
package com.selvozo.mgov.android.nf.cmd;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvozo.mgov.android.nf.CusAsyncTask;
import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.model.RequestMode;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.GlobalValue;
import com.selvozo.mgov.android.nf.utils.LogUtils;

import java.nio.ByteBuffer;

/**
 * 功能：
 * 查看服务器内容基础类：发送内容获取请求
 * Task任务调用由CusAsyncTask类完成
 * T为返回值类类型
 */
/**
 * 功能描述: 命令设计模式 
 */

public abstract class BaseAbstractCommand<T> implements ICommand<T>, TaskCallBack<String> {

	/**
	 * Last task started by this command, whether by excute, excuteWithoutCache or a logon
	 * callback; cancelTask acts only on this one.
	 */
	private CusAsyncTask<?> cusAsyncTask;
	/**
	 * Saved by both execute methods so that the logon callbacks, which run later, can start the
	 * original request with the caller's values.
	 */
	Context context;
	int taskId;
	Class<T> clazz;
	/** 调用请求获取session id任务 */
	private static final int TASK_CLIENT_LOGON = 0x40000000;
	/**
	 * Shared by every command. The first excute call opens the preferences and reads sessionId
	 * from GlobalValue.sessionMap. Later calls read it once more while it is null and keep it until
	 * a failed logon clears it.
	 */
	private static SharedPreferences spForClientLogon = null;
	private static String sessionId = null;

	/**
	 * Request fields filled by subclass constructors and setContentParams; every request passes
	 * them in the same order: contentId, sessionId, queryString, postData, postStringData.
	 */
	protected String methodName;
	protected String contentId;
	protected ByteBuffer postData;
	protected String postStringData;
	protected String queryString;

	/**
	 * The caller's callback gets the final result; the logon step is given this object instead.
	 */
	TaskCallBack<T> callback;

	public BaseAbstractCommand() {
	}

	/**
	 * Each subclass maps these positional values onto the protected request fields.
	 */
	public abstract void setContentParams(Object... params);

	public abstract void setMethodName(String methodName);

	/**
	 * 执行获取数据的任务
	 * 
	 * @param taskId
	 * @param context
	 * @param callback
	 * @param clazz
	 */
	@Override
	public void excute(int taskId, Context context, TaskCallBack<T> callback, Class<T> clazz) {
		this.taskId = taskId;
		this.context = context;
		this.callback = callback;
		this.clazz = clazz;
		// 先取存于内存中的sessionId, 若spForClientLogon==null重新获取sessionId
		if (spForClientLogon == null) {
			spForClientLogon = context.getSharedPreferences("client_info", Context.MODE_PRIVATE);
			sessionId = GlobalValue.sessionMap.get("SessionId");
		} else {
			if (sessionId == null) {
				sessionId = GlobalValue.sessionMap.get("SessionId");
			}
		}
		LogUtils.v(getClass(), "sessionId ：" + sessionId);
		// POST方式, 不在缓存中获取
		if (PostDataCommand.METHOD_POST_DATA.equals(methodName)) {
			// Only the POST method skips the cache; every other method name runs with
			// RequestMode.CACHE.
			cusAsyncTask = new CusAsyncTask<>(taskId, RequestMode.WITHOUT_CACHE, context, callback, methodName, clazz);
			cusAsyncTask.execute(contentId, sessionId, queryString, postData, postStringData);
		} else {
			cusAsyncTask = new CusAsyncTask<>(taskId, RequestMode.CACHE, context, callback, methodName, clazz);
			cusAsyncTask.execute(contentId, sessionId, queryString, postData, postStringData);
		}

	}

	/**
	 * 执行获取数据的任务，不从cache获取数据
	 * 
	 * @param taskId
	 * @param context
	 * @param callback
	 * @param clazz
	 */
	@Override
	public void excuteWithoutCache(int taskId, Context context, TaskCallBack<T> callback, Class<T> clazz) {
		this.taskId = taskId;
		this.context = context;
		this.callback = callback;
		this.clazz = clazz;
		// Unlike excute, this path ignores the static sessionId and checks GlobalValue.sessionMap
		// on every call.
		SharedPreferences sp = context.getSharedPreferences("client_info", Context.MODE_PRIVATE);
		// 将自己的callback接口作为TaskCallBack重设
		String sessionId = GlobalValue.sessionMap.get("SessionId");
		// Both null and "" count as no session and trigger a logon.
		if (TextUtils.isEmpty(sessionId)) {
			ClientLogonCommand<String> clCmd = new ClientLogonCommand<String>();
			// 从sp 获取信息建立 client info
			int clientType = sp.getInt("clientType", 4);
			String clientId = sp.getString("clientId", "");
			String deviceId = sp.getString("deviceId", "");
			String clientVersion = sp.getString("clientVersion", "");
			int screenWidth = sp.getInt("screenWidth", 0);
			int screenHeight = sp.getInt("screenHeight", 0);
			String osVersion = sp.getString("osVersion", "");
			String channelId = sp.getString("channelId", "");
			String licenseKey= sp.getString("licenseKey", null);
			String clientToken= sp.getString("clientToken", null);
  
			clCmd.setClientInfo(clientType, clientId, deviceId, clientVersion, screenWidth, screenHeight, osVersion,
					channelId,licenseKey,clientToken);
			// The original request is not started here; it runs from onTaskNormalComplete or
			// onTaskError once the logon answers, so cancelTask before then does not reach it.
			clCmd.excute(TASK_CLIENT_LOGON, context, this, String.class);
		} else {
			LogUtils.v(getClass(), "sessionId ：" + sessionId + " 已存在！");
			cusAsyncTask = new CusAsyncTask<>(taskId, RequestMode.WITHOUT_CACHE, context, callback, methodName, clazz);
			cusAsyncTask.execute(contentId, sessionId, queryString, postData, postStringData);
		}
	}

	/** cancelTask 服务器获取数据不存在的不能取消 */
	@Override
	public boolean cancelTask() {
		// Null when no request has been started yet, including while a logon is still pending.
		if (cusAsyncTask == null) {
			LogUtils.v(getClass(), "task 为null，不能cancel");
			return false;
		}
		return cusAsyncTask.cancel(true);
	}

	@Override
	public void onTaskStart(int taskId) {
		// The logon id is told apart from caller task ids by this value, so a caller using the
		// same id would be handled as a logon.
		if (taskId == TASK_CLIENT_LOGON) {
			LogUtils.v(getClass(), "start fetch session id.");
		}
	}

	@Override
	public void onProgressUpdate(int taskId, int step, String msg) {
	}

	/**
	 * The parameter taskId shadows the field: it identifies the logon, while the retried request
	 * uses the saved this.taskId and the logon response as its session id.
	 */
	@Override
	public void onTaskNormalComplete(int taskId, String response) {
		// response为sessionId
		// 请求ClientLogon的request任务， 当是第一次请求时开始
		if (taskId == TASK_CLIENT_LOGON) {
			// callback为对应方法自己调用的CallBack接口类
			cusAsyncTask = new CusAsyncTask<>(this.taskId, RequestMode.WITHOUT_CACHE, context, callback, methodName, clazz);
			cusAsyncTask.execute(contentId, response, queryString, postData, postStringData);
		}
	}

	@Override
	public void onTaskError(int taskId, TaskError e) {
		if (taskId == TASK_CLIENT_LOGON) {
			// logon失败时更新sp文件的值
			try {
				// spForClientLogon is set only by excute, so if excute has never run in the
				// process the stored session is not cleared and the retry keeps the old static
				// value.
				if (spForClientLogon != null) {
					SharedPreferences.Editor spEditor = spForClientLogon.edit();
					spEditor.putString(ClientLogonCommand.KEY_SESSION_ID, "");
					spEditor.apply();
					sessionId = null;
				}
			} catch (Exception ee) {
				// ignore it here
			}
			/*
			 * 失败了，仍尝试执行原任务
			 */
			cusAsyncTask = new CusAsyncTask<>(this.taskId, RequestMode.WITHOUT_CACHE, context, callback, methodName, clazz);
			// sessionId is the static field, set to null above when the preferences were open, so
			// the retry's CusAsyncTask takes the session from GlobalValue.sessionMap or logs on once more.
			cusAsyncTask.execute(contentId, sessionId, queryString, postData, postStringData);
		}
	}

	@Override
	public void onCancel(int taskId) {
	}
}
