/*
 * A static entry point. initAD starts the SDK with APP_ID and APP_KEY and creates one banner
 * wrapper and one reward-video wrapper, and the show and preload methods delegate to these. initAD
 * must run first, or the delegating methods dereference null fields. The result of initialization
 * is only logged.
 */
package com.teldatec.zkdzd.sdk.neo;

import android.app.Activity;
import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.InitializeListener;
import com.teldatec.zkdzd.sdk.ADConstants;
import com.teldatec.zkdzd.utils.LogUtils;

public class MelteFenMgr {
    private static ADRewardVideo mRewardVideo;
    private static ADBanner mBanner;

    public static void initAD(Context context) {
        MelteFenSDK.initSDK(context, ADConstants.APP_ID, ADConstants.APP_KEY, new InitializeListener() {
            @Override
            public void onInitializeSuccess() {
                LogUtils.e("melteFenSdk", "初始化完成");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("melteFenSdk", "初始化失败:" + msg);
            }
        });
        // The wrappers are created right after initSDK returns, not in onInitializeSuccess, so
        // they exist even if initialization fails.
        mBanner = new ADBanner();
        mRewardVideo = new ADRewardVideo();
    }
    //-------------------- Banner --------------------
    public static void showBanner(Activity act, String codeId, RelativeLayout container, ValueCallback<String> callback) {
        mBanner.show(act, codeId, container, callback);
    }
    //-------------------- RewardVideo --------------------

    public static void preloadRewardVideo(Activity context, String codeId){
        mRewardVideo.preload(context, codeId);
    }

    /**
     * All calls share the single mRewardVideo, so a later call replaces the callback and share key
     * given by an earlier one.
     */
    public static void showRewardVideo(Activity context, String codeId, String shareKey, ValueCallback<String> callback) {
        mRewardVideo.show(context, codeId, shareKey, callback);
    }

}
