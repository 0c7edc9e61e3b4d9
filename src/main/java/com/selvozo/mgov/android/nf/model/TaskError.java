/*
 * Lists request failure categories; each holds a user-facing message with a distinct code, which
 * getName returns. That text differs from the built-in name(), which gives the constant's
 * identifier.
 */
package com.selvozo.mgov.android.nf.model;

/**
 * 请求过程中发生的错误
 */
public enum TaskError {
	/**
	 * 输入输出流没有打开 
	 */
	NOT_OPEN("从网络读取数据失败[ENA01]"),
	/**
	 * 输入输出流已经打开 
	 */
	ALREADY_OPEN("从网络读取数据失败[ENA02]"),
	/**
	 * 连接超时
	 */
	TIMED_OUT("从网络读取数据失败[ENA03]"), 
	/**
	 * 传输数据完整性被破坏
	 */
	END_OF_FILE("从网络读取数据失败[ENA04]"), 
	/**
	 * 请求失败（未知错误）
	 */
	UNKNOWN("从网络读取数据失败[ENA05]"),
	/**
	 * 请求参数错误
	 */
	REQUEST_PARAM("从网络读取数据失败[ENA06]"),
	/**
	 * 数据错误
	 */
	DATA_ERROR("从网络读取数据失败[ENA07]");
	
	
	TaskError(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	private String name;
}
