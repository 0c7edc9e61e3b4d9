package com.selvozo.mgov.android.nf.model;

/**
 * 获取数据方式
 */
public enum RequestMode {
	/**
	 * 使用缓存方式获取数据
	 */
	CACHE,
	/**
	 * 直接从网络获取数据
	 */
	WITHOUT_CACHE
}
