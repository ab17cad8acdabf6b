/*
 * Builds the JSON bodies for the activation and ad sense requests, returning null when the JSON
 * cannot be built so callers must check before sending.
 */
package adsdk.base.core.net.service;

import android.content.Context;
import android.provider.Settings;

import com.fentalix.mobiadsdk.config.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.base.core.util.LogUtil;

/** 请求参数：发往服务器的 JSON，无法创建时为 null */
public class AdService {

	public static JSONObject buildActivateParams(Context context, String appId, String appKey, int adsenseStyle) {
		try {
			JSONObject json = new JSONObject();
			json.put("appid", appId);
			json.put("appkey", appKey);
			json.put("adsenseStyle", adsenseStyle);
			// When Settings.Secure has no android id the value is null, and JSONObject.put with
			// null leaves the key out.
			json.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			json.put("packageName", context.getPackageName());
			json.put("sdkVersion", Constants.SDK_VERSION);
			return json;
		} catch (JSONException e) {
			LogUtil.error("创建激活参数错误:" + e.getMessage());
			return null;
		}
	}

	public static JSONObject buildAdsenseParams(Context context, String adsenseId, String token, String appId, String appKey) {
		try {
			JSONObject json = new JSONObject();
			json.put("adsenseid", adsenseId);
			json.put("token", token);
			json.put("appid", appId);
			json.put("appkey", appKey);
			return json;
		} catch (JSONException e) {
			LogUtil.error("创建广告位参数错误:" + e.getMessage());
			return null;
		}
	}
}
