/*
 * Splash callbacks. MobiSplashView calls onSplashLoaded and then onSplashShow once the image
 * appears, and calls onSplashError when the image fails.
 */
package com.fentalix.mobiadsdk.listener;

import com.fentalix.mobiadsdk.model.MobiSplashView;

/** 开屏广告回调 */
public interface MobiSplashAdListener {
	void onSplashLoaded(MobiSplashView splashView);
	void onSplashShow();
	void onSplashClick();
	void onSplashError(String error);
	void onSplashClose();
}
