/*
 * Loads and shows a reward video through MelteFenSDK, sends events to a string callback and
 * reports show and click results to TrackingMgr. preload requests an ad and marks the status as
 * loading. show either displays an ad that is already loaded or sets mIsAutoShow, so that the load
 * listener displays the ad when it arrives. display resets the status to Default before showing,
 * so each loaded ad is shown once and the next show has to load again. Most events carry mShareKey
 * as their detail.
 */
package com.teldatec.zkdzd.sdk.neo;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.fentalix.mobiadsdk.config.AdConfig;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.teldatec.zkdzd.sdk.tracking.TrackingMgr;
import com.teldatec.zkdzd.utils.LogUtils;

public class ADRewardVideo extends BaseAD{
    private Activity mContext = null;
    private String mCodeId = "";
    private String mShareKey = null;

    void show(Activity context, String codeId, String shareKey, ValueCallback<String> callBack) {
        this.mCodeId = codeId;
        this.mContext = context;
        this.mShareKey = shareKey;
        this.mCallback = callBack;
        // While a load is in progress, no second request is made: the show waits for that load
        // and displays it as soon as it arrives.
        if (mStatus == Enums.ADStatus.AdLoaded){
            // The ad is displayed directly here, so there is no pending auto-show to keep.
            mIsAutoShow = false;
            display();
        }else {
            mIsAutoShow = true;
            // With Default or AdLoadedFail a new request starts, so a show after a failed load
            // retries.
            if (mStatus != Enums.ADStatus.AdLoading) preload(context, codeId);
        }
    }
    /**
     * preload sets neither mShareKey nor mCallback. Its events go to whatever callback is already
     * stored, or to none while mCallback is null.
     */
    void preload(Activity context, String codeId) {
        this.mCodeId = codeId;
        this.mContext = context;

        // Every request uses a fixed reward amount of 1, an empty user id and vertical
        // orientation.
        MelteFenSlot adSlot = new MelteFenSlot.Builder()
                .setSenseId(codeId)
                .setRewardName("视频奖励")
                .setRewardAmount(1)
                .setUserId("")
                .setOrientation(AdConfig.VERTICAL).build();

        mStatus = Enums.ADStatus.AdLoading;
        MelteFenSDK.loadRewardVideoAd(context, adSlot, neoLoadRewardVideoAdListener());

    }

    private NeoLoadRewardVideoAdListener neoLoadRewardVideoAdListener() {
        return new NeoLoadRewardVideoAdListener() {

            @Override
            public void onRewardVideoError(String error) {
                LogUtils.e(TAG, "RewardVideo广告请求异常 onRewardVideoError: " + error);
                // The detail is the share key, not the error text.
                execute(String.format("%s|%s", AD_ON_ERROR, mShareKey));
                mStatus = Enums.ADStatus.AdLoadedFail;
                // A failed load is recorded in tracking as an unsuccessful show.
                TrackingMgr.adShow(mCodeId, false);
            }

            @Override
            public void onRewardVideoLoaded(String transId) {
                LogUtils.e(TAG, "RewardVideo广告请求成功 onRewardVideoLoaded");
                execute(String.format("%s|%s", AD_ON_LOAD, ""));
                mStatus = Enums.ADStatus.AdLoaded;
                // The ad is displayed at once only if show was called while this load was pending.
                if (mIsAutoShow) display();
            }
        };
    }

    private void display() {
        mIsAutoShow = false;
        // Resetting the status before showing makes a later show request a fresh ad instead of
        // reusing this one.
        mStatus = Enums.ADStatus.Default;
        MelteFenSDK.showRewardVideoAd(mContext, neoShowRewardVideoAdListener());
    }

    private NeoShowRewardVideoAdListener neoShowRewardVideoAdListener() {
        return new NeoShowRewardVideoAdListener() {
            @Override
            public void onRewardVideoShow() {
                LogUtils.e(TAG, "RewardVideo广告展示 onRewardVideoShow");
                execute(String.format("%s|%s", AD_ON_SHOW, mShareKey));
                // Tracking records a successful show only when the video actually appears.
                TrackingMgr.adShow(mCodeId, true);
            }

            @Override
            public void onRewardVideoClick() {
                LogUtils.e(TAG, "RewardVideo广告点击 onRewardVideoClick");
                TrackingMgr.adClick(mCodeId);
            }

            @Override
            public void onRewardVideoClose() {
                LogUtils.e(TAG, "RewardVideo广告关闭 onRewardVideoClose");
                execute(String.format("%s|%s", AD_ON_CLOSE, mShareKey));
                // Dropping the callback means later events, for example from a preload, are not
                // delivered until show stores a new callback.
                mCallback = null;
                mStatus = Enums.ADStatus.Default;
            }

            @Override
            public void onReward() {
                LogUtils.e(TAG, "RewardVideo获取激励 onReward");
                execute(String.format("%s|%s", AD_ON_REWARD, mShareKey));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e(TAG, "RewardVideo广告播放完毕 onVideoComplete");
                execute(String.format("%s|%s", AD_ON_COMPLETE, mShareKey));
            }

            @Override
            public void onVideoError(String error) {
                LogUtils.e(TAG, "RewardVideo广告播放异常 onVideoError： " + error);
                execute(String.format("%s|%s", AD_ON_ERROR, mShareKey));
                // A playback error marks the status AdLoadedFail, so the next show starts a new
                // load.
                mStatus = Enums.ADStatus.AdLoadedFail;
            }
        };
    }

}
