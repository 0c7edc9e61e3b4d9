/*
 * Checks how the client's logon session is obtained and attached to requests. The first request of
 * a process logs on with the client info read from the "client_info" preferences. The server
 * records each call as space-separated words ending in the session id, so the tests split the
 * clientLogon line and take its third word as the session and compare later calls against it.
 * GlobalValue.sessionMap is cleared between requests to force a request with no session held, and
 * the tests check that the cached, uncached and post paths each log on when they must.
 */
package com.selvozo.mgov.android.nf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selvozo.mgov.android.nf.cmd.PostDataCommand;
import com.selvozo.mgov.android.nf.utils.GlobalValue;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientInfo;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SessionTest extends NetworkTestBase {

	@Test
	public void logonSessionIsCarried() throws Exception {
		// The keys GlobalValue.initClientInfo writes.
		app.getSharedPreferences("client_info", Context.MODE_PRIVATE).edit().putInt("clientType", 5)
				.putInt("screenWidth", 720).putInt("screenHeight", 1280).putString("clientId", "c1").commit();
		// The preferences must be written before this first request, because the logon it triggers
		// reads them; clientType 5 comes back below as ANDROID_PAD.
		page("/view/home/jingan");
		list("/list/menu/jingan/xwzx", "");
		item("/view/web/jingan/about", true);
		List<String> calls = new ArrayList<String>(server.handler.calls);
		// "clientLogon c1 <session>": the third word is the session id.
		String sessionId = calls.get(0).split(" ")[2];
		assertEquals("clientLogon c1 " + sessionId, calls.get(0));
		// The logon plus three requests makes four calls, and all of them end in the same session,
		// so no second logon happened.
		assertEquals(4, calls.size());
		for (String call : calls) {
			assertTrue(call, call.endsWith(" " + sessionId));
		}
		ClientInfo info = server.handler.sessions.get(sessionId);
		assertEquals(ClientType.ANDROID_PAD, info.getClientType());
		assertEquals(720, info.getScreenWidth());
		assertEquals(1280, info.getScreenHeight());
	}

	@Test
	public void logonWithoutCacheSendsTheRequestAsGiven() throws Exception {
		item("/view/web/jingan/about", true);
		GlobalValue.sessionMap.clear();
		// Cached, yet asked without cache and with no session: the server must be asked.
		item("/view/web/jingan/about", false);
		List<String> calls = new ArrayList<String>(server.handler.calls);
		// The calls are the logon, the first fetch, a second logon after the map was cleared, and
		// the uncached fetch. The fourth call must carry the session that the third call obtained.
		assertEquals(4, calls.size());
		assertTrue(calls.get(3), calls.get(3).startsWith("viewContent /view/web/jingan/about " + calls.get(2).split(" ")[2]));

		GlobalValue.sessionMap.clear();
		PostDataCommand<String> cmd = new PostDataCommand<String>();
		cmd.setContentParams("/result/web/zhengmhd/zaixxf/post", "neirong=噪音", null, "文字");
		Reply<String> posted = new Reply<String>();
		// excuteWithoutCache with no session held must still log on before posting; the result id
		// it answers with is then read back.
		cmd.excuteWithoutCache(6, app, posted, String.class);
		String resultId = await(posted).data;
		assertEquals("文字", item(resultId, true).data.getAttributes().get("postStringData"));
	}

	@Test
	public void postAsTheFirstRequestLogsOn() throws Exception {
		// No session yet: the post, which never comes from the cache, logs on first.
		assertEquals("文字", item(post(), true).data.getAttributes().get("postStringData"));
		assertTrue(server.handler.calls.get(0).startsWith("clientLogon "));
	}

	@Test
	public void firstExcuteUsesTheSessionHeld() throws Exception {
		// A request without cache logs on; the process's first excute then posts with that session.
		item("/view/web/jingan/about", false);
		post();
		List<String> calls = new ArrayList<String>(server.handler.calls);
		// The calls are the logon, the uncached fetch and the post. The post ends in the logon's
		// session, so it reused that session rather than logging on again.
		assertEquals(3, calls.size());
		assertTrue(calls.get(2), calls.get(2).startsWith("postData ") && calls.get(2).endsWith(" " + calls.get(0).split(" ")[2]));
	}

	/**
	 * Sends a text-only form with no byte data through excute and returns the result item id that
	 * the server answers with.
	 */
	private String post() throws InterruptedException {
		PostDataCommand<String> cmd = new PostDataCommand<String>();
		cmd.setContentParams("/result/web/zhengmhd/zaixxf/post", "neirong=噪音", null, "文字");
		Reply<String> posted = new Reply<String>();
		cmd.excute(6, app, posted, String.class);
		return await(posted).data;
	}
}
