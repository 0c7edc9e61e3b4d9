/*
 * Static helpers that return to a home activity and read the platform API level.
 */
package com.selvozo.mgov.android.libs.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Android系统相关的操作工具
 * 
 */
public class DroidTool {
	/**
	 * 回到主界面
	 * @param mainActivityClass 主界面类
	 */
	public static void backToHomeActivity(Activity currentAc, Class<?> mainActivityClass) {
		Intent intent = new Intent(currentAc, mainActivityClass);
		// CLEAR_TOP finishes the activities above an existing home instance, and SINGLE_TOP
		// delivers the intent to that instance instead of recreating it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		currentAc.startActivity(intent);
	}
	/**
	 * 获取当前Android SDK版本号
	 */
	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}
}
