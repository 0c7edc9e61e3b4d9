/*
 * Reports whether Wi-Fi or mobile data is connected or connecting, treating any exception as
 * having no network.
 */
package com.selvozo.mgov.android.jinganmain.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class CheckNetWork {
	 /**
     * 检查当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
		boolean flag = false;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo returns null for a network type the device lacks, so each type is
			// null-checked before its state is read.
			if ((cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cwjManager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
							.isConnectedOrConnecting())
					|| (cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cwjManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.isConnectedOrConnecting()))
				flag = true;
			else
				flag = false;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
    
}
