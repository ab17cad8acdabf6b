/*
 * Interstitial display events: show, click, close, or a display error.
 */
package com.fentalix.mobiadsdk.listener;

/** 插屏广告展示回调 */
public interface MobiShowInterstitialAdListener {
	void onInterstitialShow();
	void onInterstitialClick();
	void onInterstitialClose();
	void onAdShowError(String error);
}
