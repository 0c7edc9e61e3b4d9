/*
 * Application subclass that, at process start, stores itself as the static instance, creates the
 * GlobalValue singleton with itself as the GetMacAddressCallback, initialises the Baidu map engine
 * and registers client details with GlobalValue. The order in onCreate matters: initEngineManager
 * shows its failure toasts through getInstance(), and initClientInfo reads globalValue, so both
 * rely on the assignments made before them. MyGeneralListener reports map network and key states
 * and clears m_bKeyRight when the key check returns 300.
 */
package com.selvozo.mgov.android.searchcomponent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.selvozo.mgov.android.nf.utils.GlobalValue;

import java.util.UUID;

public class SearchApplication extends Application implements GlobalValue.GetMacAddressCallback{
	
	/**
	 * Replaced by the package versionCode in initClientInfo; stays 0 if the package lookup fails.
	 */
	public static int versionCode;
	/**
	 * Kept only when the package lookup fails; otherwise replaced by the manifest versionName.
	 */
	public static String version = "0.8.1";
	private static SearchApplication mInstance = null;
    
    /**
     * Cleared by MyGeneralListener on permission error 300; nothing here sets it back to true.
     */
    public boolean m_bKeyRight = true;	// 授权Key正确，验证通过
    public BMapManager mBMapManager = null;
    /**
     * Filled in by onGetMacAddress; stays empty when onGetMacAddressFailure is called instead.
     */
    public String macAddress = "";
    
    public GlobalValue globalValue;
	
	/**
	 * The random UUID with hyphens removed, e.g. 123e4567-e89b-12d3-a456-426614174000 becomes
	 * 123e4567e89b12d3a456426614174000.
	 */
	private String alias;
	
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";

	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set first so getInstance() is non-null for the toasts in initEngineManager and for the
		// map listener.
		mInstance = this;
		
		// Must come before initClientInfo, which calls into globalValue.
		globalValue = GlobalValue.getInstance(this, this);
		
		initEngineManager(this);
		
		//初始化客户端信息
		initClientInfo();
		
		try {
			SharedPreferences prefs = getSharedPreferences("slibutton",
					Context.MODE_PRIVATE);
			prefs.getInt("pushEnable", -1);
			
			prefs.getFloat("NowX", 0);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化客户端信息<br>
	 * 成员包括：客户端类型、客户端唯一标识（ANDROID的UUID）、手机设备号、客户端版本号（version=versionName，versionCode=versionCode）、屏幕分辨率
	 */
	private void initClientInfo(){
		
		UUID uuid = UUID.randomUUID();
		// globalValue receives this hyphenated form, while alias keeps the stripped one.
		String UUID = uuid.toString();
		alias = UUID.replace("-", "");
		
		TelephonyManager tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String imeiNumber = tm.getDeviceId();
		try {
			// On NameNotFoundException the static version fields keep their earlier values.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		String systemVersion = Build.VERSION.RELEASE;
		
		String channelId = globalValue.getApplicationMetaData();
		
		// Arguments follow the javadoc's order: client type, UUID, device ID, version, width,
		// height, OS release, channel.
		globalValue.initClientInfo(4, UUID, imeiNumber, version, screenWidth, screenHeight, systemVersion, channelId);
		
	}
	
	// 初始化百度地图引擎
    public void initEngineManager(Context context) {

		try {
	    	// An existing manager is reused, so a repeated call only re-runs init.
	    	if (mBMapManager == null) {
	            mBMapManager = new BMapManager(context);
	        }
	        // A false return shows one toast; anything thrown is caught below and shows a
	        // different message.
	        if (!mBMapManager.init(strKey,
	                new MyGeneralListener())) {
	            Toast
	                    .makeText(SearchApplication.getInstance().getApplicationContext(),
	                            "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
	        }
		} catch (Throwable e) {
			Toast.makeText(SearchApplication.getInstance().getApplicationContext(),
					"百度地图初始化失败，您可能无法正常使用静安地图相关功能。", Toast.LENGTH_LONG)
					.show();
		}
		
    }
    
    /**
     * Returns null until onCreate has run.
     */
    public static SearchApplication getInstance() {
    	return mInstance;
    }

    /**
     * 百度地图总的网络状态和Key授权状态监听者
     */
    static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetNetworkState(int iError) {
            // The toast appears only when iError is 3; every other code, including 2, does
            // nothing.
            if (iError != 2 && iError == 3) {
                Toast.makeText(SearchApplication.getInstance()
                        .getApplicationContext(), "输入正确的检索条件！", Toast.LENGTH_LONG)
                        .show();
            }
        }

        @Override
        public void onGetPermissionState(int iError) {
            // Only 300 marks the key as wrong; every other code is logged as authorised.
            if (iError == 300) {
                Log.v("SearchApplication",
                        "onGetPermissionState() : 百度地图key授权错误！");
                SearchApplication.getInstance().m_bKeyRight = false;
            } else {
                Log.v("SearchApplication",
                        "onGetPermissionState() : 百度地图key授权正确！");
            }
        }
    }

	@Override
	public void onGetMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * 获取macAddress失败
	 */
	@Override
	public void onGetMacAddressFailure() {}
}
