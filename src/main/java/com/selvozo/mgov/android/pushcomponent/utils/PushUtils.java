/*
 * Static helpers that start or stop the push service, each through a fresh ServiceManager built
 * from the given context, swallowing any exception so callers never see a failure.
 */
package com.selvozo.mgov.android.pushcomponent.utils;

import android.content.Context;

import com.selvozo.mgov.android.pushcomponent.client.ServiceManager;

public class PushUtils {
	public static void startService(Context context){
		try {
			ServiceManager serviceManager = new ServiceManager(context);
			serviceManager.setNotificationIcon(0);
			serviceManager.startService();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Nothing is kept from startService, so stopping builds its own ServiceManager from the
	 * context.
	 */
	public static void stopService(Context context){
		try {
			ServiceManager serviceManager = new ServiceManager(context);
			serviceManager.stopService();
		} catch (Exception e) {
		}
	}

}
