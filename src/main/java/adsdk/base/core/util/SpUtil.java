/*
 * Reads and writes string settings in the app's private mobi_ad_sdk preferences. putString saves
 * with apply, which updates the in-memory values at once and writes the file later, so a read
 * right after a write already sees it.
 */
package adsdk.base.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的SharedPreferences：interfaceUrl（服务器地址）、reportUrl（事件上报地址）等配置。
 */
public class SpUtil {

	private static final String NAME = "mobi_ad_sdk";

	private final SharedPreferences preferences;

	private SpUtil(Context context) {
		// The application context is used so that no wrapper holds on to an Activity passed in by
		// a caller.
		preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The system caches the preferences object, so each call reads the same settings. */
	public static SpUtil getInstance(Context context) {
		return new SpUtil(context);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
