/*
 * Sends a tag and message to Android's info-level log.
 */
package com.meltefen.util;

import android.util.Log;

public class LogUtil {

    public static void showInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
