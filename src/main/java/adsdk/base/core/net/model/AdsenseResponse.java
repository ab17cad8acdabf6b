/*
 * Plain holder of a parsed ad sense answer, filled by AdsenseParser.fill.
 */
package adsdk.base.core.net.model;

import com.fentalix.mobiadsdk.bean.AdSense;

import java.util.List;

/** 广告位列表的应答：code 200 为成功 */
public class AdsenseResponse {

	/**
	 * Stays 0 until set; the parser stores -1 when the answer has no code.
	 */
	private int code;
	private String message;
	private List<AdSense> adSenseList;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<AdSense> getAdSenseList() {
		return adSenseList;
	}

	public void setAdSenseList(List<AdSense> adSenseList) {
		this.adSenseList = adSenseList;
	}
}
