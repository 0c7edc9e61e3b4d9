/*
 * Builds a debug dump of an object: its class name on the first line, then name=value lines for
 * every declared field, static ones included, walking from the object's class up through each
 * superclass to Object.
 */
package com.selvozo.mgov.android.monitor;

import java.lang.reflect.Field;

class ToStringUtil {
	public static String toString(Object obj) {
		StringBuilder sb = new StringBuilder();
		toString(obj, obj.getClass(), sb);
		sb.insert(0, "\n");
		sb.insert(0, obj.getClass().getName());
		return sb.toString();
	}
	private static void toString(Object obj, Class clazz, StringBuilder sb) {
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			try {
				sb.append(fields[i].getName()).append("=").append(fields[i].get(obj)).append("\n");
			} catch (Exception e) {
				e.printStackTrace();				
			}
		}
		
		Class superClazz = clazz.getSuperclass();
		
		if (superClazz != null) {
			toString(obj, superClazz, sb);
		}
	}
}
