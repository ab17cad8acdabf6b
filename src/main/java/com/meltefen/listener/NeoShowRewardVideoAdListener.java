package com.meltefen.listener;

import com.fentalix.mobiadsdk.listener.MobiShowRewardVideoAdListener;

/**
 * Reward video show callbacks; the same shape as the ad SDK's, so it is handed to it unchanged.
 */
public interface NeoShowRewardVideoAdListener extends MobiShowRewardVideoAdListener {
}
