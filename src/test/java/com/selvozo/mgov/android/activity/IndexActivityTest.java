package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;

public class IndexActivityTest extends AppTestBase {

	@Test
	public void homeShowsPageTitleAndBlueBundle() throws Exception {
		Activity home = startApp();
		assertTrue(home instanceof IndexActivity);
		assertEquals("静安", text(home, R.id.textViewTitle).trim());
		// The blue bundle is div 2 of the page: /list/menu/jingan/xwzx.
		assertEquals("静安新闻", text(home, R.id.textViewTitle1));
		assertEquals("静安概况", text(home, R.id.textViewTitle2));
		assertEquals("今日天气", text(home, R.id.textViewTitle3));
	}

	@Test
	public void greenButtonShowsItsBundle() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.buttonGreen).performClick();
		// The green bundle is div 1: /list/menu/jingan/bmfw.
		waitFor(() -> text(home, R.id.textViewTitle1).equals("医疗机构"));
		assertEquals("学校", text(home, R.id.textViewTitle2));
	}
}
