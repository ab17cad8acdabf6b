/*
 * Turns an ad click into an action chosen by the ad's click type. Type "1" first runs a permission
 * request through PermissionHelper and starts ApkDownloader only once everything is granted; type
 * "2" opens the return URL in WebViewActivity. Every ad view and ad activity in this SDK calls
 * open after reporting the click.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentalix.mobiadsdk.bean.Ad;

import java.util.List;

import adsdk.internal.core.util.permission.PermissionGroup;
import adsdk.internal.core.util.permission.PermissionHelper;
import adsdk.internal.core.util.permission.PermissionCallback;
import adsdk.internal.core.util.LogUtils;
import adsdk.internal.core.task.download.ApkDownloader;

/**打开广告的目标：按点击类型下载APK或打开网页（与插屏广告的点击处理相同）*/
public class AdTargetOpener {

	/**
	 * The string comparisons put the literal first, so a null click type matches nothing and opens
	 * nothing, as does any unknown value.
	 */
	public static void open(Activity activity, Ad ad) {
		String adclickType = ad.getAdclickType();
		if ("1".equals(adclickType)) {	//下载类型
			downloadApk(activity, ad);
		}else if ("2".equals(adclickType)) { //网页类型
			openWebPage(activity, ad.getAdreturnUrl());
		}else if ("3".equals(adclickType)) { //视频
			
		}
	}

	/** 下载APK：全部权限授予后才开始下载 */
	private static void downloadApk(final Activity activity, final Ad ad) {
		// PermissionHelper calls this either at once, when every permission is already granted, or
		// later from its request activity.
		PermissionCallback requestListener=new PermissionCallback() {

			@Override
			public void onGranted(List<String> permissions, boolean all) {
				// all is true only when no requested permission was denied. A partial grant sends
				// the user to the app's settings page instead of downloading.
				if (all) {
					new ApkDownloader().start(ad.getAddownUrl(), null, activity);
					Toast.makeText(MobiAdSdkInside.aContext, "开始下载APK", Toast.LENGTH_LONG).show();
				}else { //用户部分操作
					PermissionHelper.openSettings(activity);
				}
			}

			@Override
			public void onDenied(List<String> permissions, boolean never) {
				// never is true when a denied permission has no rationale to show. The system will
				// not ask again, so the settings page is the only way left to grant it.
				if (never) {
					PermissionHelper.openSettings(activity);
				}else { //用户拒绝权限
					Toast.makeText(MobiAdSdkInside.aContext, "权限拒绝，将无法下载应用。", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// If everything is already granted, the callback runs synchronously inside request and the
		// download starts before this method returns.
		PermissionHelper.with(activity).permission(PermissionGroup.REQUIRED)
		.request(requestListener);
	}

	private static void openWebPage(Activity activity, String path) {
		LogUtils.d("跳转H5页面：path="+path);
		// An empty or null path opens nothing.
		if (!TextUtils.isEmpty(path)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			// WebViewActivity reads the same "URL" key, so both sides must change together.
			intent.putExtra("URL", path);
			activity.startActivity(intent);
		}
	}
}
