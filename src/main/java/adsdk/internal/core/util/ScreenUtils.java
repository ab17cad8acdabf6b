/*
 * Reads the screen height in pixels from the Activity's current display metrics.
 */
package adsdk.internal.core.util;

import android.app.Activity;

/** 屏幕尺寸 */
public class ScreenUtils {

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
