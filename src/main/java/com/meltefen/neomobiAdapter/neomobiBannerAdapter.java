/*
 * Connects the mediation framework's custom banner adapter to the network's SDK.
 * loadCustomNetworkAd checks the Activity and server parameters, then initializes the SDK. Only
 * after the SDK's activation callback does it post loadBannerAd onto the UI thread. loadBannerAd
 * requests a banner for unitId and stores the returned view in mBannerView, which getBannerView
 * hands to the framework. It then relays load results to mLoadListener and show, click and close
 * events to mImpressionEventListener.
 */
package com.meltefen.neomobiAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.fentalix.mobiadsdk.model.MobiBannerView;
import com.meltefen.util.LogUtil;

import java.util.Map;

public class neomobiBannerAdapter extends CustomBannerAdapter {

    /**
     * These start empty and are overwritten only when the matching key is present, so on a reused
     * instance a key missing from a later call keeps the earlier call's value.
     */
    String unitId = "", appid="", appkey ="";
    Activity activity;

    /**
     * Stays null until onBannerLoaded assigns it.
     */
    MobiBannerView mBannerView;

    int orientation = AdConfig.VERTICAL;// AdConfig.LANDSCAPE为横屏 AdConfig.VERTICAL为竖屏 默认为竖屏显示广告

    @Override
    public View getBannerView() {
        // Returns null until a banner load has succeeded.
        return mBannerView;
    }

    @Override
    public String getNetworkPlacementId() {
        // Empty until loadCustomNetworkAd has read a unitId.
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return Constants.SDK_VERSION;
    }

    /**
     * Expects an Activity: any other Context, like null, reaches the error branch below.
     */
    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverParams, Map<String, Object> localParams) {
        this.activity = activity instanceof Activity ? (Activity)activity : null;

        // Each validation failure reports through mLoadListener with an empty error code and
        // returns before the SDK is touched.
        if(this.activity == null || serverParams == null){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "neomobi parameter is empty.");
            }
            return;
        }

        // The (String) cast throws ClassCastException if the map holds a non-String value under
        // this key.
        if (serverParams.containsKey("unitId")) {
            unitId = (String) serverParams.get("unitId");
        }

        // TextUtils.isEmpty is true for both null and "", so a key present with a null value is
        // rejected too.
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

        // Checked after unitId, so when both are missing only the unitId error is reported.
        if(TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "neomobi appid or appkey is empty.");
            }
            return;
        }
        // Only the exact string "1" selects vertical; any other value, including null or "0",
        // selects landscape. An absent key keeps the current field value.
        if (serverParams.containsKey("orientation")) {

            if("1".equals((String) serverParams.get("orientation"))){
                orientation = AdConfig.VERTICAL;
            }else {
                orientation = AdConfig.LANDSCAPE;
            }
        }

        // Passes the Context parameter, which is the same object as this.activity after the checks
        // above. An init failure becomes a load error that carries the SDK message.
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
                // Here activity is the captured method parameter, cast to Activity; posting keeps
                // the banner request on the UI thread whichever thread delivers onActivate.
                if(activity != null){
                    ((Activity)activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void destory() {

    }

    /**
     * Reads the unitId and activity fields, so it relies on loadCustomNetworkAd having set them
     * first.
     */
    public void loadBannerAd(){
        MobiAdSlot bannerSlot = new MobiAdSlot.Builder()
                .setSenseId(unitId)
                .build();

        MobiAdSDK.loadBannerAd(activity, bannerSlot, new MobiBannerAdListener() {
            @Override
            public void onBannerError(String error) {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi Banner广告加载失败:" + error);

                if(mLoadListener != null){
                    mLoadListener.onAdLoadError("", error);
                }
            }

            @Override
            public void onBannerLoaded(View view) {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi Banner广告加载成功");

                // Cast to the SDK's banner type; a different View subclass would throw
                // ClassCastException here.
                mBannerView = (MobiBannerView) view;

                // Data-loaded and cache-loaded fire together because the view is already usable at
                // this point.
                if(mLoadListener != null){
                    mLoadListener.onAdDataLoaded();
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onBannerClose() {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi Banner广告关闭");
                // Show, click and close events go to the impression listener, not the load
                // listener.
                if(mImpressionEventListener != null){
                    mImpressionEventListener.onBannerAdClose();
                }
            }

            @Override
            public void onBannerClick() {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi Banner广告点击");
                if(mImpressionEventListener != null){
                    mImpressionEventListener.onBannerAdClicked();
                }
            }

            @Override
            public void onBannerShow() {
                LogUtil.showInfo("neomobiAdapter",
                        "neomobi Banner广告显示");
                if(mImpressionEventListener != null){
                    mImpressionEventListener.onBannerAdShow();
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return "NEOMOBI AD";
    }
}
