/*
 * Switches performance logging on or off from resources: init reads the enable flag and points
 * CSVLogger at a folder on external storage. After that, the logEvent methods append CSV rows of
 * event, phase, time, info and process memory. Nothing is written while the flag is false, and
 * init must run first because enabled starts false.
 */
package com.selvozo.mgov.android.monitor;

import android.app.Application;
import android.os.Debug;
import android.os.Environment;

import com.selvozo.mgov.android.R;

public class Monitor {
	
	private static boolean enabled = false;
	
	private Monitor() {/*cannot be instantialized*/}
	
	public static boolean init(Application app) {
		boolean result = false;
		// enabled follows the resource flag even when storage is missing; only the return value
		// reports whether the log path was set.
		enabled = app.getResources().getBoolean(R.bool.enable);
		if (enabled) {
			String sdPath = getSDPath();
			if (sdPath != null) {
				CSVLogger.setPATH_SDCARD_DIR(sdPath + "/Linrun/");
				CSVLogger.setFILE_NAME(app.getResources().getString(R.string.log_file_name));
				result = true;
			}
		}
		
		return result;
	}
	
    private static String getSDPath(){ 
        String path = null;
        // Stays null unless external storage is mounted read-write.
        boolean statu = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
        if (statu){
            path = Environment.getExternalStorageDirectory().toString();
        }
        
        return path; 
    } 	
	
    public static void log (String eventName, String startOrEnd, String info) {
    	if (enabled) {
			StringBuilder logInfo = new StringBuilder();
			// A row reads like load,Start,<millis>,NULL,12.50 MB; commas inside eventName or info
			// would add extra columns.
			logInfo.append(eventName).append(",")
				   .append(startOrEnd).append(",")
				   .append(System.currentTimeMillis()).append(",")
				   .append(info).append(",")
				   .append(getCurrentProcessMemory());
			
			String className = "Monitor";
			CSVLogger.d(className, logInfo.toString());
    	} 
    }
	
	public static void logEventStart(String eventName, String info) {
		if (enabled) {
			log(eventName, "Start", info);
		}
	}
	
	public static void logEventStart(String eventName) {
		if (enabled) {
			log(eventName, "Start", "NULL");
		}
	}
	
	public static void logEventEnd(String eventName, String info) {
		if (enabled) {
			log(eventName, "End", info);
		}
	}

	public static void logEventEnd(String eventName) {
		if (enabled) {
			log(eventName, "End", "NULL");
		}
	}
	
	private static String getCurrentProcessMemory() {
		Debug.MemoryInfo mi = new Debug.MemoryInfo();
		Debug.getMemoryInfo(mi);
		// Private dirty memory is reported in kB, so 2560 becomes "2.50 MB".
		return String.format("%.2f MB", mi.getTotalPrivateDirty()/1024.0);
	}	
	
	public static String getLogFilePath() {
		return CSVLogger.getFileFullPath();
	}

	public static boolean isEnabled() {
		return enabled;
	}	
	
}
