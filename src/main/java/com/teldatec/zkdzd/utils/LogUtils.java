/*
 * Static wrappers over android.util.Log: error level with a caller's tag or the fixed TAG, and
 * debug level with a caller's tag.
 */
package com.teldatec.zkdzd.utils;

import android.util.Log;

public class LogUtils {

	/**
	 * Tag of the one-argument form.
	 */
	private static final String TAG = "zkdzd";

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

}
