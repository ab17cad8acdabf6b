/*
 * Adapts a third-party splash ad SDK to the mediation framework's CustomSplashAdapter.
 * loadCustomNetworkAd checks the context and server extras and initialises the SDK. Once the SDK
 * is active, loadSplashAd runs on the UI thread with the framework's container placed in the ad
 * slot. One SDK listener serves both phases: load success and errors go to the load listener,
 * while show, click and close go to the impression listener.
 */
package com.meltefen.neomobiAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.fentalix.mobiadsdk.model.MobiSplashView;
import com.meltefen.util.LogUtil;

import java.util.Map;

public class neomobiSplashAdapter extends CustomSplashAdapter {
    Activity activity;

    /**
     * Holds the view from the latest successful load; destory clears it.
     */
    MobiSplashView splashView;
    ViewGroup splashViewContainer;

    String unitId = "";
    String appid = "";
    String appkey = "";
    int orientation = AdConfig.VERTICAL;

    public void loadSplashAd(){

        // The slot carries mContainer from the base class as its view group, and unitId, read
        // during load, as its sense id.
        MobiAdSlot adSlot = new MobiAdSlot.Builder().setViewGroup(mContainer).setSenseId(unitId).build();
        MobiAdSDK.loadSplashAd(activity, adSlot, new MobiSplashAdListener() {
            @Override
            public void onSplashLoaded(MobiSplashView mobiSplashView) {
                LogUtil.showInfo("neomobiAdapter", "neomobi 开屏广告加载成功");
                splashView = mobiSplashView;
                if (mLoadListener != null) {
                    // Data and cache events fire together because the SDK delivers the splash view
                    // in a single callback.
                    mLoadListener.onAdDataLoaded();
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onSplashShow() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 开屏广告显示");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onSplashClick() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 开屏广告点击");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onSplashError(String msg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi 开屏广告加载失败:" + msg);
                if (mLoadListener != null) {
                    // Every SDK error in this listener is reported through the load listener.
                    mLoadListener.onAdLoadError("", msg);
                }
            }

            @Override
            public void onSplashClose() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 开屏广告关闭");
                if (mImpressionListener != null) {
                    // A close is reported to the impression listener as a dismiss.
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        });
    }
    @Override
    public void destory() {
        // The view reference is dropped before the SDK is destroyed with the activity from the
        // last load.
        splashView = null;
        MobiAdSDK.destory(activity);
    }
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // The context must be an Activity: runOnUiThread and loadSplashAd need it. Any other
        // context, like null, ends in the error below.
        activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null ||serviceExtras == null){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "neomobi parameter is empty.");
            }
            return;
        }
        // A missing key leaves its field as it was, so a reused adapter keeps earlier values. A
        // value that is not a String makes the cast throw.
        if (serviceExtras.containsKey("unitId")) {
            unitId = (String) serviceExtras.get("unitId");
        }
        if (TextUtils.isEmpty(unitId)){
            if (mLoadListener != null){
                mLoadListener.onAdLoadError("", "neomobi unitId is empty.");
            }
            return;
        }
        if (serviceExtras.containsKey("appid")){
            appid = (String) serviceExtras.get("appid");
        }
        if (serviceExtras.containsKey("appkey")){
            appkey = (String) serviceExtras.get("appkey");
        }
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)){
            if (mLoadListener != null){
                mLoadListener.onAdLoadError("", "neomobi appid or appkey is empty.");
            }
            return;
        }
        // Only the string "1" means vertical; any other string or a null value means landscape,
        // and a missing key keeps the current value.
        if (serviceExtras.containsKey("orientation")) {
            String orientationStr = (String) serviceExtras.get("orientation");
            if ("1".equals(orientationStr)){
                orientation = AdConfig.VERTICAL;
            } else {
                orientation = AdConfig.LANDSCAPE;
            }
        }
        //初始化sdk
        MobiAdSDK.initSDK(activity, appid, appkey,orientation, new ActivateCallBack() {
            @Override
            public void onActivate() {
                if (activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadSplashAd(); //加载开屏广告
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.showInfo("mobisdklog", "neomobi初始化失败:" + msg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "neomobi初始化失败："+ msg);
                }
            }
        });
    }
    @Override
    public String getNetworkName() {
        return "NEOMOBI AD";
    }
    @Override
    public String getNetworkPlacementId() {
        // Stays an empty string until a load reads unitId.
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return Constants.SDK_VERSION;
    }
}
