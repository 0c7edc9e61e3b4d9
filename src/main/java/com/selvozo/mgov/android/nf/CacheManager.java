/*
 * Caches Thrift objects on disk and keeps their expiry in a database. saveCache serializes an
 * object to a file named by the cache key in FileUtils' directory, then records the key, path,
 * save time and validity period through DBService. getCache looks up that record, checks that save
 * time plus period still lies in the future, and only then reads the file back into a new instance
 * of the requested class. clearCacheIfNeed and clearAllCache remove records through DBService, and
 * getCache reads a file only when a record is found for its key.
 */
package com.selvozo.mgov.android.nf;

import android.content.Context;
import android.text.TextUtils;

import com.selvozo.mgov.android.nf.db.DBService;
import com.selvozo.mgov.android.nf.utils.FileUtils;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.android.nf.utils.StrUtil;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ImageItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

public class CacheManager {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static <T> T getCache(Context context, String cacheKey, Class<T> presentClass) {
		T result = null;
		boolean cacheStatus = false;
		DBService dbService = new DBService(context);
		// A null map means no record; expired records and failed reads also end in null, so
		// callers cannot tell these cases apart.
		HashMap<String, String> cacheMap = dbService.findBy(cacheKey);
		if (cacheMap != null) {
			/*检查缓存是否过期*/
			cacheStatus = checkCacheValidate(cacheMap);
			/*缓存没过期*/
			if (cacheStatus) {
				LogUtils.v(CacheManager.class, "缓存  :" + cacheKey + "未过期");	
				result = deserializeObj(cacheKey, presentClass);
			}
		}
		return result;
	}

