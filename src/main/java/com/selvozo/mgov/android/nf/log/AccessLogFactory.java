package com.selvozo.mgov.android.nf.log;

import android.content.Context;

/**
 * 记录用户访问数据工厂类
 *
 */
public class AccessLogFactory {
	
	/**
	 * 获取一个Logger访问
	 * 
	 * @param context
	 *            上下文参数
	 * @param contentId
	 *            内容ID
	 * @param queryString 完整queryString
	 * @return
	 */
	public static AccessLoggable getLogger(Context context,
			String contentId, String queryString) {
		// Each call builds a new logger. Nothing is sent until accessLog() is called.
		return new AccessLogger(context, contentId,
				queryString);
	}
}
