/*
 * Holds one ad as sent by the server, plus the local path of its cached reward video. It is
 * Serializable so VideoViewActivity can receive it inside the "bundle" extra. Its id is the key
 * MobiAdSdkHelper uses for show counts and failure records.
 */
package com.fentalix.mobiadsdk.bean;

import java.io.Serializable;

/**
 * 一条广告：服务器下发的字段，加上激励视频缓存到本地的文件路径。
 */
public class Ad implements Serializable {

	/**
	 * Kept fixed so an Ad serialized into an Intent bundle reads back as the same class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Passed to MobiAdSdkHelper.updateAdShowTime and addFailAd after an image or video shows or
	 * fails.
	 */
	private String id;
	/** 点击类型：1 下载APK，2 打开网页，3 视频 */
	private String adclickType;
	/**
	 * Opened in WebViewActivity when the click type is "2".
	 */
	private String adreturnUrl;
	/**
	 * Handed to ApkDownloader when the click type is "1".
	 */
	private String addownUrl;
	/**
	 * Loaded by MyImageLoader for the image ad views and the floating window.
	 */
	private String adimageUrl;
	private String vedioUrl;
	/** 每天最多展示次数 */
	private int playerTimes;
	/**
	 * VideoViewActivity plays from this path, so it must be set before that activity starts.
	 */
	private String localCachePath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdclickType() {
		return adclickType;
	}

	public void setAdclickType(String adclickType) {
		this.adclickType = adclickType;
	}

	public String getAdreturnUrl() {
		return adreturnUrl;
	}

	public void setAdreturnUrl(String adreturnUrl) {
		this.adreturnUrl = adreturnUrl;
	}

	public String getAddownUrl() {
		return addownUrl;
	}

	public void setAddownUrl(String addownUrl) {
		this.addownUrl = addownUrl;
	}

	public String getAdimageUrl() {
		return adimageUrl;
	}

	public void setAdimageUrl(String adimageUrl) {
		this.adimageUrl = adimageUrl;
	}

	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	public int getPlayerTimes() {
		return playerTimes;
	}

	public void setPlayerTimes(int playerTimes) {
		this.playerTimes = playerTimes;
	}

	public String getLocalCachePath() {
		return localCachePath;
	}

	public void setLocalCachePath(String localCachePath) {
		this.localCachePath = localCachePath;
	}

	@Override
	public String toString() {
		return "Ad{id=" + id + ", adclickType=" + adclickType + ", adreturnUrl=" + adreturnUrl
				+ ", addownUrl=" + addownUrl + ", adimageUrl=" + adimageUrl + ", vedioUrl=" + vedioUrl
				+ ", playerTimes=" + playerTimes + ", localCachePath=" + localCachePath + "}";
	}
}
