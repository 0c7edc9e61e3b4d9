/*
 * Defines the SQLite schema for one cache table keyed by content key and offers update and delete
 * helpers over it. Each helper opens a writable database, runs one statement and closes it, so no
 * connection is held between calls. DBService also uses the column-name constants as the keys of
 * its record maps, both to build rows and to read query results. Renaming one of them therefore
 * changes the schema and those maps together.
 */
package com.selvozo.mgov.android.nf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDBOpenHelper extends SQLiteOpenHelper{

	public static final String DATABASE_NAME = "cache.db";
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "cache_table";
	public static final String _CONTENT_KEY = "_content_key";
	public static final String _CACHE_PATH = "__cache_path";
	public static final String _CACHE_TYPE = "_cache_type";
	public static final String _CACHE_TIME = "_cache_time";
	public static final String _VALIDATE_PERIOD = "_validate_period";
	
	public CacheDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * 创建数据表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The content key is the primary key, so the table holds at most one row per key; the time
		// and period columns are declared as varchar and are written as strings.
		String sql = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+_CONTENT_KEY+" text not null primary key, "+_CACHE_PATH+" text, "+_CACHE_TYPE+" text, "+_CACHE_TIME+" varchar(20), "+_VALIDATE_PERIOD+" varchar(30)); ";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every cached row instead of migrating it, then onCreate
		// rebuilds the empty table.
		String sql = "DROP TABLE IF EXISTS cache_table";
		db.execSQL(sql);
		onCreate(db);
	}
	
	/**
	 * 删除缓存数据
	 * @param contentKey 请求地址
	 */
	public void delete(String contentKey){
		SQLiteDatabase db = getWritableDatabase();
		String where = "_content_key = ?";
		String[] whereValue = {contentKey};
		db.delete(TABLE_NAME, where, whereValue);
		db.close();
	}
	
	/**
	 * 更新缓存数据
	 * @param contentKey 
	 * @param cachePath 缓存文件
	 * @param cacheType 缓存类型
	 * @param cacheTime 缓存时间
	 * @param validatePeriod 有效周期
	 */
	public void update(String contentKey,String cachePath,String cacheType,String cacheTime,String validatePeriod){
	    SQLiteDatabase db = getWritableDatabase();
	    String where = "_content_key = ?";
		String[] whereValue = { contentKey };
		ContentValues cv = new ContentValues();
		cv.put(_CACHE_PATH, cachePath);
		cv.put(_CACHE_TYPE, cacheType);
		cv.put(_CACHE_TIME, cacheTime);
		cv.put(_VALIDATE_PERIOD, validatePeriod);
		// Only a row that already has this key changes; if none matches, nothing is inserted.
		db.update(TABLE_NAME, cv, where, whereValue);
		db.close();
	}
	
	/**
	 * 删除所有数据
	 * @return 执行行数
	 */
	public int deleteAll(){
		SQLiteDatabase db = getWritableDatabase();
		int rows = db.delete(TABLE_NAME, null, null);
		db.close();
		return rows;
	}
	
	/**
	 * 删除多行记录
	 * @param contentKeys 请求地址集合
	 * @return 执行行数
	 */
	public int deleteRows(String[] contentKeys){
		SQLiteDatabase db = getWritableDatabase();
		StringBuilder sb = new StringBuilder();
		// Builds one LIKE placeholder per key, joined by OR; three keys give "_content_key LIKE ?
		// OR _content_key LIKE ? OR _content_key LIKE ?". The keys are bound as the arguments, so
		// a % inside a key acts as a wildcard.
		for(int i=0; i <contentKeys.length;i++){
			sb.append("_content_key LIKE ?");
			if(i != contentKeys.length -1){
				sb.append(" OR ");
			}
		}
		int count = db.delete(TABLE_NAME, sb.toString(), contentKeys);
		db.close();
		return count;
	}
}
