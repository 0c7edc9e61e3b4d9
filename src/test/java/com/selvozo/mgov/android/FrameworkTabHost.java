/*
 * Empty shadows for TabHost and TabSpec. Because they are listed in AppTestBase's Config, they
 * replace Robolectric's TabHost handling for every subclass.
 */
package com.selvozo.mgov.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps added tabs in a list and hangs their indicators on the
 * TabHost instead of its TabWidget. These shadows implement nothing, so the framework's TabHost and
 * TabSpec run as on a device.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

	/**
	 * Nested so the Config can name it as FrameworkTabHost.FrameworkTabSpec next to the outer
	 * shadow.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}
}
