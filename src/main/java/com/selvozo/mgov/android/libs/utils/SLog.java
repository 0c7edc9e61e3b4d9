/*
 * Thin wrappers over android.util.Log for debug, warning and error messages. A String owner is
 * used as the tag itself, and any other object gives its class's simple name, so SLog.e(this, ...)
 * in UpdateService logs under "UpdateService". A null message is logged as the text "null".
 */
package com.selvozo.mgov.android.libs.utils;

import android.util.Log;

/**
 * 日志工具：标签取自调用者对象的类名，或直接给出
 */
public class SLog {

	public static void d(Object owner, String msg) {
		Log.d(tag(owner), String.valueOf(msg));
	}

	public static void w(Object owner, String msg) {
		Log.w(tag(owner), String.valueOf(msg));
	}

	public static void e(Object owner, String msg) {
		Log.e(tag(owner), String.valueOf(msg));
	}

	private static String tag(Object owner) {
		return owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
	}
}
