/*
 * Read when UpdateService starts downloading, so it must be set before an update is started.
 */
package com.selvozo.mgov.android.libs.utils;

/**
 * 版本更新的下载地址，由版本检查的结果写入，UpdateService 从这里下载。
 */
public class FileUtil {
	public static String locationURL;
}
