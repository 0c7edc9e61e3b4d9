// Stand-in for the Baidu location SDK's LocationClient. There is no device position here: each
// fix is read from the system property mgov.location ("lat,lon" in degrees), whose default is the
// district centre; set empty, there is no position and the listeners get null. Fixes reach the
// listeners on the main thread, repeated every scan span of 1 s or more while the client is started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String DEFAULT_LOCATION = "31.229769,121.462366";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mFix = new Runnable() {
		@Override
		public void run() {
			String[] latLon = System.getProperty("mgov.location", DEFAULT_LOCATION).split(",");
			BDLocation location = latLon.length < 2 ? null : new BDLocation(Double.parseDouble(latLon[0].trim()),
					Double.parseDouble(latLon[1].trim()));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.mScanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.mScanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		mStarted = true;
		requestLocation();
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mFix);
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void requestLocation() {
		if (mStarted) {
			mHandler.removeCallbacks(mFix);
			mHandler.post(mFix);
		}
	}
}
