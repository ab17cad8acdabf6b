/*
 * Parses an activation answer: the ad sense fields come from AdsenseParser.fill, then five
 * optional strings that become null when their key is missing.
 */
package adsdk.base.core.net.model;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.base.core.task.HttpTask;

/** 解析激活应答 */
public class ActivateParser implements HttpTask.Parser<ActivateResponse> {

	@Override
	public ActivateResponse parse(String body) throws JSONException {
		// A body that is not a JSON object throws JSONException here, before any field is read.
		JSONObject json = new JSONObject(body);
		ActivateResponse response = new ActivateResponse();
		AdsenseParser.fill(response, json);
		response.setToken(json.optString("token", null));
		response.setInterfaceUrl(json.optString("interfaceUrl", null));
		response.setReportUrl(json.optString("reportUrl", null));
		response.setCacheTag(json.optString("cacheTag", null));
		response.setDebug(json.optString("debug", null));
		return response;
	}
}
