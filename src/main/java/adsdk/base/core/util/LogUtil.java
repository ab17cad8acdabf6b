/*
 * Sends SDK log lines to android.util.Log under the tag MobiAdSDK; info and error pass through
 * unconditionally.
 */
package adsdk.base.core.util;

import android.util.Log;

import com.fentalix.mobiadsdk.config.Constants;

/** SDK日志：debug 只在 Constants.DEBUG 为 1 时输出 */
public class LogUtil {

	private static final String TAG = "MobiAdSDK";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void debug(String msg) {
		if (Constants.DEBUG == 1) {
			Log.d(TAG, msg);
		}
	}
}
