/*
 * Opens the network library's sample MainActivity directly and taps its two buttons. The first
 * button fetches an item and then its image, and textView1 ends up showing the image id. The
 * second button shows the item id. Both checks poll the text, because the requests complete off
 * the main thread.
 */
package com.selvozo.mgov.android.nf.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.nf.R;

import org.junit.Test;

/** The network library's sample screen; no screen of the app opens it, so it is opened directly. */
public class MainActivityTest extends AppTestBase {

	@Test
	public void buttonsFetchAndShowAnItemAndAnImage() throws Exception {
		Activity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.button1).performClick();
		// The item comes first, then the image; each shows its id.
		await(() -> text(main, R.id.textView1).equals("http://app.portal.example/content/xinwzx/portal/1392750978996.png"));
		// The item request must have reached the server, recorded with its id followed by a space
		// and the session.
		assertTrue(server.handler.calls.stream().anyMatch(c -> c.startsWith("viewContent /view/web/xinwzx/jingan/1393010177038 ")));
		main.findViewById(R.id.button2).performClick();
		await(() -> text(main, R.id.textView1).equals("/view/web/xinwzx/jingan/1393010177038"));
	}
}
