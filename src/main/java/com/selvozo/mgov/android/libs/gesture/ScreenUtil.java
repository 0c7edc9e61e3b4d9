/*
 * Reads the display width and height in pixels from the context's resources into a small Screen
 * holder. The values follow the current orientation, so rotating the device swaps them, and
 * toString prints them as width x height.
 */
package com.selvozo.mgov.android.libs.gesture;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

	/**
	 * 屏幕宽高（像素）
	 */
	public static class Screen {
		public int widthPixels;
		public int heightPixels;

		@Override
		public String toString() {
			return widthPixels + "x" + heightPixels;
		}
	}

	/**
	 * 取得屏幕的宽高像素，随当前方向变化
	 */
	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		screen.widthPixels = dm.widthPixels;
		screen.heightPixels = dm.heightPixels;
		return screen;
	}
}
