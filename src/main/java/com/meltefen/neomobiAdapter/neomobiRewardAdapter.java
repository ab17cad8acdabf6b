/*
 * Adapts a third-party reward video SDK to the mediation framework's CustomRewardVideoAdapter.
 * loadCustomNetworkAd checks the context and server extras and initialises the SDK with the app
 * id, key and orientation. Once the SDK is active it loads the video on the UI thread and reports
 * a cached ad when the SDK says the load finished. Readiness is taken from the SDK. show hands the
 * given activity to the SDK and passes each playback event to the impression listener. The
 * activity field, set by load and replaced by show, is what destory hands back to the SDK.
 */
package com.meltefen.neomobiAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowRewardVideoAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.meltefen.util.LogUtil;

import java.util.Map;

public class neomobiRewardAdapter extends CustomRewardVideoAdapter {

    Activity activity;
    /**
     * Unlike the other strings this starts as null, so getNetworkPlacementId returns null until a
     * load reads it.
     */
    String unitId;
    String appid = "";
    String appkey = "";
    int orientation = AdConfig.VERTICAL;
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        LogUtil.showInfo("neomobiAdapter", "loadCustomNetworkAd");
        // The context must be an Activity: runOnUiThread and loadRewardVideoAd both need it. Any
        // other context, like null, ends in the error below.
        activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null ||serviceExtras == null){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "neomobi parameter is empty.");
            }
            return;
        }
        // A field changes only when its key is present, so a reused adapter keeps earlier values
        // for missing keys. A value that is not a String makes the cast throw, and nothing in this
        // method catches it.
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
        // Only the string "1" selects vertical; any other string or a null value selects
        // landscape, and a missing key keeps the current value.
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
                    // The activity field is read when the callback runs, not when the callback was
                    // created.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardAd();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi初始化失败:" + errorMsg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "neomobi初始化失败："+ errorMsg);
                }
            }
        });
    }

    /**
     * 加载广告
     */
    public void loadRewardAd(){
        // The reward slot carries only the sense id; no size is set.
        MobiAdSlot adSlot = new MobiAdSlot.Builder()
                .setSenseId(unitId)
                .build();
        MobiAdSDK.loadRewardVideoAd(activity, adSlot, new MobiLoadRewardVideoAdListener() {
            @Override
            public void onRewardVideoError(String msg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频广告加载失败:" + msg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }

            @Override
            public void onRewardVideoLoaded(String msg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频广告加载成功:" + msg);
                if (mLoadListener != null) {
                    // Only the cached-ad event is sent; the SDK's message is logged but not passed
                    // on.
                    mLoadListener.onAdCacheLoaded();
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // The SDK call takes no argument, so readiness reflects the SDK's own state rather than
        // this adapter's unitId.
        return MobiAdSDK.isRewardVideoAdReady();
    }

    @Override
    public void show(Activity activity) {
        // Replacing the stored activity means a later destory releases the SDK with the activity
        // that showed the video.
        this.activity = activity;
        MobiAdSDK.showRewardVideoAd(activity, new MobiShowRewardVideoAdListener() {

            @Override
            public void onVideoError(String msg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频播放失败:" + msg);
                if (mImpressionListener != null) {
                    // Playback failures go to the impression listener rather than the load
                    // listener, because the ad has already loaded by this point.
                    mImpressionListener.onRewardedVideoAdPlayFailed("", msg);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频播放完成");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onReward() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频获取激励");
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onRewardVideoClose() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频关闭");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onRewardVideoClick() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频点击");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onRewardVideoShow() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 激励视频显示");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }
        });

    }

    @Override
    public void destory() {
        // Passes the last activity stored by load or show.
        MobiAdSDK.destory(activity);
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }
    @Override
    public String getNetworkName() {
        return "NEOMOBI AD";
    }

    @Override
    public String getNetworkSDKVersion() {
        return Constants.SDK_VERSION;
    }
}
