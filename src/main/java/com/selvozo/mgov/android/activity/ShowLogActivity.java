/*
 * Shows the monitor's log file path in a text view and loads the same file into a WebView. After
 * half a second it scrolls to the end so the newest entries are visible.
 */
package com.selvozo.mgov.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.monitor.Monitor;

/**
 * 显示监控日志文件的路径和内容。
 */
public class ShowLogActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor_main);
		TextView textView = (TextView) findViewById(R.id.textView);
		textView.setText(Monitor.getLogFilePath());
		final WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("file:///" + Monitor.getLogFilePath());

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// pageDown(true) jumps to the bottom; the delay gives the file time to load first.
				webView.pageDown(true);
			}
		}, 500);
	}
}
