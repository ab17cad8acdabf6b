/*
 * Connects the mediation framework's custom interstitial adapter to the network's SDK, splitting
 * work into a load stage and a show stage. loadCustomNetworkAd validates the Activity and the
 * unitId, appid, appkey and orientation server parameters, then initializes the SDK. On activation
 * it posts loadInterstitialAd to the UI thread, which reports load success or failure to
 * mLoadListener. Later the framework calls isAdReady and show(Activity), whose events go to
 * mImpressListener. destory hands the stored activity back to the SDK.
 */
package com.meltefen.neomobiAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowInterstitialAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.meltefen.util.LogUtil;

import java.util.Map;

public class neomobiInterstitialAdapter extends CustomInterstitialAdapter {
    /**
     * Start empty and persist on the instance; a key missing from a later load leaves the previous
     * value in place.
     */
    String unitId = "", appid="", appkey ="";
    Activity activity;

    int orientation = AdConfig.VERTICAL;// AdConfig.LANDSCAPE为横屏 AdConfig.VERTICAL为竖屏 默认为竖屏显示广告

    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverParams, Map<String, Object> localParams) {
        // Expects an Activity: any other Context, like null, reaches the error branch below.
        this.activity = activity instanceof Activity ? (Activity)activity : null;

        // Each rejected input reports an empty error code plus a message and returns before
        // initSDK runs.
        if(this.activity == null || serverParams == null){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "neomobi parameter is empty.");
            }
            return;
        }

        // The cast throws ClassCastException if the stored value is not a String.
        if (serverParams.containsKey("unitId")) {
            unitId = (String) serverParams.get("unitId");
        }

        // Null or "" both fail here, including a unitId key mapped to null.
        if(TextUtils.isEmpty(unitId)){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "neomobi unitId is empty.");
            }
            return;
        }

        if (serverParams.containsKey("appid")) {
            appid = (String) serverParams.get("appid");
        }

        if (serverParams.containsKey("appkey")) {
            appkey = (String) serverParams.get("appkey");
        }

        // Validated only after unitId, so a missing unitId masks missing credentials.
        if(TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "neomobi appid or appkey is empty.");
            }
            return;
        }
        // "1" maps to vertical, and every other value, null included, maps to landscape. Without
        // the key, the field keeps its default or an earlier value.
        if (serverParams.containsKey("orientation")) {

            if("1".equals((String) serverParams.get("orientation"))){
                orientation = AdConfig.VERTICAL;
            }else {
                orientation = AdConfig.LANDSCAPE;
            }
        }

        // An init failure is passed to mLoadListener with the SDK message appended.
        MobiAdSDK.initSDK(activity, appid, appkey, orientation, new ActivateCallBack() {

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi初始化失败:" + msg);
                if(mLoadListener != null){
                    mLoadListener.onAdLoadError("", "neomobi初始化失败：" + msg);
                }
            }

            @Override
            public void onActivate() {
                // Uses the validated field rather than the Context parameter; the UI-thread post
                // keeps the SDK load call on the main thread whatever thread runs onActivate.
                if(neomobiInterstitialAdapter.this.activity != null){
                    neomobiInterstitialAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialAd();
                        }
                    });
                }
            }
        });
    }

    /**
     * Must run after loadCustomNetworkAd, since it depends on unitId and this.activity set there.
     */
    private void loadInterstitialAd(){
        MobiAdSlot interstitialSlot = new MobiAdSlot.Builder()
                .setSenseId(unitId)
                .build();

        // The load listener only signals success or failure; display and its events are handled
        // later in show.
        MobiAdSDK.loadInterstitialAd(this.activity, interstitialSlot, new MobiLoadInterstitialAdListener() {
            @Override
            public void onInterstitialError(String error) {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi 插屏广告加载失败:" + error);
                if(mLoadListener != null){
                    mLoadListener.onAdLoadError("", error);
                }
            }

            @Override
            public void onInterstitialLoaded() {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi 插屏广告加载成功");
                // Both callbacks fire at once, because a loaded interstitial is already cached in
                // the SDK.
                if(mLoadListener != null){
                    mLoadListener.onAdDataLoaded();
                    mLoadListener.onAdCacheLoaded();
                }
            }
        });
    }

    @Override
    public void destory() {
        // this.activity is null if no load ran or the Context given was not an Activity.
        MobiAdSDK.destory(this.activity);
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return Constants.SDK_VERSION;
    }

    @Override
    public boolean isAdReady() {
        // A static query with no unit id, so readiness reflects the SDK's own state rather than
        // this adapter's unitId.
        return MobiAdSDK.interstitialAdIsReady();
    }

    @Override
    public void show(Activity activity) {
        // Uses the Activity supplied at show time, which can differ from the one used to load.
        MobiAdSDK.showInterstitialAd(activity, new MobiShowInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi 插屏广告显示");
                if(mImpressListener != null){
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onInterstitialClose() {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi 插屏广告关闭");
                if(mImpressListener != null){
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onInterstitialClick() {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi 插屏广告点击");
                if(mImpressListener != null){
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdShowError(String error) {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi 插屏广告显示失败：" + error);
                if(mImpressListener != null){
                    // Show failures are reported through the video-error callback with an empty
                    // error code.
                    mImpressListener.onInterstitialAdVideoError("", error);
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        // Same network name as the banner adapter.
        return "NEOMOBI AD";
    }
}
