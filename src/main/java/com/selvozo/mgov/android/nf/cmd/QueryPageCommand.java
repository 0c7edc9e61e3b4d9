/*
 * Command for the PageDefine.queryPageDefine method, whose constructor fills in a preset content
 * id and query string that callers can replace through setContentParams.
 */
package com.selvozo.mgov.android.nf.cmd;

import org.apache.thrift.TBase;

/**
 * 要用这个类需要 implementation 1.规定方法名称和PageDefine 方法相同 2.重写setContentParams()
 * 手动设置内容参数 如： setContentParams(Object param); 3. clazz 为 PageDefine.class
 * 
 *
 * @param <T>
 */
public class QueryPageCommand<T extends TBase<?, ?>> extends BaseAbstractCommand<T> {

	public final static String METHOD_QUERY_PAGE = "PageDefine.queryPageDefine";

	public QueryPageCommand() {
		setContentParams("host.com/PageDefine.queryPageDefine.obj","sss");
		setMethodName(METHOD_QUERY_PAGE);
	}

	@Override
	public void setContentParams(Object... params) {
		// Values are stored with toString without null checks, so a null element throws
		// NullPointerException.
		if (params != null && params.length >= 2) {
			this.contentId = params[0].toString();
			this.queryString = params[1].toString();
		}
	}

	@Override
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

}
