/*
 * Keeps a per-day show count for each ad source in the ad_show_status table, one row per sourceid
 * and sameday pair. getShowTime reads the count, hasRecord tells saveShowTime whether to update or
 * insert, and deleteBefore removes rows for earlier days.
 */
package com.fentalix.mobiadsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import adsdk.internal.core.db.AdDbHelper;

public class AdShowDao {

	/**
	 * Set once in the constructor from AdDbHelper.getInstance, and every method opens its database
	 * through it.
	 */
	public AdDbHelper dbHelper;
	public AdShowDao(Context context){
		dbHelper = AdDbHelper.getInstance(context);
	}
	

	/**
	 * Returns the time column of the first matching row, or 0 when no row matches, so a source
	 * with no record for that day reads as zero.
	 */
	public int getShowTime(String sourceid,String sameDay){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from ad_show_status where sourceid=? and sameday=?",
				new String[]{sourceid,sameDay});
		int time=0;
		if (cursor.moveToNext()) {
			time=cursor.getInt(cursor.getColumnIndex("time"));
		}
		cursor.close();
		return time;
	}	
	

	/**
	 * True as soon as one row matches the pair.
	 */
	public boolean hasRecord(String sourceid,String sameDay){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from ad_show_status where sourceid=? and sameday=? ",
				new String[]{sourceid,sameDay});
		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * Updates the row when one already exists for this sourceid and sameday, otherwise inserts
	 * one. The update repeats until it is accepted; a failed insert (-1) is given up, leaving
	 * the count as it was.
	 */
	public void saveShowTime(String sourceid,String sameDay,int time){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("sourceid", sourceid);
		values.put("sameday", sameDay);
		values.put("time", time);
		if (hasRecord(sourceid,sameDay)) {
			while (true) {
				long updateResult=db.update("ad_show_status", values, "sourceid=? and sameday=?", new String[]{sourceid,sameDay});
				if (updateResult>=0) {
					break;
				}
			}
		}else {
			long result=db.insert("ad_show_status", null, values);
			if (result!=-1) {
				db.close();
			}
		}
	}

	/**
	 * Removes rows whose sameday compares less than the argument under SQLite's ordering, so text
	 * day values must sort in date order for only earlier days to go.
	 */
	public void deleteBefore(String sameDay){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("ad_show_status","sameday< ?",new String[]{sameDay});
	}


}
