/*
 * Reports whether Wi-Fi or mobile data is connected or connecting, using the per-type
 * ConnectivityManager queries.
 */
package com.selvozo.mgov.android.libs.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 网络连接状态检测
 */
public class CheckNetWork {

	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Each type's NetworkInfo is null-checked before use. Any transport other than Wi-Fi
			// or mobile counts as offline.
			if ((cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())
					|| (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null 
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			// Any exception during the check reads as no network.
			return false;
		}
	}

}
