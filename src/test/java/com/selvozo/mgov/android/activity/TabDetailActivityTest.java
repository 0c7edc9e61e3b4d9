package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;

public class TabDetailActivityTest extends AppTestBase {

	@Test
	public void opensFromTheGreenBundleWithItsPage() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.buttonGreen).performClick();
		await(() -> text(home, R.id.textViewTitle3).equals("行政服务中心"));
		home.findViewById(R.id.textViewTitle3).performClick();
		Activity tab = follow(home);
		assertTrue(tab instanceof TabDetailActivity);
		assertEquals("行政服务中心", text(tab, R.id.textViewTitle).trim());
		ViewGroup bar = (ViewGroup) tab.findViewById(R.id.bottombar_container);
		assertEquals("首页", ((TextView) bar.getChildAt(0)).getText().toString());
		assertEquals("字号", ((TextView) bar.getChildAt(1)).getText().toString());
	}
}
