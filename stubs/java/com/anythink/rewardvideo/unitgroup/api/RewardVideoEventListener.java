/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.rewardvideo.unitgroup.api;

/**
 * The host's listener for a shown reward video's events.
 */
public interface RewardVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayEnd();

    /** Playing failed; code may be empty. */
    void onRewardedVideoAdPlayFailed(String code, String msg);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayClicked();

    void onReward();
}
