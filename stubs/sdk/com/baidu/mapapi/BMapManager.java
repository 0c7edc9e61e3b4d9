// Stand-in for the Baidu map SDK's BMapManager. The engine starts, but the key check has no
// licence server here and always refuses: the listener hears permission state 300.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
	private static final int PERMISSION_REFUSED = 300;

	public BMapManager(Context context) {
	}

	public boolean init(String strKey, final MKGeneralListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onGetPermissionState(PERMISSION_REFUSED);
				}
			});
		}
		return true;
	}
}
