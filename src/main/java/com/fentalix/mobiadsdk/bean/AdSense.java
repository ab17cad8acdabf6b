/*
 * Pairs an ad position's sense id with the list of ads served for it. The list stays null until it
 * is set.
 */
package com.fentalix.mobiadsdk.bean;

import java.util.List;

/**
 * 一个广告位（sense id）及其广告列表。
 */
public class AdSense {

	private String adsenseid;
	private List<Ad> adList;

	public String getAdsenseid() {
		return adsenseid;
	}

	public void setAdsenseid(String adsenseid) {
		this.adsenseid = adsenseid;
	}

	public List<Ad> getAdList() {
		return adList;
	}

	public void setAdList(List<Ad> adList) {
		this.adList = adList;
	}
}
