/*
 * Sends the device description to the ClientLogon.clientLogon method to obtain a session id,
 * always without the cache. Values come from setClientInfo or from the positional
 * setContentParams, and constructClientInfo turns them into a ClientInfo object. Both execute
 * methods bypass the base class session lookup and send only that ClientInfo, with no content id
 * or post data. BaseAbstractCommand.excuteWithoutCache runs it with TASK_CLIENT_LOGON and a String
 * result.
 */
package com.selvozo.mgov.android.nf.cmd;

import android.content.Context;

import com.selvozo.mgov.android.nf.CusAsyncTask;
import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.model.RequestMode;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientInfo;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientType;

public class ClientLogonCommand<T> extends BaseAbstractCommand<T> {

	/**
	 * Preference key that BaseAbstractCommand sets to "" when a logon fails.
	 */
	public final static String KEY_SESSION_ID = "sessionId";
	public final static String METHOD_CLIENT_LOGON = "ClientLogon.clientLogon";

	private int clientType;
	private String clientId;
	private String deviceId;
	private String clientVersion;
	private int screenWidth;
	private int screenHeight;
	private String osVersion;
	private String channelId;
	private String liceseKey;
	private String clientToken;

	public ClientLogonCommand() {
		setMethodName(METHOD_CLIENT_LOGON);
	}

	@Override
	public void setContentParams(Object... params) {
		// Only exactly 4 or at least 7 values are used; null, 1 to 3, 5 or 6 values leave the
		// fields as they were.
		if (params != null) {
			if (params.length == 4) {
				int cType;
				try {
					// A non-numeric type such as "abc" falls back to 4, which constructClientInfo
					// maps to ANDROID_PHONE.
					cType = Integer.parseInt(params[0].toString());
				} catch (NumberFormatException e) {
					cType = 4;
					e.printStackTrace();
				}
				String cId = params[1].toString();
				String dId = params[2].toString();
				String cVersion = params[3].toString();

				// The short setter keeps screen size, OS version, channel, license key and token
				// from earlier calls, or 0 and null on a new object.
				this.setClientInfo(cType, cId, dId, cVersion);
			} else if (params.length >= 7) {
				int cType;
				try {
					cType = Integer.parseInt(params[0].toString());
				} catch (NumberFormatException e) {
					cType = 4;
					e.printStackTrace();
				}
				String cId = params[1].toString();
				String dId = params[2].toString();
				String cVersion = params[3].toString();
				int cWidth;
				try {
					// Unparseable width or height becomes 0.
					cWidth = Integer.parseInt(params[4].toString());
				} catch (NumberFormatException e) {
					cWidth = 0;
					e.printStackTrace();
				}
				int cHeight;
				try {
					cHeight = Integer.parseInt(params[5].toString());
				} catch (NumberFormatException e) {
					cHeight = 0;
					e.printStackTrace();
				}
				String osVer;
				// A null OS version becomes "", while channel, license key and token become ""
				// only when their slot exists but holds null; with exactly 7 values all three stay
				// null.
				if (params[6] == null) {
					osVer = "";
				} else {
					osVer = params[6].toString();
				}

				String channelId = null;
				if (params.length > 7) {
					if (params[7] == null) {
						channelId = "";
					} else {
						channelId = params[7].toString();
					}
				}

				String currentLicenseKey = null;
				if (params.length > 8) {
					if (params[8] == null) {
						currentLicenseKey = "";
					} else {
						currentLicenseKey = params[8].toString();
					}
				}
				
				String currentClientToken = null;
				if (params.length > 9) {
					if (params[9] == null) {
						currentClientToken = "";
					} else {
						currentClientToken = params[9].toString();
					}
				}

				this.setClientInfo(cType, cId, dId, cVersion, cWidth, cHeight, osVer, channelId, currentLicenseKey, currentClientToken);
			}
		}
	}

	public void setClientInfo(int clientType, String clientId, String deviceId, String clientVersion, int screenWidth,
			int screenHeight, String osVersion, String channelId, String licenseKey, String clientToken) {
		this.clientType = clientType;
		this.clientId = clientId;
		this.deviceId = deviceId;
		this.clientVersion = clientVersion;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.osVersion = osVersion;
		this.channelId = channelId;
		this.liceseKey = licenseKey;
		this.clientToken = clientToken;
	}

	/**
	 * Updates only the four identity fields and leaves the other six untouched.
	 */
	public void setClientInfo(int clientType, String clientId, String deviceId, String clientVersion) {
		this.clientType = clientType;
		this.clientId = clientId;
		this.deviceId = deviceId;
		this.clientVersion = clientVersion;
	}

	@Override
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@Override
	public void excute(int taskId, Context context, TaskCallBack<T> callback, Class<T> clazz) {
		// Unlike the base class, no session id is looked up or sent; the request carries only the
		// ClientInfo.
		ClientInfo clientInfo = constructClientInfo();
		CusAsyncTask<?> cusAsyncTask = new CusAsyncTask<>(taskId, RequestMode.WITHOUT_CACHE,
				context, callback, methodName, clazz);
		cusAsyncTask.execute(clientInfo);
	}

	@Override
	public void excuteWithoutCache(int taskId, Context context, TaskCallBack<T> callback, Class<T> clazz) {
		ClientInfo clientInfo = constructClientInfo();
		CusAsyncTask<?> cusAsyncTask = new CusAsyncTask<>(taskId, RequestMode.WITHOUT_CACHE,
				context, callback, methodName, clazz);
		cusAsyncTask.execute(clientInfo);
	}

	private ClientInfo constructClientInfo() {
		ClientInfo clientInfo = new ClientInfo();
		// A type outside 1 to 7 sets no client type on the ClientInfo.
		switch (clientType) {
		case 1:
			clientInfo.setClientType(ClientType.SERVICE);
			break;
		case 2:
			clientInfo.setClientType(ClientType.SERVICE_PROXY);
			break;
		case 3:
			clientInfo.setClientType(ClientType.SERVICE_AGENT);
			break;
		case 4:
			clientInfo.setClientType(ClientType.ANDROID_PHONE);
			break;
		case 5:
			clientInfo.setClientType(ClientType.ANDROID_PAD);
			break;
		case 6:
			clientInfo.setClientType(ClientType.IPHONE);
			break;
		case 7:
			clientInfo.setClientType(ClientType.IPAD);
			break;
		}
		clientInfo.setClientId(clientId);
		clientInfo.setDeviceId(deviceId);
		clientInfo.setClientVersion(clientVersion);
		// The int sizes are narrowed to short, keeping only their low 16 bits.
		clientInfo.setScreenWidth((short) screenWidth);
		clientInfo.setScreenHeight((short) screenHeight);
		clientInfo.setOsVersion(osVersion);
		clientInfo.setChannelId(channelId);
		clientInfo.setLiceseKey(liceseKey);
		clientInfo.setClientToken(clientToken);
		return clientInfo;
	}
}
