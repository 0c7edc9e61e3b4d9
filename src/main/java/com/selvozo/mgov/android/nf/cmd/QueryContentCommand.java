/*
 * General content command whose method name is chosen by the caller, for example one of the three
 * ContentView names below. setContentParams takes an id and a query string, plus post data when
 * four values are given. Execution comes from the base class, so these requests use the cache in
 * excute.
 */
package com.selvozo.mgov.android.nf.cmd;

import java.nio.ByteBuffer;

import org.apache.thrift.TBase;

/**
 * 通用命令，封装了调用获取资源请求信息
 * 
 *
 * @param <T>
 */
public class QueryContentCommand<T extends TBase<?, ?>> extends BaseAbstractCommand<T> {

	public final static String METHOD_VIEW_CONETNT_LIST = "ContentView.viewContentList";
	public final static String METHOD_VIEW_CONETNT = "ContentView.viewContent";
	public final static String METHOD_VIEW_IMAGE = "ContentView.viewImage";
	
	public QueryContentCommand() {
		super();
	}
	
	/**
	 * Sets only the id and query string; post data stays null.
	 */
	public QueryContentCommand(String method,String id, String queryString) {
		setMethodName(method);
		setContentParams(id,queryString);
	}
	
	public QueryContentCommand(String method) {
		setMethodName(method);
	}

	@Override
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@Override
	public void setContentParams(Object... params) {
		// Two values set the id and query string; four or more also set postData and
		// postStringData; fewer than two change nothing.
		if (params != null && params.length >= 2) {
			this.contentId = (params[0] == null) ? null : params[0].toString();
			this.queryString = (params[1] == null) ? null : params[1].toString();
			if (params.length >= 4) {
				this.postData = (ByteBuffer) params[2];
				this.postStringData = (params[3] == null)? null : params[3].toString();
			}
		}
	}
}
