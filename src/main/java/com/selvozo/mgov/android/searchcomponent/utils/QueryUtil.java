/*
 * Helpers for matching Chinese text by pinyin initials. hasChinese looks for any ideograph in the
 * basic CJK range, and getFirstLetterString maps each char through pinyin4j's PinyinHelper, so the
 * result can be searched in place of the text with the same indices.
 */
package com.selvozo.mgov.android.searchcomponent.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 文章内搜索用的中文检测与拼音首字母转换
 */
public class QueryUtil {

	/**
	 * 是否含有汉字（\u4E00 到 \u9FA5）
	 */
	public static boolean hasChinese(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= '\u4E00' && c <= '\u9FA5') {
				return true;
			}
		}
		return false;
	}

	/**
	 * 每个字符换成一个字符：汉字取其（第一个读音的）拼音首字母，小写；其他字符原样保留。
	 * 结果与原文等长，下标一一对应，例如 "静安Park" 得到 "jaPark"。
	 */
	public static String getFirstLetterString(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// pinyin4j returns null for characters that are not Chinese, and those are kept
			// unchanged below; a reading starts with its lowercase initial letter.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
				sb.append(pinyins[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
