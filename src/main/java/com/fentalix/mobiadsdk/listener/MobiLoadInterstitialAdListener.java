/*
 * Reports whether an interstitial loaded, or the error text when it did not.
 */
package com.fentalix.mobiadsdk.listener;

/** 插屏广告加载回调 */
public interface MobiLoadInterstitialAdListener {
	void onInterstitialLoaded();
	void onInterstitialError(String error);
}
