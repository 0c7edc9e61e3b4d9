/*
 * Command for the PostData.postData method; since the base excute compares against this name,
 * these requests always skip the cache.
 */
package com.selvozo.mgov.android.nf.cmd;

import java.nio.ByteBuffer;

public class PostDataCommand<T> extends BaseAbstractCommand<T> {

	public final static String METHOD_POST_DATA = "PostData.postData";
	
	public PostDataCommand() {
		setMethodName(METHOD_POST_DATA);
	}

	@Override
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@Override
	public void setContentParams(Object... params) {
		// Fewer than four values leave every field unchanged; the third value must be a ByteBuffer
		// or null, or the cast throws ClassCastException.
		if (params != null && params.length >= 4) {
			this.contentId = (params[0] == null) ? null : params[0].toString();
			this.queryString = (params[1] == null) ? null : params[1].toString();
			this.postData = (ByteBuffer) params[2];
			this.postStringData = (params[3] == null)? null : params[3].toString();
		}
	}
}
