/*
 * Each call to d opens the file in append mode, writes one line and closes the file again. The
 * method is synchronized, so lines from different threads do not interleave. The directory and
 * file name are static and must be set before the first write.
 */
package com.selvozo.mgov.android.monitor;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 把监控日志按行追加到 CSV 文件（UTF-8）。目录与文件名由 Monitor 在启用时设置。
 */
public class CSVLogger {
	private static String PATH_SDCARD_DIR;
	private static String FILE_NAME;

	public static void setPATH_SDCARD_DIR(String path) {
		PATH_SDCARD_DIR = path;
	}

	public static void setFILE_NAME(String fileName) {
		FILE_NAME = fileName;
	}

	/**
	 * 日志文件的完整路径，目录以 "/" 结尾，例如 "/sdcard/Linrun/" 加文件名
	 */
	public static String getFileFullPath() {
		return PATH_SDCARD_DIR + FILE_NAME;
	}

	/**
	 * 把 row 作为一行追加到日志文件，并以 tag 写入 logcat；写文件失败只记入 logcat
	 */
	public static synchronized void d(String tag, String row) {
		Log.d(tag, row);
		Writer writer = null;
		try {
			// mkdirs also returns false when the directory already exists, so its result is not
			// used; a real failure shows up when the file is opened.
			new File(PATH_SDCARD_DIR).mkdirs();
			writer = new OutputStreamWriter(new FileOutputStream(getFileFullPath(), true), "UTF-8");
			writer.write(row);
			writer.write("\n");
		} catch (IOException e) {
			Log.e(tag, "写日志文件失败: " + e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
