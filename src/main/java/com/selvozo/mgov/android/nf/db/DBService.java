/*
 * Wraps CacheDBOpenHelper to store, look up and remove cache records, each passed as a map from
 * the helper's column names to string values. A write either inserts a new row, replaces the row
 * with the same content key, or updates it in place. Reads return the stored row as a new map, or
 * null when the key is absent. Each method opens and closes the database itself, so no state is
 * kept beyond the helper. deleteCaches rewrites request strings into the stored key form before a
 * prefix delete.
 */
package com.selvozo.mgov.android.nf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.android.nf.utils.StrUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 数据库缓存服务
 */
public class DBService {
	/**
	 * One helper shared by every method; the database is opened again on each call.
	 */
	private CacheDBOpenHelper openHelper;
	public DBService(Context context){
		this.openHelper = new CacheDBOpenHelper(context);
	}
	
	/**
	 * 存储缓存
	 */
	public long persistCache(HashMap<String,String> fileMap){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(CacheDBOpenHelper._CONTENT_KEY, StrUtil.getStr(fileMap, CacheDBOpenHelper._CONTENT_KEY));
		contentValues.put(CacheDBOpenHelper._CACHE_PATH, StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_PATH));
		contentValues.put(CacheDBOpenHelper._CACHE_TYPE, StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_TYPE));
		contentValues.put(CacheDBOpenHelper._CACHE_TIME, StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_TIME));
		contentValues.put(CacheDBOpenHelper._VALIDATE_PERIOD, StrUtil.getStr(fileMap, CacheDBOpenHelper._VALIDATE_PERIOD));
		// SQLiteDatabase.insert returns -1 on failure, for example when a row with this content
		// key already exists, because that column is the primary key.
		long insertId = db.insert(CacheDBOpenHelper.TABLE_NAME, null, contentValues);
		db.close();
		return insertId;
	}
	
	/**
	 * 存储或更新缓存信息表(缓存信息已经存在的更新，不存在的插入)
	 */
	public void saveOrUpdateCache(HashMap<String,String> fileMap){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(CacheDBOpenHelper._CONTENT_KEY, StrUtil.getStr(fileMap, CacheDBOpenHelper._CONTENT_KEY));
		contentValues.put(CacheDBOpenHelper._CACHE_PATH, StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_PATH));
		contentValues.put(CacheDBOpenHelper._CACHE_TYPE, StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_TYPE));
		contentValues.put(CacheDBOpenHelper._CACHE_TIME, StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_TIME));
		contentValues.put(CacheDBOpenHelper._VALIDATE_PERIOD, StrUtil.getStr(fileMap, CacheDBOpenHelper._VALIDATE_PERIOD));
		try {
			// CONFLICT_REPLACE removes any existing row with the same content key and inserts the
			// new one, which gives the insert-or-update behaviour.
			db.insertWithOnConflict(CacheDBOpenHelper.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
			db.close();
			LogUtils.v(this.getClass(), "保存或更新数据库缓存信息成功");
		} catch (Exception e) {
			// Failures are printed and not rethrown, so the caller cannot tell whether the row was
			// written.
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	/**
	 * 删除所有缓存
	 */
	public void deleteAllCache(){
		SQLiteDatabase database = openHelper.getWritableDatabase();
		String sql = "delete from cache_table";
		database.execSQL(sql);
		database.close();
	}
	
	/**
	 * 更新缓存信息
	 */
	public void updateCache(HashMap<String,String> fileMap){
		// Reads all five columns from the map and delegates to the helper's update, which changes
		// only an existing row with this key.
		String contentKey = StrUtil.getStr(fileMap, CacheDBOpenHelper._CONTENT_KEY);
		String cachePath = StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_PATH);
		String cacheType = StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_TYPE);
		String cacheTime = StrUtil.getStr(fileMap, CacheDBOpenHelper._CACHE_TIME);
		String validatePeriod =  StrUtil.getStr(fileMap, CacheDBOpenHelper._VALIDATE_PERIOD);
		openHelper.update(contentKey, cachePath, cacheType, cacheTime, validatePeriod);
	}
	
	/**
	 * 通过id删除指定的缓存信息
	 */
	public void deleteCacheById(String contentKey){
		openHelper.delete(contentKey);
	}
	
	public void deleteCaches(List<String> list){
		// A null or empty list returns before any database access.
		if(list == null || list.isEmpty()){
			return;
		}
		String[] array = new String[list.size()];
		array = list.toArray(array);
		for(int index=0; index <array.length ;index++){
			// 与缓存键相同的字符替换，再以前缀匹配
			array[index] = array[index].trim().replaceAll("\\?", "\\$");
			array[index] = array[index].trim().replaceAll("&", "_");
			array[index] = array[index].trim().replaceAll("=", "__");
			array[index] = array[index].trim().replaceAll("\\/", "-");
			// Worked example: " a/b?x=1 " is trimmed and becomes "a-b$x__1" after the four
			// replacements, then "a-b$x__1%". In deleteRows that pattern removes every key that
			// starts with "a-b$x__1".
			array[index] = array[index] + "%";
		}
		openHelper.deleteRows(array);
	}
	
	/**
	 * 根据请求链接取得缓存文件信息
	 * @param contentKey
	 * @return
	 */
	public HashMap<String,String> findBy(String contentKey){
		SQLiteDatabase db =openHelper.getReadableDatabase();
		String selection = CacheDBOpenHelper._CONTENT_KEY+"="+"?";
		String[] selectionArgs ={contentKey};
		// Exact match on the content key; the key is bound as an argument, not concatenated into
		// the SQL.
		Cursor cursor = db.query(CacheDBOpenHelper.TABLE_NAME, null, selection, selectionArgs, null, null, null);
		HashMap<String,String> fileDetailInfo = null;
		if(cursor !=null){
			// The key is unique, so at most one row matches; the first row is copied into the map
			// and returned at once, after the cursor and database are closed.
			while(cursor.moveToNext()){
				fileDetailInfo = new HashMap<String,String>();
				fileDetailInfo.put(CacheDBOpenHelper._CONTENT_KEY, cursor.getString(cursor.getColumnIndex(CacheDBOpenHelper._CONTENT_KEY)));
				fileDetailInfo.put(CacheDBOpenHelper._CACHE_PATH, cursor.getString(cursor.getColumnIndex(CacheDBOpenHelper._CACHE_PATH)));
				fileDetailInfo.put(CacheDBOpenHelper._CACHE_TYPE, cursor.getString(cursor.getColumnIndex(CacheDBOpenHelper._CACHE_TYPE)));
				fileDetailInfo.put(CacheDBOpenHelper._CACHE_TIME, cursor.getString(cursor.getColumnIndex(CacheDBOpenHelper._CACHE_TIME)));
				fileDetailInfo.put(CacheDBOpenHelper._VALIDATE_PERIOD, cursor.getString(cursor.getColumnIndex(CacheDBOpenHelper._VALIDATE_PERIOD)));
				LogUtils.v(this.getClass(), "存在缓存  : "+contentKey);
				cursor.close();
				db.close();
				return fileDetailInfo;
			}
			LogUtils.v(this.getClass(), "不存在缓存  : "+contentKey);
			cursor.close();
		}
		db.close();
		// Reached only when no row matched or the cursor was null, so the result is null.
		return fileDetailInfo;
	}
	
	/**
	 * 根据URL查询记录数
	 * @param contentKey 请求URL
	 * @return 数量
	 */
	public int queryCountBy(String contentKey){
	    int count = 0 ;
	    SQLiteDatabase db =openHelper.getReadableDatabase();
		String selection = CacheDBOpenHelper._CONTENT_KEY+"="+"?";
		String[] selectionArgs ={contentKey};
		Cursor cursor = db.query(CacheDBOpenHelper.TABLE_NAME, null, selection, selectionArgs, null, null, null);
		if(cursor !=null){
			// The count is 0 or 1 because the content key is the primary key.
			count = cursor.getCount();
			cursor.close();
			db.close();
			return count;
		}
		db.close();
		return count;
	}
	
	/**
	 * 清楚所有缓存
	 */
	public void clearCache(){
		// Deletes every row through the helper; deleteAllCache does the same with a raw DELETE
		// statement.
		openHelper.deleteAll();
	}
}
