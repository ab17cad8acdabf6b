/*
 * Opens the SQLite database mobi_ad.db at version 1 through one shared instance, creating the
 * ad_show_status table on first open.
 */
package adsdk.internal.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 广告展示次数数据库：表 ad_show_status（sourceid 广告id，sameday 缓存标记，time 当天展示次数） */
public class AdDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "mobi_ad.db";
	private static final int DB_VERSION = 1;

	private static AdDbHelper instance;

	private AdDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized AdDbHelper getInstance(Context context) {
		if (instance == null) {
			// Built from the application context, so an Activity passed to the first call is not
			// kept alive by the singleton.
			instance = new AdDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is filled automatically; sourceid and sameday are text, time an integer count.
		db.execSQL("create table ad_show_status (id integer primary key autoincrement, sourceid text, sameday text, time integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
