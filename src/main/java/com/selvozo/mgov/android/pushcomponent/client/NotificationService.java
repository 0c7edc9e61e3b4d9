/*
 * Runs the push client. onCreate reads the host, port and API key that ServiceManager stored in
 * shared preferences and builds an XmppManager with this service as its message listener. Each
 * start command asks it to connect, and the service is sticky, so the system restarts it after
 * killing it; onDestroy disconnects. Every message that arrives becomes its own notification, and
 * tapping it opens the app's launcher activity.
 */
package com.selvozo.mgov.android.pushcomponent.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.selvozo.mgov.android.R;

/**
 * 推送客户端服务：运行期间保持与推送服务器的连接，收到的推送消息显示在通知栏，点击打开应用。
 * 服务器设置与通知图标由 ServiceManager 写入共享设置。
 */
public class NotificationService extends Service implements XmppManager.MessageListener {
	private static final String LOGTAG = LogUtil.makeLogTag(NotificationService.class);
	private static final String CHANNEL_ID = "push";

	private SharedPreferences sharedPrefs;
	private XmppManager xmppManager;
	/**
	 * Incremented for each message, starting from 1, so every notification gets a new id and
	 * earlier ones stay visible; the count starts again when the service is recreated.
	 */
	private int notificationId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPrefs = getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, MODE_PRIVATE);
		// Settings are read only here, so values that ServiceManager writes later take effect only
		// when the service is created again.
		xmppManager = new XmppManager(sharedPrefs.getString(ServiceManager.XMPP_HOST, ""),
				sharedPrefs.getString(ServiceManager.XMPP_PORT, ""),
				sharedPrefs.getString(ServiceManager.API_KEY, ""), this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(LOGTAG, "onStartCommand");
		// connect runs on every start command, not only the first one.
		xmppManager.connect();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.d(LOGTAG, "onDestroy");
		xmppManager.disconnect();
		super.onDestroy();
	}

	@Override
	public void onMessage(String title, String message) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// 0 means no icon has been set, which selects the app's default notification icon below.
		int icon = sharedPrefs.getInt(ServiceManager.NOTIFICATION_ICON, 0);
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// FLAG_IMMUTABLE is only added from API 23, where it exists; newer Android requires a
		// mutability flag on pending intents.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
		builder.setSmallIcon(icon != 0 ? icon : R.drawable.notification)
				.setContentTitle(title).setContentText(message).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, flags));
		// 每条消息一个通知
		manager.notify(++notificationId, builder.build());
	}
}
