/*
 * Declares a single hook through which an implementer receives the Context it should use.
 */
package com.selvozo.mgov.android.component;

import android.content.Context;

public interface ActivityExtension {

	/**
	 * 设置所用的Context
	 * 
	 * @param context
	 */
	public void setContext(Context context);

}
