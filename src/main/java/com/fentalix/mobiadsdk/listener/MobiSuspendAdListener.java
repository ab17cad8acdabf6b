/*
 * Floating-window events, which SuspendAdActivity reports through MobiAdSdkInside.
 */
package com.fentalix.mobiadsdk.listener;

/** 悬浮窗广告回调 */
public interface MobiSuspendAdListener {
	void onSuspendAdLoaded();
	void onSuspendAdShow();
	void onSuspendAdClick();
	void onSuspendAdError(String error);
	void onSuspendAdClose();
}
