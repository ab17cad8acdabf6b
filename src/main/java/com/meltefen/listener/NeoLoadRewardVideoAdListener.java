package com.meltefen.listener;

import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;

/**
 * Reward video load callbacks; the same shape as the ad SDK's, so it is handed to it unchanged.
 */
public interface NeoLoadRewardVideoAdListener extends MobiLoadRewardVideoAdListener {
}
