/*
 * Reward video events from showing through completion and reward to closing.
 */
package com.fentalix.mobiadsdk.listener;

/** 激励视频展示回调 */
public interface MobiShowRewardVideoAdListener {
	void onRewardVideoShow();
	void onRewardVideoClick();
	void onVideoComplete();
	void onReward();
	void onVideoError(String error);
	void onRewardVideoClose();
}
