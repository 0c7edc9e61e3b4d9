package com.selvozo.mgov.android.libs.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

/**
 * 版本更新下载服务：把 FileUtil.locationURL 指向的文件交给系统下载管理器下载到本应用的下载目录，
 * 通知栏显示下载进度，下载完成后点击通知即可打开（安装）该文件。启动时的 "app_name" 用作通知标题。
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String appName = intent == null ? null : intent.getStringExtra("app_name");
		try {
			Uri uri = Uri.parse(FileUtil.locationURL);
			String name = uri.getLastPathSegment();
			// 地址里取不到文件名时用 应用名.apk
			if (name == null || name.length() == 0) {
				name = (appName == null ? "update" : appName) + ".apk";
			}
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			String type = ext.equals("apk") ? "application/vnd.android.package-archive"
					: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle(appName);
			request.setDescription("正在下载新版本");
			if (type != null) {
				request.setMimeType(type);
			}
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, name);
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		} catch (RuntimeException e) {
			// 没有下载地址或地址不是 http/https 时下载不了
			SLog.e(this, "无法下载更新: " + FileUtil.locationURL + " " + e);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