	/*
	 * 
	 * 检查缓存是否过期
	 */	
	private static boolean checkCacheValidate(HashMap<String, String> cacheMap) {
		boolean result = false;
		if (cacheMap != null) {
			LogUtils.v(CacheManager.class, "成功获取缓存  ");
			String cacheTimeStr = StrUtil.getStr(cacheMap, "_cache_time");	
			String validatePeriodStr = StrUtil.getStr(cacheMap, "_validate_period");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date cacheTime = null;
			try {
				// An unparseable save time leaves cacheTime null, and the entry is treated as
				// invalid.
				cacheTime = sdf.parse(cacheTimeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (cacheTime != null) {
				long validatePeriod = 0;
				try {
					// An unparseable period stays 0, so the deadline equals the save time and the
					// entry counts as expired.
					validatePeriod = Long.parseLong(validatePeriodStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The period is in seconds: a period of 600 on an entry saved at time T keeps it
				// valid until T plus 600000 ms.
				long cacheDeadTime = cacheTime.getTime() + 1000L*validatePeriod;
				long now = System.currentTimeMillis();
				if (now < cacheDeadTime) {				
					LogUtils.v(CacheManager.class, "缓存有效可用");	
					result = true;
				} else {
					LogUtils.v(CacheManager.class, "缓存已过期过期");	
				}		
			} else {
				LogUtils.v(CacheManager.class, "未获取缓存  ");
			}
		} else {
			LogUtils.v(CacheManager.class, "未获取缓存  ");
		}		
		return result;
	}

	public static <T> void saveCache(Context context, String cacheKey, T present) {

		// The file is written first, and this call writes no database record when that write
		// failed.
		boolean serCacheSuccess = serializeObj(cacheKey, present);
		String validatePeriod = getCacheTime(present);
		if (serCacheSuccess) {						
			DBService dbService = new DBService(context);	
			// This is the same directory serializeObj wrote to, so the stored path names the file
			// just written.
			String cachePath = FileUtils.getSavedFileDir();
			String cacheFullPath = cachePath + File.separator + cacheKey;
			HashMap<String, String> cacheMap = new HashMap<String, String>();
			cacheMap.put("_content_key", cacheKey);
			cacheMap.put("_cache_type", "plain");
			cacheMap.put("__cache_path", cacheFullPath);
			// This must be the same pattern checkCacheValidate parses; changing one requires
			// changing the other.
			cacheMap.put("_cache_time", StrUtil.getGivenFormatDate("yyyy-MM-dd HH:mm:ss"));
			cacheMap.put("_validate_period", validatePeriod);
			dbService.saveOrUpdateCache(cacheMap);	
		}
	}	

	public static <T> boolean serializeObj(String cacheKey, T present) {
		
		LogUtils.v(CacheManager.class, "缓存数据到本地");
		String cacheFilePath = FileUtils.getSavedFileDir();
		boolean result = false;
		if (!TextUtils.isEmpty(cacheFilePath)) {
			// Any existing file for the key is deleted first so the new bytes fully replace it.
			File cacheFile = new File(cacheFilePath, cacheKey);
			if (cacheFile.exists())
			{
				cacheFile.delete();				
			}
			FileOutputStream fileOut = null;
			try {
				fileOut = new FileOutputStream(cacheFile);
				TSerializer serializer = new TSerializer();									
				// present must be a Thrift TBase; any other type throws ClassCastException, which
				// is not caught here.
				byte[] serData = serializer.serialize((TBase)present);
				fileOut.write(serData);
				fileOut.flush();
				fileOut.close();
				// result turns true only after write, flush and close succeed; a TException leaves
				// it false without a log line.
				result = true;
				LogUtils.v(CacheManager.class, "缓存本地成功");	
			} catch (FileNotFoundException e) {
				LogUtils.v(CacheManager.class, "缓存本地失败"+e.getMessage());	
				e.printStackTrace();			
			} catch (IOException e) {
				LogUtils.v(CacheManager.class, "缓存本地失败"+e.getMessage());	
				e.printStackTrace();			
			} catch (TException e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(fileOut);
			}
		}
		return result;
	}

	public static <T> T deserializeObj(String contentKey, Class<T> presentClass) {
		T cacheObj = null;
		String cacheFilePath = FileUtils.getSavedFileDir();
		// An empty directory path means there is no storage to read, so null is returned.
		if (TextUtils.isEmpty(cacheFilePath)) {
			return cacheObj;
		} else {			
			FileInputStream fileIn = null;
			try {
				File cacheFile = new File(cacheFilePath, contentKey);
				fileIn = new FileInputStream(cacheFile);
				byte[] serData = IOUtils.toByteArray(fileIn);	
				TDeserializer deserializer = new TDeserializer();
				// presentClass needs an accessible no-argument constructor; the fresh instance is
				// then filled from the file bytes.
				T obj = presentClass.newInstance();

				deserializer.deserialize((TBase)obj, serData);
				fileIn.close();
				cacheObj = obj;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (TException e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(fileIn);
			}
		}
		return cacheObj;
	}

	/**
	 * 由于不同文档缓存时间可能不一样， 所以在这里取出文档中缓存时间
	 * 如果不存在默认缓存10天
	 * 
	 * @param present：规范产生的数据结构
	 * @return 文档中缓存时间，单位：秒
	 */
	private static <T> String getCacheTime(T present) {
		// This default applies to any type other than the four checked below.
		String result = String.valueOf(24L*60L*60L*10L);
		if (present instanceof PageItem) {
			// The object's own cacheSeconds overrides the default, so a value of 0 makes the entry
			// expire at once on the next getCache.
			result = String.valueOf(((PageItem)present).cacheSeconds);
		} else if (present instanceof ImageItem) {
			result = String.valueOf(((ImageItem)present).cacheSeconds);
		} else if (present instanceof ContentItem) {
			result = String.valueOf(((ContentItem)present).cacheSeconds);
		} else if (present instanceof ContentList) {
			result = String.valueOf(((ContentList)present).cacheSeconds);
		}
		return result;
	}

	/**
	 * 清楚所有缓存
	 * @param context
	 */
	public static void clearAllCache(Context context) {
		DBService dbService = new DBService(context);
		dbService.clearCache();
	}
	/**
	 * 如果领取到的文档中有要被清除的缓存，先清除缓存，
	 * 在获得文档之后才好更新缓存
	 * @param context
	 * @param presentContent 从服务端取到的报文中解析出来的类
	 */
	public static <T> void clearCacheIfNeed(Context context, T presentContent) {
		if (presentContent==null) {
			return ;
		}
		List<String> needToClearIds = null;
		// Only ContentItem and ContentList carry ids to clear; any other type returns without
		// touching the database.
		if ((presentContent instanceof ContentItem)) {
			ContentItem item = (ContentItem)presentContent;
			needToClearIds = item.getClearCacheContentId();

		} else if (presentContent instanceof ContentList) {
			ContentList list = (ContentList)presentContent;
			needToClearIds = list.getClearCacheIds();
		}
		if (needToClearIds == null || needToClearIds.isEmpty()) {
			return;
		} else {
			DBService dbService = new DBService(context);
			dbService.deleteCaches(needToClearIds);
		}
	}

}
