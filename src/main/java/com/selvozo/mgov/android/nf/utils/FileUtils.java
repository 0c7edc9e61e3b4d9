/*
 * Finds the external storage root and builds the download directory "jingan/files/" beneath it,
 * creating the directory when absent. Callers get null when storage is not mounted or the
 * directory cannot be created.
 */
package com.selvozo.mgov.android.nf.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
	
	/**
	 * 判断SDCard是否存在
	 * **/
	public static boolean isSDCardExist(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获取SDCard的目录路径功能
	 * */
	public static String getSDCardPath(){
		File sdcardDir = null;
		boolean sdcardExist = isSDCardExist();
		if(sdcardExist){
			sdcardDir = Environment.getExternalStorageDirectory();
			return sdcardDir.toString();
		}
		return null;
	}
	
	/**
	 * 获得文件下载指定目录
	 * */
	public static String getSavedFileDir(){
		String sdCardPath = getSDCardPath();
		String dir = null;
		
		if(!TextUtils.isEmpty(getSDCardPath())){
			File path = new File(sdCardPath + File.separator + "jingan/files/");
			if(!path.exists()){
				// If mkdirs fails, dir stays null and the caller gets null.
				if(path.mkdirs()){
					LogUtils.v(FileUtils.class, "file path : " + path.toString());
					dir = path.toString();
				}
			}else{
				LogUtils.v(FileUtils.class, "file path : " + path.toString());
				dir = path.toString();
			}
		}
		
		return dir;
	}
}
