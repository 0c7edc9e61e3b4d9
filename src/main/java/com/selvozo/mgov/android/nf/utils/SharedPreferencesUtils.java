/*
 * Saves a map of values into a named private preferences file, writing each entry with the put
 * method matching its runtime type and committing once at the end.
 */
package com.selvozo.mgov.android.nf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtils {
	/**
	 * 
	 * @param context
	 * @param sharedPrefName SharedPreferences 名
	 * @param map 存放 key/value
	 * @return boolean
	 */
	public static boolean savePrefs(Context context, String sharedPrefName, HashMap<String, Object> map) {
		SharedPreferences sp = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Null values and types other than Boolean, String, Integer, Long and Float are skipped
		// without notice.
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object val = entry.getValue();
			// The checks are separate ifs, but the types are disjoint, so each entry is written at
			// most once.
			if (val instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) val);
			}
			if (val instanceof String) {
				editor.putString(entry.getKey(), (String) val);
			}
			if (val instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) val);
			}
			if (val instanceof Long) {
				editor.putLong(entry.getKey(), (Long) val);
			}
			if (val instanceof Float) {
				editor.putFloat(entry.getKey(), (Float) val);
			}
		}
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
}
