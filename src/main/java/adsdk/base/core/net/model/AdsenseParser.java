/*
 * Turns a JSON answer into an AdsenseResponse; fill is shared with ActivateParser.
 */
package adsdk.base.core.net.model;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.AdSense;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adsdk.base.core.task.HttpTask;

/** 解析广告位列表的应答 */
public class AdsenseParser implements HttpTask.Parser<AdsenseResponse> {

	@Override
	public AdsenseResponse parse(String body) throws JSONException {
		AdsenseResponse response = new AdsenseResponse();
		// Throws JSONException when the body is not a JSON object.
		fill(response, new JSONObject(body));
		return response;
	}

	/** code, message and adSenseList (an empty list when the answer has none). */
	static void fill(AdsenseResponse response, JSONObject json) {
		// A missing code becomes -1, so it never reads as the success code 200.
		response.setCode(json.optInt("code", -1));
		response.setMessage(json.optString("message", null));
		List<AdSense> senses = new ArrayList<AdSense>();
		JSONArray senseArray = json.optJSONArray("adSenseList");
		// A missing adSenseList leaves the loop unentered and stores an empty list, never null.
		for (int i = 0; senseArray != null && i < senseArray.length(); i++) {
			JSONObject senseJson = senseArray.optJSONObject(i);
			// Entries that are not objects are skipped: in
			// [{"adsenseid":"a","adList":[{"id":"1"},5]},"x"], "x" and 5 are dropped, giving one
			// AdSense holding one Ad.
			if (senseJson == null) {
				continue;
			}
			AdSense sense = new AdSense();
			sense.setAdsenseid(senseJson.optString("adsenseid", null));
			List<Ad> ads = new ArrayList<Ad>();
			JSONArray adArray = senseJson.optJSONArray("adList");
			for (int j = 0; adArray != null && j < adArray.length(); j++) {
				JSONObject adJson = adArray.optJSONObject(j);
				if (adJson != null) {
					ads.add(parseAd(adJson));
				}
			}
			sense.setAdList(ads);
			senses.add(sense);
		}
		response.setAdSenseList(senses);
	}

	private static Ad parseAd(JSONObject json) {
		Ad ad = new Ad();
		ad.setId(json.optString("id", null));
		ad.setAdclickType(json.optString("adclickType", null));
		ad.setAdreturnUrl(json.optString("adreturnUrl", null));
		ad.setAddownUrl(json.optString("addownUrl", null));
		ad.setAdimageUrl(json.optString("adimageUrl", null));
		ad.setVedioUrl(json.optString("vedioUrl", null));
		// Every string field becomes null when absent, but playerTimes becomes 0.
		ad.setPlayerTimes(json.optInt("playerTimes", 0));
		return ad;
	}
}
