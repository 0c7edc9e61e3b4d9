/*
 * Runs one remote call off the main thread and reports its progress to a TaskCallBack. For the
 * logon method, doInBackground calls ThriftProcessor directly. For every other method it builds a
 * cache key from the content id and query string, and returns a cached response when the mode
 * allows it. Otherwise it makes sure a session id exists, logging on once under a shared lock if
 * needed, then calls ThriftProcessor and caches the fresh result. The background step returns a
 * TaskError or null, and the main-thread hooks turn null into onTaskNormalComplete with the stored
 * response and anything else into onTaskError.
 */
package com.selvozo.mgov.android.nf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvozo.mgov.android.nf.exception.LinRunTransportException;
import com.selvozo.mgov.android.nf.model.RequestMode;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.GlobalValue;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientInfo;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientType;

public class CusAsyncTask<T> extends AsyncTask<Object, Integer, TaskError>{
	
	/**
	 * Passed back in every callback, so the caller can tell tasks sharing one callback apart.
	 */
	private int taskId;
	
	private TaskCallBack<T> callback;
	
	private String methodName;
	
	private Context context;
	
	/**
	 * Only RequestMode.CACHE lets a task answer from the cache; any other mode always goes to the
	 * network.
	 */
	private RequestMode mode;
	
	/**
	 * Written on the background thread and read in onPostExecute on the main thread; it holds
	 * either the cached or the network result.
	 */
	private T response = null;
	
	private Class<T> clazz;
	
	/**
	 * Static, so every task instance shares it, and only one thread at a time can fetch a session
	 * through logon.
	 */
	private static Object mLock = new Object();
	
	public CusAsyncTask(int taskId, RequestMode mode, Context context, TaskCallBack<T> callback, String methodName, Class<T> clazz){
		this.taskId = taskId;
		this.mode = mode;
		this.callback = callback;
		this.context = context;
		this.methodName = methodName;
		this.clazz = clazz;
	}
	
