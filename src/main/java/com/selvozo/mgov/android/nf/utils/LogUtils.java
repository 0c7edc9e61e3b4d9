/*
 * Logs verbose messages under a given tag or under a class's simple name, and writes a null
 * message as the text "null".
 */
package com.selvozo.mgov.android.nf.utils;

import android.util.Log;

/**
 * 网络层日志工具，经android.util.Log输出
 */
public class LogUtils {

	public static void v(Class<?> clazz, String msg) {
		v(clazz.getSimpleName(), msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
