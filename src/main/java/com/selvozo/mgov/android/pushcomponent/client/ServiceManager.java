/*
 * The constructor copies apiKey, xmppHost and xmppPort into the "client_preferences" file every
 * time it runs, so NotificationService, which reads that file in its onCreate, sees the latest
 * resource values. The key constants are package-private and shared with that service.
 * startService and stopService only send intents; the connection itself is managed by the service.
 */
package com.selvozo.mgov.android.pushcomponent.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvozo.mgov.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 推送客户端服务（NotificationService）的启停。推送服务器的设置读自 res/raw/androidpn
 * （properties 格式，键为 apiKey、xmppHost、xmppPort），存入共享设置供服务使用。
 */
public final class ServiceManager {
	private static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);

	static final String SHARED_PREFERENCE_NAME = "client_preferences";
	static final String API_KEY = "apiKey";
	static final String XMPP_HOST = "xmppHost";
	static final String XMPP_PORT = "xmppPort";
	static final String NOTIFICATION_ICON = "notificationIcon";

	private Context context;
	private SharedPreferences sharedPrefs;

	public ServiceManager(Context context) {
		this.context = context;
		Properties props = loadProperties();
		sharedPrefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Missing keys, or a resource that failed to load, are stored as empty strings.
		sharedPrefs.edit()
				.putString(API_KEY, props.getProperty(API_KEY, ""))
				.putString(XMPP_HOST, props.getProperty(XMPP_HOST, ""))
				.putString(XMPP_PORT, props.getProperty(XMPP_PORT, ""))
				.commit();
	}

	private Properties loadProperties() {
		Properties props = new Properties();
		try {
			InputStream in = context.getResources().openRawResource(R.raw.androidpn);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// On failure, whatever properties were loaded, possibly none, are still returned.
			Log.e(LOGTAG, "读取推送设置失败", e);
		}
		return props;
	}

	/**
	 * 推送通知的图标资源，0 表示用默认图标
	 */
	public void setNotificationIcon(int iconId) {
		// commit writes synchronously. NotificationService reads this value for each notification,
		// so a change applies from the next message.
		sharedPrefs.edit().putInt(NOTIFICATION_ICON, iconId).commit();
	}

	public void startService() {
		context.startService(new Intent(context, NotificationService.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, NotificationService.class));
	}
}