	/**
	 * Expects params as contentId, sessionId (may be null), queryString, then optionally a
	 * ByteBuffer and a post string; for logon the array is passed on unchanged.
	 */
	protected TaskError doInBackground(Object... params) {
		String cacheKey = null;
		if("ClientLogon.clientLogon".equals(methodName)){
			cacheKey = "ClientLogon.clientLogon";
		}else{
			// A missing content id or query string fails with REQUEST_PARAM before any cache or
			// network access.
			if(params == null || params.length < 3){
				return TaskError.REQUEST_PARAM;
			}else if(params[0] == null || params[2] == null){
				return TaskError.REQUEST_PARAM;
			}
			
			String contentId = params[0].toString();
			String queryString = params[2].toString();
			String sessionId = params[1] == null ? "" : params[1].toString();
			LogUtils.v(getClass(), "contentId : " + contentId + " sessionId : " + sessionId + " queryString : " + queryString);
			cacheKey = organizeKey(contentId, queryString);
		}
		
		if(!"ClientLogon.clientLogon".equals(methodName)){
			response = (mode == RequestMode.CACHE) ? CacheManager.getCache(context, cacheKey, clazz) : null;
			if(response != null){
				LogUtils.v(getClass(), "data from cache " + cacheKey);
				return null;
			}else{
				//直接读取HashMap<String,String> sessionMap中保存的SessionId；
				//如果HashMap<String,String> sessionMap中没有保存，调用Thrift接口，最后保存到SessionId
				//为了避免clientLogon没有返回的情况下，还一直去调用的情况出现，在用synchronized同步代码块的形式一次赋值
				if(params[1] == null){
					String tempSessionValue = GlobalValue.sessionMap.get("SessionId");
					LogUtils.v(getClass(), "sessionId ：" + tempSessionValue +" from sessionMap " +Thread.currentThread().getName());
					if(TextUtils.isEmpty(tempSessionValue)){
						// The map is read again inside the lock, so threads that waited while
						// another logged on reuse that session instead of logging on again.
						synchronized (mLock) {
							try {
								tempSessionValue = GlobalValue.sessionMap.get("SessionId");
								if(TextUtils.isEmpty(tempSessionValue)){
									tempSessionValue = (String)ThriftProcessor.process("ClientLogon.clientLogon", constructClientInfo());
									LogUtils.v(getClass(), "sessionId ：" + tempSessionValue +" from network " +Thread.currentThread().getName());
								}else{
									LogUtils.v(getClass(), "sessionId ：" + tempSessionValue +" from sessionMap " +Thread.currentThread().getName());
								}
							} catch (LinRunTransportException e) {
								e.printStackTrace();
								// A logon failure ends the task with that transport error, and the
								// requested call is never attempted.
								return e.getErrorType();
							}
							if(!TextUtils.isEmpty(tempSessionValue)){
								GlobalValue.sessionMap.put("SessionId", tempSessionValue);
							}
						}
					}
					// If no session could be obtained, params[1] stays null.
					if(!TextUtils.isEmpty(GlobalValue.sessionMap.get("SessionId"))){
						params[1] = GlobalValue.sessionMap.get("SessionId");
					}
				}
			}
		}
		
		try {
			if("ClientLogon.clientLogon".equals(methodName) || "PostData.postData".equals(methodName)){
				// Logon and post results are never cached; a logon response becomes the shared
				// session id.
				response = (T)ThriftProcessor.process(methodName, params);
				if(response != null){
					if("ClientLogon.clientLogon".equals(methodName)){
						GlobalValue.sessionMap.put("SessionId", response.toString());
					}
				}
			}else{
				response = (T)ThriftProcessor.process(methodName, params);
				LogUtils.v(getClass(), "data from network " + cacheKey);
				// Only a successful network result reaches the cache, and clearCacheIfNeed runs
				// after it is saved.
				CacheManager.saveCache(context, cacheKey, response);
				CacheManager.clearCacheIfNeed(context, response);//清除无用的缓存
			}
			return null;
		} catch (LinRunTransportException e) {
			LogUtils.v(getClass(), "网络数据获取失败");
			e.printStackTrace();
			return e.getErrorType();
		}
	}
	/**
	 * For PageItem, keeps the content id up to its fifth slash and turns slashes into dashes, so
	 * "a/b/c/d/e/f/g" becomes "a-b-c-d-e"; with fewer than five slashes the whole id is used.
	 * Other types join id and query with "$$" and escape separators, so "x/y" with "p=1&q=2"
	 * becomes "x-y$$p__1_q__2".
	 */
	private String organizeKey(String contentId, String queryString){
		if("PageItem".equals(clazz.getSimpleName())){
			int locate = -1;
			for(int i = 0;i < 5; i++){
				locate = contentId.indexOf('/', locate + 1);
				if(locate == -1) break;
			}
			contentId = (locate == -1) ?
						contentId.replaceAll("\\/", "-") : contentId.substring(0, locate).replaceAll("\\/", "-");
		}else{
			contentId = new StringBuilder(contentId).append("$$").append(queryString).
					 toString().replaceAll("\\?", "\\$").replaceAll("&", "_").replaceAll("=", "__").replaceAll("\\/", "-");
		}
		return contentId;
	}
	/**
	 * AsyncTask calls this instead of onPostExecute after cancellation, so the callback gets
	 * onCancel and no completion.
	 */
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancel(taskId);
	}
	
	protected void onPostExecute(TaskError result) {
		super.onPostExecute(result);
		// A null result means success, including a cache hit, where response already holds the
		// cached value.
		if(result != null){
			callback.onTaskError(taskId, result);
		}else{
			callback.onTaskNormalComplete(taskId, response);
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		callback.onTaskStart(taskId);
	}
	
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * Builds the logon request from the client_info preferences. A missing clientType defaults to
	 * 4 (ANDROID_PHONE), and a value outside 1–7 leaves clientType unassigned. Screen sizes are
	 * narrowed to short.
	 */
	private ClientInfo constructClientInfo(){
		SharedPreferences sp = context.getSharedPreferences("client_info", Context.MODE_PRIVATE);
		int clientType = sp.getInt("clientType", 4);
		String clientId = sp.getString("clientId", "");
		String deviceId = sp.getString("deviceId", "");
		String clientVersion = sp.getString("clientVersion", "");
		int screenWidth = sp.getInt("screenWidth", 0);
		int screenHeight = sp.getInt("screenHeight", 0);
		String osVersion = sp.getString("osVersion", "");
		String channelId = sp.getString("channelId", "");
		
		ClientInfo cInfo = new ClientInfo();
		
		switch(clientType){
			case 1:
				cInfo.clientType = ClientType.SERVICE;
				break;
			case 2:
				cInfo.clientType = ClientType.SERVICE_PROXY;
				break;
			case 3:
				cInfo.clientType = ClientType.SERVICE_AGENT;
				break;
			case 4:
				cInfo.clientType = ClientType.ANDROID_PHONE;
				break;
			case 5:
				cInfo.clientType = ClientType.ANDROID_PAD;
				break;
			case 6:
				cInfo.clientType = ClientType.IPHONE;
				break;
			case 7:
				cInfo.clientType = ClientType.IPAD;
				break;
			default:
				break;
		}
		cInfo.clientId = clientId;
		cInfo.deviceId = deviceId;
		cInfo.clientVersion = clientVersion;
		cInfo.screenWidth = (short)screenWidth;
		cInfo.screenHeight = (short)screenHeight;
		cInfo.osVersion = osVersion;
		cInfo.channelId = channelId;
		return cInfo;
	}
}
