/*
 * Taps the home page's buttons and checks what each one does: bottom-bar entries start activities,
 * one title button shows the search popup, and the drop-down menu places a call or kills the
 * process. The refresh button must load the home page again.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.jinganmain.SystemSetActivity;
import com.selvozo.mgov.android.searchcomponent.SearchBox;
import com.selvozo.mgov.android.searchcomponent.ui.JinganMapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** The cmd:// and tel:// buttons of the home page's title bar, drop-down menu and bottom bar. */
public class CommandsTest extends AppTestBase {

	private PopupWindow popup() {
		// Returns the latest popup the app created. The search box and the drop-down menu are both
		// popups, so this always means the one opened last.
		return shadowOf(app).getLatestPopupWindow();
	}

	/** Opens the title's drop-down menu and picks an item. */
	private void pickMenuItem(Activity home, int position) {
		home.findViewById(R.id.textViewTitle).performClick();
		ListView items = (ListView) popup().getContentView().findViewById(R.id.listView);
		assertEquals(2, items.getCount());
		// The shadow's performItemClick fires the list's item listener for that position, which
		// dismisses the menu first.
		shadowOf(items).performItemClick(position);
	}

	@Test
	public void buttonsRunTheirCommands() throws Exception {
		Activity home = startApp();
		ViewGroup bottom = (ViewGroup) home.findViewById(R.id.bottombar_container);
		bottom.getChildAt(3).performClick();
		// getNextStartedActivity takes the intent, so the next assertion sees only the next
		// activity started.
		assertEquals(SystemSetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		bottom.getChildAt(1).performClick();
		assertEquals(JinganMapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.button_r1).performClick();
		// The search box is a PopupWindow subclass, so it is what getLatestPopupWindow returns
		// after this click.
		assertTrue(popup() instanceof SearchBox && popup().isShowing());

		pickMenuItem(home, 0);
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12345", call.getDataString());
		pickMenuItem(home, 1);
		// ShadowProcess records the kill instead of ending the JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void refreshLoadsTheHomePageAgain() throws Exception {
		Activity home = startApp();
		// Switching to the green bundle first makes the reload visible, because after the reload
		// the first title goes back to the blue bundle's entry.
		home.findViewById(R.id.buttonGreen).performClick();
		await(() -> text(home, R.id.textViewTitle1).equals("医疗机构"));
		home.findViewById(R.id.button_r2).performClick();
		// The page's second load shows the blue bundle again.
		await(() -> text(home, R.id.textViewTitle1).equals("静安新闻"));
		assertEquals("静安", text(home, R.id.textViewTitle).trim());
	}
}
