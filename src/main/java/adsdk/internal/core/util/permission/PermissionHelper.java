package adsdk.internal.core.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. All already granted: onGranted(all, true) at once. Otherwise a
 * see-through RequestActivity asks the user over the caller's Activity and reports the answer.
 */
public class PermissionHelper {

	/** The request in progress; RequestActivity answers it. */
	static PermissionCallback pendingCallback;

	private final Activity activity;
	private String[] permissions = new String[0];

	private PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	public static PermissionHelper with(Activity activity) {
		return new PermissionHelper(activity);
	}

	public PermissionHelper permission(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public void request(PermissionCallback callback) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			callback.onGranted(Arrays.asList(permissions), true);
			return;
		}
		pendingCallback = callback;
		Intent intent = new Intent(activity, RequestActivity.class);
		intent.putExtra(RequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
		activity.startActivity(intent);
	}

	/** 打开本应用的设置页 */
	public static void openSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	/** Asks for the permissions in its extra and hands the answer to the pending callback. */
	public static class RequestActivity extends Activity {

		static final String EXTRA_PERMISSIONS = "permissions";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			List<String> granted = new ArrayList<String>();
			List<String> denied = new ArrayList<String>();
			boolean never = false;
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					granted.add(permissions[i]);
				} else {
					denied.add(permissions[i]);
					// Without a rationale to show, the system will not ask again.
					never |= !shouldShowRequestPermissionRationale(permissions[i]);
				}
			}
			PermissionCallback callback = pendingCallback;
			pendingCallback = null;
			finish();
			if (callback == null) {
				return;
			}
			if (denied.isEmpty()) {
				callback.onGranted(granted, true);
			} else if (!granted.isEmpty()) {
				callback.onGranted(granted, false);
			} else {
				callback.onDenied(denied, never);
			}
		}
	}
}
