/*
 * Adapts a third-party native express (template) ad SDK to the mediation framework's
 * CustomNativeAdapter. A load checks the context and server extras, reads the template size from
 * local extras, initialises the SDK, and once the SDK is active loads the template ad on the UI
 * thread. When the load succeeds, the adapter at once asks the SDK to show the ad. The rendered
 * view from that show callback is wrapped in a NeomobiNativeAd, and only then is it handed over as
 * the cached ad. Later clicks and closes go through that wrapper, and the ids read during load
 * stay in fields for the later calls.
 */
package com.meltefen.neomobiAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.listener.MobiLoadNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.fentalix.mobiadsdk.model.MobiNativeExpressView;
import com.meltefen.util.LogUtil;

import java.util.Map;

public class neomobiNativeAdapter extends CustomNativeAdapter {

    Activity activity;

    String unitId = "";
    String unitType = "";
    String appid = "";
    String appkey = "";
    int orientation = AdConfig.VERTICAL;
    /**
     * Template size passed to the ad slot. Both values stay 0 unless local extras supply key_width
     * and key_height, and because they are fields they keep an earlier load's values when a key is
     * missing.
     */
    int unitWidth; //模板广告宽度
    int unitHeight; //模板广告高度

    /**
     * Set only when the SDK's show callback delivers a view and a load listener exists; while it
     * is null, click and close events are dropped.
     */
    NeomobiNativeAd neomobiNativeAd;

    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // The context must be an Activity: runOnUiThread and showNativeExpressAd rely on it. Any
        // other context, like null, ends in the error below.
        this.activity = activity instanceof Activity ? (Activity) activity : null;
        if (this.activity == null || serverExtra == null){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "neomobi parameter is empty.");
            }
            return;
        }
        try {
            // A field is overwritten only when its key is present, so a reused adapter keeps the
            // previous load's value for any missing key.
            if (serverExtra.containsKey("unitId")) {
                unitId = (String) serverExtra.get("unitId");
            }

            if (TextUtils.isEmpty(unitId)){
                if (mLoadListener != null){
                    mLoadListener.onAdLoadError("", "neomobi unitid is empty.");
                }
                return;
            }
            if (serverExtra.containsKey("appid")){
                appid = (String) serverExtra.get("appid");
            }
            if (serverExtra.containsKey("appkey")){
                appkey = (String) serverExtra.get("appkey");
            }
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)){
                if (mLoadListener != null){
                    mLoadListener.onAdLoadError("", "neomobi appid or appkey is empty.");
                }
                return;
            }
            // Only the string "1" selects vertical; any other string or a null value selects
            // landscape. An absent key keeps the current setting, which starts as vertical.
            if (serverExtra.containsKey("orientation")) {
                String orientationStr = (String) serverExtra.get("orientation");
                if ("1".equals(orientationStr)){
                    orientation = AdConfig.VERTICAL;
                } else {
                    orientation = AdConfig.LANDSCAPE;
                }
            }

            if (serverExtra.containsKey("unitType")) {
                unitType = serverExtra.get("unitType").toString();
            }
            // A null localExtra or a non-numeric size throws here. Like any exception in this
            // block it is only logged, and the flow still goes on to SDK initialisation with the
            // fields set so far.
            if (localExtra.containsKey("key_width")) {
                unitWidth = Integer.parseInt(localExtra.get("key_width").toString()) ;
            }
            if (localExtra.containsKey("key_height")) {
                unitHeight = Integer.parseInt(localExtra.get("key_height").toString()) ;
            }

        } catch (Exception e){
            LogUtil.showInfo("neomobiAdapter","neomobi:"+e.getMessage().toString());
        }
        //初始化sdk
        MobiAdSDK.initSDK(activity, appid, appkey,orientation, new ActivateCallBack() {
            @Override
            public void onActivate() {
                if (activity != null){
                    ((Activity)activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posting to the UI thread keeps the load, and the show call that
                            // follows it, on the main thread.
                            loadNativeExpressAd();  //模板广告类型
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi初始化失败:" + msg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "neomobi初始化失败："+ msg);
                }
            }
        });
    }
    /**
     * 加载模板广告
     */
    private void loadNativeExpressAd() {
        // The slot uses unitId as the sense id plus the template size read during load; a size of
        // 0 is passed through unchanged when local extras had none.
        MobiAdSlot adSlot = new MobiAdSlot.Builder()
                .setSenseId(unitId)
                .setExpressViewWidth(unitWidth)
                .setExpressViewHeight(unitHeight)
                .build();
        MobiAdSDK.loadNativeExpressAd(adSlot, new MobiLoadNativeExpressAdListener() {
            /**
             * 广告加载失败
             */
            @Override
            public void onNativeExpressError(String msg) {
                LogUtil.showInfo("neomobiAdapter", "neomobi 原生模板广告加载失败:" + msg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }

            @Override
            public void onNativeExpressLoaded() {
                LogUtil.showInfo("neomobiAdapter", "neomobi 原生模板广告加载成功");
                if (mLoadListener != null) {
                    // Data-loaded is reported first; the cached-ad event waits until
                    // showNativeExpressAd yields a view.
                    mLoadListener.onAdDataLoaded();
                }
                showNativeExpressAd(); //显示模板广告视图
            }
        });
    }

    /**
     * 显示原生模板广告视图
     */
    private void showNativeExpressAd(){
        // Uses the activity field that was set during load.
        MobiAdSDK.showNativeExpressAd(activity, new MobiShowNativeExpressAdListener() {
            @Override
            public void onNativeExpressShow(MobiNativeExpressView expressADView) {
                LogUtil.showInfo("mobisdklog", "neomobi 原生模板广告显示");
                if (mLoadListener != null){
                    // Each show callback builds a new wrapper that replaces any earlier one, so
                    // clicks and closes reach only the latest view.
                    neomobiNativeAd = new NeomobiNativeAd();
                    neomobiNativeAd.setNativeExpress(true);
                    neomobiNativeAd.setAdMediaView(expressADView);
                    mLoadListener.onAdCacheLoaded(neomobiNativeAd);
                }
            }
            @Override
            public void onNativeExpressShowError(String msg) {
                LogUtil.showInfo("mobisdklog", "neomobi 原生模板广告显示异常：" + msg);
                if (mLoadListener != null) {
                    // A show failure is reported as a load error because the ad has not yet been
                    // delivered as cached.
                    mLoadListener.onAdLoadError("", msg);
                }
            }

            @Override
            public void onNativeExpressClick() {
                LogUtil.showInfo("mobisdklog", "neomobi 原生模板广告点击");
                if (neomobiNativeAd != null) {
                    neomobiNativeAd.notifyAdClicked();
                }
            }

            @Override
            public void onNativeExpressClose() {
                LogUtil.showInfo("mobisdklog", "neomobi 原生模板广告关闭");
                if (neomobiNativeAd != null) {
                    // The SDK's close event is passed on as a dislike click on the wrapper.
                    neomobiNativeAd.notifyAdDislikeClick();
                }
            }
        });
    }

    @Override
    public String getNetworkSDKVersion() {
        return Constants.SDK_VERSION;
    }
    @Override
    public String getNetworkName() {
        return "NEOMOBI AD";
    }
    @Override
    public void destory() {
        // Passes the activity kept from the last load, which is null if that load's context was
        // not an Activity.
        MobiAdSDK.destory(activity);
    }
    @Override
    public String getNetworkPlacementId() {
        // Stays an empty string until a load reads unitId from the server extras.
        return unitId;
    }

}
