/*
 * Reports whether a reward video loaded, with a message or the error text.
 */
package com.fentalix.mobiadsdk.listener;

/** 激励视频加载回调 */
public interface MobiLoadRewardVideoAdListener {
	void onRewardVideoLoaded(String msg);
	void onRewardVideoError(String error);
}
