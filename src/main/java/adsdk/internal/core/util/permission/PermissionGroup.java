/*
 * Lists the runtime permissions AdTargetOpener asks for before an APK download.
 */
package adsdk.internal.core.util.permission;

import android.Manifest;

/** SDK需要申请的运行时权限 */
public class PermissionGroup {
	public static final String[] REQUIRED = {Manifest.permission.READ_PHONE_STATE};
}
