/*
 * Returns 1 when the host app's ApplicationInfo flags include FLAG_DEBUGGABLE, otherwise 0.
 */
package adcore.internal.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** 宿主应用是否可调试：1 是，0 否 */
public class DebugModeChecker {

	public static int isDebugMode(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
	}
}
