package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.monitor.Monitor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The event log: Monitor writes its events through CSVLogger, and ShowLogActivity shows the file. */
public class ShowLogActivityTest extends AppTestBase {

	/**
	 * Any read failure gives "", so the awaits below keep polling while the file is missing or not
	 * yet written instead of throwing.
	 */
	private static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void eventsAreLoggedAndLongPressOnTheTitleShowsThem() throws Exception {
		Activity home = startApp();
		File log = new File(Monitor.getLogFilePath());
		assertTrue(read(log).contains("IndexActivity.onCreate,Start,"));
		// The home page loads asynchronously, so the End line of queryPageItem may come later than
		// onCreate's Start line; the second fragment checks that the content id is written as a
		// comma-separated field of its own.
		await(() -> read(log).contains("queryPageItem,End,") && read(log).contains(",/view/home/jingan,"));
		home.findViewById(R.id.title_bar).performLongClick();
		Activity show = follow(home);
		assertTrue(show instanceof ShowLogActivity);
		assertEquals(log.getPath(), text(show, R.id.textView));
		assertEquals("file:///" + log.getPath(), shadowOf((WebView) show.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
