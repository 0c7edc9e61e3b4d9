/*
 * Each start command gets its own worker thread, which runs download and then calls stopSelf with
 * that command's id, so the service stops only after the most recently started download ends.
 * Progress goes to one ongoing notification, which is cancelled on both success and failure. On
 * success the file is handed to DownloadManager, which then shows the completion entry.
 */
package com.selvozo.mgov.android.libs.utils;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import com.selvozo.mgov.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载服务：在后台线程把 FileUtil.locationURL 指向的文件下载到本应用的下载目录，
 * 通知栏显示下载进度；下载完成后登记到系统下载管理器，点击它的完成通知即可打开（安装）该文件。
 * 启动时的 "app_name" 用作通知标题。
 */
public class UpdateService extends Service {
	private static final String CHANNEL_ID = "update";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Falls back to "update" when there is no intent or no extra, so the notification always
		// has a title.
		String name = intent == null ? null : intent.getStringExtra("app_name");
		final String appName = name == null ? "update" : name;
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(appName);
				stopSelf(startId);
			}
		}).start();
		// A killed service is not restarted, so an interrupted download is not retried
		// automatically.
		return START_NOT_STICKY;
	}

	private void download(String appName) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel; creating the same channel again leaves the
		// existing one in place.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.notification).setContentTitle(appName)
				.setContentText("正在下载新版本").setOngoing(true);
		try {
			String name = Uri.parse(FileUtil.locationURL).getLastPathSegment();
			// 地址里取不到文件名时用 应用名.apk
			if (name == null || name.length() == 0) {
				name = appName + ".apk";
			}
			// Takes the text after the last dot. A name without a dot yields the whole name, which
			// usually maps to no MIME type and then falls back to octet-stream below.
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			String type = ext.equals("apk") ? "application/vnd.android.package-archive"
					: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			// The file is named after the URL, so a later download with the same name overwrites
			// the earlier file.
			File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
			HttpURLConnection conn = (HttpURLConnection) new URL(FileUtil.locationURL).openConnection();
			try {
				// getContentLength returns -1 when the server sends no length; the progress bar is
				// then shown as indeterminate.
				int total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n, done = 0, percent = -1;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
						done += n;
						// 进度每变化 1% 才更新通知
						if (total <= 0 || done * 100L / total != percent) {
							percent = total <= 0 ? 0 : (int) (done * 100L / total);
							manager.notify(NOTIFICATION_ID, builder.setProgress(100, percent, total <= 0).build());
						}
					}
				} finally {
					// out is closed before in, and both are closed even if a read or write fails.
					// The outer finally then disconnects before any exception reaches the catch
					// below.
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			// The progress notification is removed first; addCompletedDownload, called with
			// showNotification true, then posts the system's own entry, which opens the file with
			// the given MIME type.
			manager.cancel(NOTIFICATION_ID);
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).addCompletedDownload(name, appName, false,
					type == null ? "application/octet-stream" : type, file.getAbsolutePath(), file.length(), true);
		} catch (Exception e) {
			// 没有下载地址、地址不是 http/https 或下载失败
			manager.cancel(NOTIFICATION_ID);
			SLog.e(this, "无法下载更新: " + FileUtil.locationURL + " " + e);
		}
	}
}
