package com.selvozo.mgov.android.nf.log;

/**
 * 用户访问数据记录接口
 *
 */
public interface AccessLoggable {
	
	/**
	 * 访问用户数据记录
	 */
	public void accessLog();
}
