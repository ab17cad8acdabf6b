/*
 * Banner callbacks. MobiBannerView fires onBannerLoaded and then onBannerShow once its image
 * loads.
 */
package com.fentalix.mobiadsdk.listener;

import android.view.View;

/** 横幅广告回调 */
public interface MobiBannerAdListener {
	void onBannerLoaded(View view);
	void onBannerShow();
	void onBannerClick();
	void onBannerError(String error);
	void onBannerClose();
}
