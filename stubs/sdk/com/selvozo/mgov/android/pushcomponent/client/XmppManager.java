package com.selvozo.mgov.android.pushcomponent.client;

import android.util.Log;

/**
 * Stand-in for the push client's link to the push server (an XMPP connection): the push server
 * can't be had here. It keeps the server settings it is given, counts as connected from
 * connect() until disconnect(), opens no socket and never delivers a message.
 */
public class XmppManager {
	private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);

	/**
	 * Receives the push messages the link delivers.
	 */
	public interface MessageListener {
		public void onMessage(String title, String message);
	}

	private final String xmppHost;
	private final String xmppPort;
	private final String apiKey;
	private final MessageListener listener;
	private boolean connected;

	public XmppManager(String xmppHost, String xmppPort, String apiKey, MessageListener listener) {
		this.xmppHost = xmppHost;
		this.xmppPort = xmppPort;
		this.apiKey = apiKey;
		this.listener = listener;
	}

	public void connect() {
		if (!connected) {
			connected = true;
			Log.d(LOGTAG, "connected to " + xmppHost + ":" + xmppPort + " as " + apiKey);
		}
	}

	public void disconnect() {
		if (connected) {
			connected = false;
			Log.d(LOGTAG, "disconnected");
		}
	}
}
