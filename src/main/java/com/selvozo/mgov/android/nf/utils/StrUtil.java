/*
 * Small string helpers: a null-tolerant map lookup and the current time formatted with a
 * caller-given pattern.
 */
package com.selvozo.mgov.android.nf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class StrUtil {
	/**
	 * 获取字符的帮助类
	 * 当key对应的value为null,把value替换成""
	 * **/
    public static String getStr(HashMap<String,String> item,String key){
    	if(item==null){
    		return "";
    	}
    	String value = item.get(key);
    	if (value == null) {
    		return "";
    	}
    	// Whitespace is trimmed, so "  a " becomes "a".
    	return value.trim();
    }
    
    /**
     *获得指定格式的系统日期
     * @param template
     * @return
     */
    public static String getGivenFormatDate(String template){
    	Date date = new Date(System.currentTimeMillis());
    	// A fresh formatter per call; an invalid pattern makes the SimpleDateFormat constructor
    	// throw IllegalArgumentException.
    	SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.getDefault());
    	return sdf.format(date);
    }
}
