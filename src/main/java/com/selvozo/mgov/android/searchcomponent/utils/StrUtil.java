/*
 * Returns the file name from a path or URL without its extension; null gives an empty string.
 */
package com.selvozo.mgov.android.searchcomponent.utils;

public class StrUtil {
	public static String getResourceName(String url) {
		String imgName = url;
		if (url == null) {
			imgName = "";
		} else {
			int lineStart = url.lastIndexOf("/");
			try {
				if (lineStart > -1)
					imgName = url.substring(lineStart + 1);
				// Cuts at the first dot, so "a/b/icon.v2.png" gives "icon".
				int start = imgName.indexOf(".");

				if (start > -1)
					imgName = imgName.substring(0, start);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println(imgName);
		}
		return imgName;
	}
}
