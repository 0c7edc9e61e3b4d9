/*
 * Process-wide singleton holding the application context and the "client_info" preferences file.
 * At construction it resolves the Wi-Fi MAC address: first from the cached preference, then from
 * WifiManager, and, if Wi-Fi is off, by briefly enabling it on a background thread. initClientInfo
 * stores the client fields that getClientInfo later reads back into a ClientInfo. The static
 * sessionMap is shared by all users of the class.
 */
package com.selvozo.mgov.android.nf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientInfo;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientType;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalValue {
	
	private static GlobalValue instance = null;
	private GetMacAddressCallback macCallback;
	private Context context;
	private String macAddress;
	public static final String SERVICE_HOST = "app.portal.example";
	
	public static  ConcurrentHashMap<String ,String> sessionMap =new ConcurrentHashMap<String, String>();
	
	private GlobalValue(Context context, GetMacAddressCallback macCallback) {
		this.context = context;
		this.instance = this;
		this.macCallback = macCallback;
		getWifiMacAddress();
	}
	
	/**
	 * Only the first call's context and callback are kept; later arguments are ignored once the
	 * instance exists.
	 */
	public static GlobalValue getInstance(Context context, GetMacAddressCallback macCallback){
		if(instance == null){
			instance = new GlobalValue(context, macCallback);
		}
		return instance;
	}
	
	public void initClientInfo(int clientType, String clientId, String deviceId, String clientVersion,int screenWidth,int screenHeight,String osVersion, String channelId){
		SharedPreferences sp = context.getSharedPreferences("client_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		String spClientId = sp.getString("clientId", null);
		// The client id is written only when none (or an empty one) is stored, so the first id
		// persists; all other fields are overwritten on every call.
		if(spClientId == null||spClientId.length()==0){
			edit.putString("clientId", clientId);
		}
		edit.putString("deviceId", deviceId);
		edit.putString("clientVersion", clientVersion);
		edit.putString("osVersion", osVersion);
		edit.putInt("clientType", clientType);
		edit.putInt("screenWidth", screenWidth);
		edit.putInt("screenHeight", screenHeight);
		edit.putString("channelId", channelId);
		edit.commit();
	}
	
	public String getSessionId(){
		SharedPreferences sp = context.getSharedPreferences("client_info", Context.MODE_PRIVATE);
		// Returns an empty string when no session id has been stored.
		return sp.getString("sessionId", "");
	}
	
	public void getWifiMacAddress(){
		SharedPreferences sp = context.getSharedPreferences("client_info", Context.MODE_PRIVATE);
		
		// An empty stored value counts as absent and triggers a fresh lookup.
		macAddress = sp.getString("macAddress", "");
		if(!TextUtils.isEmpty(macAddress)){
			LogUtils.v(getClass(), "macAddress :"+macAddress + " from sharedPreference");
			if(macCallback != null){
				macCallback.onGetMacAddress(macAddress);
			}
		}else{
			final WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if(wifi != null){
				WifiInfo wifiInfo = wifi.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();
				if(macAddress == null){
					Log.v("GlobalValue", "macAddress : null");
				}else{
					// Caching the address lets later lookups return from the preference branch
					// without querying Wi-Fi.
					sp.edit().putString("macAddress", macAddress).commit();
					
					if(macCallback != null){
						macCallback.onGetMacAddress(macAddress);
					}
					Log.v("GlobalValue", "macAddress : " + macAddress);
					return;
				}
				// 暂时打开WiFi以读取MAC地址，读取后再关闭
		        if(macAddress == null  && !wifi.isWifiEnabled()){
		        	// The callback methods are invoked on this new thread, not on the caller's
		        	// thread.
		        	new Thread(){
		        		public void run() {
		        			wifi.setWifiEnabled(true);
		        			// Up to 10 reads with a 500 ms sleep after each null result, so
		        			// roughly five seconds before giving up.
		        			for(int i= 0;i<10;i++){
		        				WifiInfo wifiInfo = wifi.getConnectionInfo();
		        				macAddress = wifiInfo.getMacAddress();
		        				if(macAddress == null){
		        					Log.v("GlobalValue", "macAddress : null");
			    					try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
			    					// Failure is reported only after the tenth read still yields
			    					// no address.
			    					if(i==9 && TextUtils.isEmpty(macAddress) && macCallback != null){
			    						macCallback.onGetMacAddressFailure();
			    					}
			    					continue;
								}else{
									sp.edit().putString("macAddress", macAddress).commit();
									
									if(macCallback != null){
										macCallback.onGetMacAddress(macAddress);
									}
									Log.v("GlobalValue", "macAddress : " + macAddress);
									break;
								}
		        			}
		        			
		        			// Wi-Fi is switched off again whether or not an address was found.
		        			wifi.setWifiEnabled(false);
		        		};
		        	}.start();
				}
			}
		}
	}
	
	public ClientInfo getClientInfo(){
		
		ClientInfo clientInfo = new ClientInfo();
		SharedPreferences sp = context.getSharedPreferences("client_info", Context.MODE_PRIVATE);
		clientInfo.setClientId(sp.getString("clientId", ""));
		clientInfo.setDeviceId(sp.getString("deviceId", ""));
		clientInfo.setClientVersion(sp.getString("clientVersion", ""));
		clientInfo.setOsVersion(sp.getString("osVersion", ""));
		// A missing clientType defaults to 4, which maps to ANDROID_PHONE.
		clientInfo.setClientType(getClientType(sp.getInt("clientType", 4)));
		// The cast keeps only the low 16 bits, so a stored 40000 becomes -25536.
		clientInfo.setScreenWidth((short) sp.getInt("screenWidth", 0));
		clientInfo.setScreenHeight((short) sp.getInt("screenHeight", 0));
		
		return clientInfo;
	}
	
	/**
	 * Maps the stored integer to ClientType; for example 5 gives ANDROID_PAD, and any value
	 * outside 1 to 7 falls back to ANDROID_PHONE.
	 */
	private ClientType getClientType(int clientType){
		switch (clientType) {
		case 1:
			return ClientType.SERVICE;
		case 2:
			return ClientType.SERVICE_PROXY;
		case 3:
			return ClientType.SERVICE_AGENT;
		case 4:
			return ClientType.ANDROID_PHONE;
		case 5:
			return ClientType.ANDROID_PAD;
		case 6:
			return ClientType.IPHONE;
		case 7:
			return ClientType.IPAD;
		default:
			return ClientType.ANDROID_PHONE;
		}
	}
	
	public interface GetMacAddressCallback{
		void onGetMacAddress(String macAddress);
		void onGetMacAddressFailure();
	}


	/**
	 * 获取应用信息中 UMENG_CHANNEL 的 meta-data
	 **/
	public String getApplicationMetaData() {
		String value = null;

		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle throws and falls back to "officialChannel", but a bundle
			// lacking the key returns null.
			value = appInfo.metaData.getString("UMENG_CHANNEL");
			LogUtils.v(getClass(), "channel:" + value);
		} catch (Exception e) {
			value = "officialChannel"; // 默认channel 渠道

			e.printStackTrace();
		}

		return value;
	}

}
