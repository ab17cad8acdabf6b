/*
 * Keeps the SDK's process-wide state and runs the load and show flow for splash, banner,
 * interstitial, native template, floating ("suspend") and reward video ads. initSDK creates a
 * single shared instance, stores the app id, key, orientation and Android ID, and then asks
 * MobiAdSdkHelper to activate. Each public load method first checks AdRequestThrottle and its
 * arguments, activates lazily when MobiAdSdkHelper.activateResponse is still null, and then runs
 * its load...2 partner. That partner stores the Activity, slot and listener in shared fields,
 * requests an ad list by the slot's sense id, and either renders a view at once or keeps the
 * chosen ad for a later show call. Callbacks read listeners back from those fields, and AdTracker
 * is given 1 when an ad is chosen and 2 on failure paths, so destory(Activity), which nulls the
 * fields, silences later events.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.bean.MobiSuspendAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.callback.LoadAdCallBack;
import com.fentalix.mobiadsdk.callback.LoadVideoCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.listener.MobiSuspendAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import adcore.internal.common.util.AdRequestThrottle;
import adcore.internal.common.util.DebugModeChecker;
import adcore.internal.common.report.AdTracker;

/**
 * 功能：对内提供的sdk内部的方法集合
 */
public class MobiAdSdkInside {
    /**
     * Declared volatile so the unsynchronized first null check in getMobiAdSdkInside(Context)
     * never sees a half-constructed instance.
     */
    public static volatile MobiAdSdkInside mobiAdSdkInside;
    /**
     * Set by the constructor, and set by initSDK only while it is still null, so the first Context
     * stored stays for the life of the process.
     */
    public static Context aContext; // 全局context

    /*activity*/
    public static Activity splashActivity;
    /**
     * Set by loadBannerAd2 and read by its callback to build the banner view. destory clears it
     * when an Activity of the same class is destroyed, and the callback then drops the result.
     */
    public static Activity bannerActivity;
    /**
     * Load-side Activity for interstitials. destory clears it only through the block keyed on
     * showInterstitialActivity.
     */
    public static Activity interstitialActivity;
    /**
     * Set by showNativeExpressAd, not by the load, so destory tears down the native view only for
     * the Activity that showed it.
     */
    public static Activity nativeExpressShowActivity;
    /**
     * Written by both loadRewardVideoAd2 and showRewardVideoAd, so a show replaces the Activity
     * recorded at load time.
     */
    public static Activity showRewardVideoActivity;//展示激励视频的activity
    public static Activity showInterstitialActivity;//展示插屏的activity
    /**
     * An instance field, unlike the other Activity fields, so destory has to reach it through the
     * singleton.
     */
    public Activity suspendActivity;//展示悬浮窗的的activity

    /*criteria*/
    public MobiAdSlot splashAdSlot;
    public MobiAdSlot bannerAdSlot;
    public MobiAdSlot interstitialAdSlot;
    /**
     * Kept after a native load and reused by showNativeExpressAd to build the view, so a show
     * always uses the slot of the latest load.
     */
    public MobiAdSlot loadNativeExpressAdSlot;
    public MobiAdSlot rewardVideoAdSlot;
    /**
     * Set by loadSuspendAd before activation, so loadSuspendAd2 can run without parameters from
     * the activation callback.
     */
    public MobiSuspendAdSlot suspendAdSlot;

    /*AD*/
    public static Ad nativeExpressAd;
    /**
     * Set on a successful interstitial load and cleared only by onInterstitialAdClose. While it is
     * non-null, loadInterstitialAd2 refuses new loads.
     */
    public static Ad interstitialAd;
    /**
     * Starts as an empty list from the constructor and is replaced by each suspend result, which
     * can be null.
     */
    public List<Ad> suspendAdList;//悬浮窗广告列表
    /**
     * Checked by the reward load, show and ready methods. In this file it is only read or set to
     * null, by showRewardVideoAd and destory.
     */
    public static Ad rewardVideoAd;

    /*Listener*/
    public static MobiSplashAdListener mobiSplashAdListener;
    /**
     * Listener fields are read again at each event instead of capturing the caller's object.
     * Replacing one redirects later events, and nulling one silences them.
     */
    public static MobiBannerAdListener mobiBannerAdListener;
    public static MobiLoadInterstitialAdListener mobiLoadInterstitialAdListener;
    public static MobiLoadNativeExpressAdListener mobiLoadNativeExpressAdListener;
    public static MobiShowNativeExpressAdListener mobiShowNativeExpressAdListener;
    public static MobiLoadRewardVideoAdListener mobiLoadRewardVideoAdListener;//加载激励视频监听
    public static MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener;//展示激励视频监听
    public static MobiShowInterstitialAdListener mobiShowInterstitialAdListener;//展示插屏广告的回调
    public MobiSuspendAdListener mobiSuspendAdListener;

    /* 引入view */
    public MobiSplashView mobiSplashView;
    /**
     * Previous views are destroyed before each new banner or native request, so at most one of
     * each is held.
     */
    public MobiBannerView mobiBannerView;
    public MobiNativeExpressView mobiNativeExpressView;

    /**
     * 保存app的ID
     */
    public static String appId;

    /**
     * 保存app的机密key
     */
    public static String appKey;

    /**
     * initSDK turns any value other than VERTICAL or LANDSCAPE into VERTICAL.
     */
    public static int orientation = AdConfig.VERTICAL;//广告横竖屏展示
    /**
     * Set at the start of loadSplashAd2 and reset on its failure and abort paths.
     */
    public boolean splashAdIsloading = false;
    public boolean interstitialIsloading = false;
    /**
     * Static, unlike the interstitial flag, and it guards both loadNativeExpressAd2 and
     * showNativeExpressAd.
     */
    public static boolean nativeExpressIsloading = false;
    public boolean interstitialAdIsShowing = false;
    /**
     * Set by showNativeExpressAd and cleared by closeNativeExpressAd.
     */
    public static boolean nativeExpressIsShowing = false;
    /**
     * Cleared as soon as the ad list arrives, before video caching finishes.
     */
    public boolean rewardVideoIsloading = false;//激励视频广告是否加载中
    public boolean rewardVideoIsShowing = false;//激励视频展示中

    /**
     * Used only by the no-argument getMobiAdSdkInside.
     */
    public static final Lock lock = new ReentrantLock();
    /**
     * Read from Settings.Secure.ANDROID_ID during initSDK.
     */
    public static String androidId;

    /**
     * Also overwrites the shared Context. The empty list lets getSuspendAdList return non-null
     * before any suspend load.
     */
    public MobiAdSdkInside(Context aContext) {
        MobiAdSdkInside.aContext = aContext;
        suspendAdList = new ArrayList<>();
    }

    /**
     * Double-checked locking. The Context only matters on the call that creates the instance, and
     * later calls ignore it.
     */
    public static MobiAdSdkInside getMobiAdSdkInside(Context aContext) {
        if (mobiAdSdkInside == null) {
            //双重检验锁
            synchronized (MobiAdSdkInside.class) {
                if (mobiAdSdkInside == null) {
                    mobiAdSdkInside = new MobiAdSdkInside(aContext);
                }
            }
        }
        return mobiAdSdkInside;
    }

    /**
     * Never creates the instance, so it returns null until initSDK or getMobiAdSdkInside(Context)
     * has run.
     */
    public static synchronized MobiAdSdkInside getMobiAdSdkInside() {
        try {
            lock.lock();
            return mobiAdSdkInside;
        } finally {
            lock.unlock();
        }
    }

    /**
     * SDK初始化方法
     *
     * @param aContext          Context
     * @param appId             app的ID
     * @param appKey            app的key
     * @param orientation       广告页面的横竖屏展定义，默认竖屏
     * @param activateCallBack  SDK初始化回调
     */
    public static synchronized void initSDK(Context aContext, String appId, String appKey, int orientation, final ActivateCallBack activateCallBack) throws NullPointerException {
        // With a callback, a missing Context, appId or appKey is reported as failure code -1.
        // Without one, it is thrown as the declared NullPointerException.
        if (aContext == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            if (activateCallBack != null) {
                activateCallBack.onFailure(-1, "传入参数不能为空！");
                return;
            } else {
                throw new NullPointerException("传入参数不能为空！");
            }
        }

        // Keeps a Context stored by an earlier call instead of replacing it.
        if (MobiAdSdkInside.aContext == null) {
            MobiAdSdkInside.aContext = aContext;
        }

        // An existing instance counts as already initialized. If activation is in progress the
        // caller gets failure -1, otherwise an immediate onActivate, so a repeat call with another
        // appId or appKey changes nothing.
        if (mobiAdSdkInside != null && MobiAdSdkHelper.isActivating) {
            if (activateCallBack != null) {
                activateCallBack.onFailure(-1, "neomobi SDK正在激活中，请稍后再试。");
            }
            return;
        } else if (mobiAdSdkInside != null && !MobiAdSdkHelper.isActivating) {
            if (activateCallBack != null) {
                activateCallBack.onActivate();
            }
            return;
        }

        // Reached only when no instance existed at the check above. It creates the instance that
        // every load method requires.
        getMobiAdSdkInside(aContext);

        // For example, an orientation of 5 is stored as AdConfig.VERTICAL.
        if (orientation == AdConfig.VERTICAL || orientation == AdConfig.LANDSCAPE){
            MobiAdSdkInside.orientation = orientation;
        }else{
            MobiAdSdkInside.orientation = AdConfig.VERTICAL;
        }

        MobiAdSdkInside.appId = appId;
        MobiAdSdkInside.appKey = appKey;

        MobiAdSdkInside.androidId = Settings.Secure.getString(aContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // 是否开启debug模式
        Constants.DEBUG = DebugModeChecker.isDebugMode(MobiAdSdkInside.aContext);

        // Passes the normalized orientation. The caller's callback goes straight to the helper,
        // which reports success or failure.
        MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId,appKey,MobiAdSdkInside.orientation,activateCallBack);
    }

    /**
     * Matches by class name, not by instance, so any Activity of the same class as a stored one
     * clears that ad type's state. The blocks are independent, so one Activity can clear several
     * ad types.
     */
    public static void destory(Activity activity){

        if (activity == null) return;

        // Also drops the helper's reCallBack and the cached reward ad, so isRewardVideoAdReady
        // returns false afterwards.
        if (MobiAdSdkInside.showRewardVideoActivity != null && activity.getClass().getName().equals(MobiAdSdkInside.showRewardVideoActivity.getClass().getName())) {
            MobiAdSdkInside.showRewardVideoActivity = null;
            MobiAdSdkInside.mobiShowRewardVideoAdListener = null;
            MobiAdSdkInside.mobiLoadRewardVideoAdListener = null;
            MobiAdSdkHelper.reCallBack = null;
            MobiAdSdkInside.rewardVideoAd = null;
        }
        // Nulling the slot lets a splash list still in flight see it and abort instead of building
        // a view.
        if (MobiAdSdkInside.splashActivity != null && activity.getClass().getName().equals(MobiAdSdkInside.splashActivity.getClass().getName())) {
            MobiAdSdkInside.splashActivity = null;
            MobiAdSdkInside.mobiSplashAdListener = null;
            MobiAdSdkInside.mobiAdSdkInside.splashAdSlot = null;
            if (MobiAdSdkInside.mobiAdSdkInside.mobiSplashView != null) {
                MobiAdSdkInside.mobiAdSdkInside.mobiSplashView.destory();
                MobiAdSdkInside.mobiAdSdkInside.mobiSplashView = null;
            }
        }

        if (MobiAdSdkInside.bannerActivity != null && activity.getClass().getName().equals(MobiAdSdkInside.bannerActivity.getClass().getName())) {
            MobiAdSdkInside.bannerActivity = null;
            MobiAdSdkInside.mobiBannerAdListener = null;
            MobiAdSdkInside.mobiAdSdkInside.bannerAdSlot = null;
            if (MobiAdSdkInside.mobiAdSdkInside.mobiBannerView != null) {
                MobiAdSdkInside.mobiAdSdkInside.mobiBannerView.destory();
                MobiAdSdkInside.mobiAdSdkInside.mobiBannerView = null;
            }
        }

        // Keyed on the show-side Activity but also clears the load-side Activity, slot and
        // listener. interstitialAd itself is left as it is.
        if (MobiAdSdkInside.showInterstitialActivity != null && activity.getClass().getName().equals(MobiAdSdkInside.showInterstitialActivity.getClass().getName())) {
            MobiAdSdkInside.interstitialActivity = null;
            MobiAdSdkInside.mobiAdSdkInside.interstitialAdSlot = null;
            MobiAdSdkInside.mobiLoadInterstitialAdListener = null;
            MobiAdSdkInside.showInterstitialActivity = null;
            MobiAdSdkInside.mobiShowInterstitialAdListener = null;
        }

        // Closes the shown native view and clears the load slot and load listener. The show
        // listener field is not touched here.
        if (MobiAdSdkInside.nativeExpressShowActivity != null && activity.getClass().getName().equals(MobiAdSdkInside.nativeExpressShowActivity.getClass().getName())) {
            MobiAdSdkInside.nativeExpressShowActivity = null;
            MobiAdSdkInside.mobiAdSdkInside.loadNativeExpressAdSlot = null;
            MobiAdSdkInside.mobiLoadNativeExpressAdListener = null;
            if (MobiAdSdkInside.mobiAdSdkInside.mobiNativeExpressView != null) {
                MobiAdSdkInside.mobiAdSdkInside.mobiNativeExpressView.closeAd();
                MobiAdSdkInside.mobiAdSdkInside.mobiNativeExpressView = null;
            }
        }

        // The suspend Activity and listener are instance fields, so they are cleared on the
        // singleton, if one has been created.
        if (mobiAdSdkInside != null && mobiAdSdkInside.suspendActivity != null && activity.getClass().getName().equals(mobiAdSdkInside.suspendActivity.getClass().getName())){
            // Nulling the listener makes every later onSuspendAd... callback a no-op.
            mobiAdSdkInside.suspendActivity = null;
            mobiAdSdkInside.mobiSuspendAdListener =null;
        }
    }

    /**
     * Returns the live field, which the last suspend load may have set to null.
     */
    public List<Ad> getSuspendAdList(){
        return suspendAdList;
    }

    public MobiSuspendAdSlot getSuspendAdSlot(){
        return suspendAdSlot;
    }

    /**
     * 加载开屏广告
     * @param activity
     * @param mobiAdSlot
     * @param listener
     */
    public void loadSplashAd(final Activity activity, final MobiAdSlot mobiAdSlot, final MobiSplashAdListener listener) {
        // Runs before argument validation. When the throttle refuses, only the listener hears
        // about it.
        if(!AdRequestThrottle.getInstance().splashAllowed()){
            if(listener!=null) listener.onSplashError("重复点击");
            return;
        }

        // With no listener there is nobody to notify, so the call just returns.
        if (listener == null || mobiAdSlot == null || activity == null) {
            if (listener != null) listener.onSplashError("参数异常");
            return;
        }

        if (mobiAdSdkInside == null) {
            listener.onSplashError("SDK初始化异常");
            return;
        }

        // Lazy activation: on success the load continues in onActivate, and on failure only the
        // listener is told.
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(MobiAdSdkInside.appId, MobiAdSdkInside.appKey,
                    MobiAdSdkInside.orientation, new ActivateCallBack() {
                        @Override
                        public void onActivate() {
                            loadSplashAd2(activity, mobiAdSlot, listener);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (listener != null)
                                listener.onSplashError("SDK激活失败");
                        }
                    });

        } else {
            loadSplashAd2(activity, mobiAdSlot, listener);
        }
    }

    /**
     * Public but does no throttle or argument checks itself. It expects a non-null slot, as
     * loadSplashAd ensures.
     */
    public void loadSplashAd2(Activity activity, MobiAdSlot mobiAdSlot, MobiSplashAdListener listener) {

        splashAdIsloading = true;

        // Destroys the previous splash view before the new request, so only one view is held.
        if (mobiSplashView != null) {
            mobiSplashView.destory();
            mobiSplashView = null;
        }

        // The callbacks below read these fields, not the parameters. A newer load or destory
        // therefore changes where the result goes.
        mobiAdSdkInside.splashAdSlot = mobiAdSlot;
        MobiAdSdkInside.mobiSplashAdListener = listener;
        MobiAdSdkInside.splashActivity = activity;

        //回调请求广告中
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(mobiAdSlot.getSenseId(), new LoadAdCallBack() {
            @Override
            public void onSuccess(final List<Ad> adList) {

                // A null list is reported with a null ad and a "no ad data" error.
                if (adList == null) {
                    new AdTracker(null, 2).report();
                    splashAdIsloading = false;
                    if (MobiAdSdkInside.mobiSplashAdListener != null) {
                        MobiAdSdkInside.mobiSplashAdListener.onSplashError("暂无广告数据");
                    }
                    return;
                }

                // getAdFromAdList picks one ad from the list, and a null result means none was
                // usable.
                final Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFromAdList(adList);

                if (ad == null) {
                    Log.i("melteFenSdk", "显示开屏广告-1");
                    new AdTracker(ad, 2).report();
                    splashAdIsloading = false;
                    if (MobiAdSdkInside.mobiSplashAdListener != null) {
                        MobiAdSdkInside.mobiSplashAdListener.onSplashError("暂无广告数据");
                    }
                    return;
                }
                // The chosen ad is reported before the abort check, so it is tracked even if no
                // view is built.
                new AdTracker(ad, 1).report();
                // destory cleared the slot while the list was on its way: the splash Activity is gone.
                if (MobiAdSdkInside.mobiAdSdkInside.splashAdSlot == null) {
                    splashAdIsloading = false;
                    return;
                }
                // Built from the shared fields rather than the request's parameters.
                mobiSplashView = new MobiSplashView(MobiAdSdkInside.splashActivity,MobiAdSdkInside.mobiAdSdkInside.splashAdSlot, MobiAdSdkInside.mobiSplashAdListener);
                ViewGroup view = MobiAdSdkInside.mobiAdSdkInside.splashAdSlot.getViewGroup();
                if (view != null) {
                    // Empties the caller's container before adding the view, so repeated loads do
                    // not stack splash views.
                    view.removeAllViews();
                    view.addView(mobiSplashView);
                    mobiSplashView.show(ad);
                } else {
                    // With no container, the ad already tracked with 1 is also tracked with 2 and
                    // the listener gets an error.
                    new AdTracker(ad, 2).report();
                    splashAdIsloading = false;
                    if (MobiAdSdkInside.mobiSplashAdListener != null) {
                        MobiAdSdkInside.mobiSplashAdListener.onSplashError("传入显示BannerView的容器不能为空");
                    }
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                // A failed request is tracked with a null ad.
                new AdTracker(null, 2).report();
                splashAdIsloading = false;
                if (MobiAdSdkInside.mobiSplashAdListener != null) {
                    MobiAdSdkInside.mobiSplashAdListener.onSplashError("开屏广告加载失败！");
                }
            }
        });
    }

    /**
     * 加载banner广告
     *
     * @param activity
     * @param mobiAdSlot
     * @param listener
     */
    public void loadBannerAd(final Activity activity, final MobiAdSlot mobiAdSlot, final MobiBannerAdListener listener) {
        // Same gate order as the splash load: throttle, then arguments, then instance, then
        // activation.
        if(!AdRequestThrottle.getInstance().bannerAllowed()){
            if(listener!=null) listener.onBannerError("重复点击");
            return;
        }

        if (listener == null || mobiAdSlot == null || activity == null) {
            if (listener != null) listener.onBannerError("参数异常");
            return;
        }

        if (mobiAdSdkInside == null) {
            listener.onBannerError("SDK初始化异常");
            return;
        }

        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(MobiAdSdkInside.appId, MobiAdSdkInside.appKey,
                    MobiAdSdkInside.orientation,new ActivateCallBack() {
                        @Override
                        public void onActivate() {
                            loadBannerAd2(activity, mobiAdSlot, listener);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (listener != null)
                                listener.onBannerError("SDK激活失败");
                        }
                    });
        } else {
            loadBannerAd2(activity, mobiAdSlot, listener);
        }
    }

    public void loadBannerAd2(Activity activity, MobiAdSlot mobiAdSlot, MobiBannerAdListener listener) {
        // The old banner view is destroyed before the request. Banner loads keep no loading flag,
        // so nothing blocks overlapping requests.
        if (mobiBannerView != null) {
            mobiBannerView.destory();
            mobiBannerView = null;
        }

        MobiAdSdkInside.bannerActivity = activity;
        mobiAdSdkInside.bannerAdSlot = mobiAdSlot;
        MobiAdSdkInside.mobiBannerAdListener = listener;

        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(mobiAdSlot.getSenseId(), new LoadAdCallBack() {
            @Override
            public void onSuccess(final List<Ad> adList) {
                // A null list, a list with no usable ad and a failed request all end in the same
                // "no ad data" error.
                if (adList == null) {
                    new AdTracker(null, 2).report();
                    if (MobiAdSdkInside.mobiBannerAdListener != null) {
                        MobiAdSdkInside.mobiBannerAdListener.onBannerError("暂无广告数据");
                    }
                }else{
                    final Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFromAdList(adList);
                    if (ad != null) {
                        new AdTracker(ad, 1).report();
                        // destory cleared the Activity while the list was on its way.
                        if (MobiAdSdkInside.bannerActivity == null) return;
                        // Built from the shared Activity, slot and listener as they stand when the
                        // list arrives.
                        mobiBannerView = new MobiBannerView(MobiAdSdkInside.bannerActivity,MobiAdSdkInside.mobiAdSdkInside.bannerAdSlot, MobiAdSdkInside.mobiBannerAdListener);
                        mobiBannerView.show(ad);
                    } else {
                        new AdTracker(ad, 2).report();
                        if (MobiAdSdkInside.mobiBannerAdListener != null) {
                            MobiAdSdkInside.mobiBannerAdListener.onBannerError("暂无广告数据");
                        }
                    }
                }
            }

            @Override
            public void onFailure(final int type, final String msg) {
                new AdTracker(null, 2).report();
                if (MobiAdSdkInside.mobiBannerAdListener != null) {
                    MobiAdSdkInside.mobiBannerAdListener.onBannerError("暂无广告数据");
                }
            }
        });
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAd(final Activity activity, final MobiAdSlot mobiAdSlot, final MobiLoadInterstitialAdListener loadInteractionListener) {
        if(!AdRequestThrottle.getInstance().interstitialAllowed()){
            if (loadInteractionListener != null) loadInteractionListener.onInterstitialError("重复点击");
            return;
        }

        if (loadInteractionListener == null || mobiAdSlot == null || activity == null) {
            if (loadInteractionListener != null) loadInteractionListener.onInterstitialError("参数异常");
            return;
        }

        // Unlike the other loads, errors from here on go through onInterstitialAdLoadfail. That
        // method reads the stored listener, not this call's argument, which has not been stored
        // yet.
        if (mobiAdSdkInside == null) {
            onInterstitialAdLoadfail("SDK初始化异常");
            return;
        }

        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(MobiAdSdkInside.appId, MobiAdSdkInside.appKey,
                    MobiAdSdkInside.orientation,new ActivateCallBack() {
                        @Override
                        public void onActivate() {
                            loadInterstitialAd2(activity, mobiAdSlot, loadInteractionListener);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onInterstitialAdLoadfail("SDK激活失败");
                        }
                    });
        } else {
            loadInterstitialAd2(activity, mobiAdSlot, loadInteractionListener);
        }
    }

    public void loadInterstitialAd2(Activity activity, MobiAdSlot mobiAdSlot, MobiLoadInterstitialAdListener loadInteractionListener) {
        // Both guards report through the listener stored by the previous load, because the fields
        // below are not yet updated.
        if (interstitialIsloading) {
            onInterstitialAdLoadfail("插屏广告正在加载中！");
            return;
        }
        // An ad still held from an earlier load blocks reloading until onInterstitialAdClose
        // clears it.
        if (interstitialAd != null) {
            onInterstitialAdLoadfail("插屏广告已加载");
            return;
        }

        // The flag is set before the fields are stored, and every callback branch clears it.
        interstitialIsloading = true;

        MobiAdSdkInside.interstitialActivity = activity;
        mobiAdSdkInside.interstitialAdSlot = mobiAdSlot;
        MobiAdSdkInside.mobiLoadInterstitialAdListener = loadInteractionListener;

        // Reads the sense id back from the stored slot, which is the one just assigned above.
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(mobiAdSdkInside.interstitialAdSlot.getSenseId(), new LoadAdCallBack() {
            @Override
            public void onSuccess(List<Ad> adList) {
                interstitialIsloading = false;
                if (adList == null) {
                    new AdTracker(interstitialAd,2).report();
                    onInterstitialAdLoadfail("暂无广告数据");
                    return;
                }
                final Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFromAdList(adList);
                if (ad == null) {
                    new AdTracker(interstitialAd,2).report();
                    onInterstitialAdLoadfail("暂无广告数据");
                    return;
                }
                // Kept for showInterstitialAd. The ad is not handed to the listener, which is only
                // told that loading finished.
                interstitialAd = ad;
                new AdTracker(interstitialAd,1).report();
                onInterstitialAdLoaded();
            }

            @Override
            public void onFailure(final int type, final String msg) {
                interstitialIsloading = false;
                new AdTracker(interstitialAd,2).report();
                onInterstitialAdLoadfail("暂无广告数据");
            }
        });
    }



    /**
     * 加载原生模板广告
     * @param mobiAdSlot
     * @param listener
     */
    public void loadNativeExpressAd(final MobiAdSlot mobiAdSlot, final MobiLoadNativeExpressAdListener listener) {
        // Only the slot is required here. A null listener is allowed, and then errors are simply
        // not reported.
        if(!AdRequestThrottle.getInstance().nativeExpressAllowed()){
            if(listener!=null) listener.onNativeExpressError("重复点击");
            return;
        }

        if (mobiAdSlot == null) {
            if (listener != null)
                listener.onNativeExpressError("参数异常");
            return;
        }

        if (MobiAdSdkInside.mobiAdSdkInside == null) {
            if (listener != null) listener.onNativeExpressError("SDK初始化异常");
            return;
        }

        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(MobiAdSdkInside.appId, MobiAdSdkInside.appKey,
                    MobiAdSdkInside.orientation,new ActivateCallBack() {
                        @Override
                        public void onActivate() {
                            loadNativeExpressAd2(mobiAdSlot, listener);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Clears any earlier native ad, so a failed activation leaves nothing
                            // to show.
                            MobiAdSdkInside.nativeExpressAd = null;
                            if (listener != null) listener.onNativeExpressError("SDK激活失败");
                        }
                    });

        } else {
            loadNativeExpressAd2(mobiAdSlot, listener);
        }
    }

    public void loadNativeExpressAd2(MobiAdSlot mobiAdSlot, MobiLoadNativeExpressAdListener listener) {

        // A new load is refused while another is in flight. An already loaded ad does not block it
        // and is replaced by the new result.
        if (nativeExpressIsloading) {
            if (listener != null) listener.onNativeExpressError("模板广告正在加载中");
            return;
        }

        nativeExpressIsloading = true;

        mobiAdSdkInside.loadNativeExpressAdSlot = mobiAdSlot;
        MobiAdSdkInside.mobiLoadNativeExpressAdListener = listener;

        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(mobiAdSlot.getSenseId(), new LoadAdCallBack() {
            @Override
            public void onSuccess(final List<Ad> adList) {
                // The loading flag is cleared before any branch, so showNativeExpressAd sees the
                // final state.
                nativeExpressIsloading = false;
                if (adList == null) {
                    new AdTracker(nativeExpressAd,2).report();
                    MobiAdSdkInside.nativeExpressAd = null;
                    if (MobiAdSdkInside.mobiLoadNativeExpressAdListener != null) {
                        MobiAdSdkInside.mobiLoadNativeExpressAdListener.onNativeExpressError("暂无广告数据");
                    }
                    return;
                }
                final Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFromAdList(adList);
                if (ad == null) {
                    new AdTracker(nativeExpressAd,2).report();
                    MobiAdSdkInside.nativeExpressAd = null;
                    if (MobiAdSdkInside.mobiLoadNativeExpressAdListener != null) {
                        MobiAdSdkInside.mobiLoadNativeExpressAdListener.onNativeExpressError("暂无广告数据");
                    }
                    return;
                }
                // Held until showNativeExpressAd consumes it or closeNativeExpressAd clears it.
                MobiAdSdkInside.nativeExpressAd = ad;
                new AdTracker(nativeExpressAd,1).report();
                if (MobiAdSdkInside.mobiLoadNativeExpressAdListener != null) {
                    MobiAdSdkInside.mobiLoadNativeExpressAdListener.onNativeExpressLoaded();
                }
            }

            @Override
            public void onFailure(final int type, final String msg) {
                new AdTracker(nativeExpressAd,2).report();
                MobiAdSdkInside.nativeExpressAd = null;
                nativeExpressIsloading = false;
                if (MobiAdSdkInside.mobiLoadNativeExpressAdListener != null) {
                    MobiAdSdkInside.mobiLoadNativeExpressAdListener.onNativeExpressError("暂无广告数据");
                }
            }
        });
    }

    /**
     * 原生模板广告关闭
     */
    public void closeNativeExpressAd() {
        // Clears the showing flag and any pending native ad before telling the show listener.
        nativeExpressIsShowing = false;
        MobiAdSdkInside.nativeExpressAd = null;
        if (MobiAdSdkInside.mobiShowNativeExpressAdListener != null) {
            MobiAdSdkInside.mobiShowNativeExpressAdListener.onNativeExpressClose();
        }
    }


    /**
     * 加载悬浮窗
     * @param activity
     * @param mobiSuspendAdSlot
     * @param listener
     */
    public void loadSuspendAd(Activity activity, final MobiSuspendAdSlot mobiSuspendAdSlot, final MobiSuspendAdListener listener){
        // Uses the same bannerAllowed check as loadBannerAd.
        if(!AdRequestThrottle.getInstance().bannerAllowed()){
            if(listener!=null) listener.onSuspendAdError("重复点击");
            return;
        }

        if (listener == null || mobiSuspendAdSlot == null || activity == null) {
            if(listener!=null) listener.onSuspendAdError("参数异常");
            return;
        }

        if (mobiAdSdkInside == null) {
            listener.onSuspendAdError("SDK初始化异常");
            return;
        }

        // Stored before activation so loadSuspendAd2 and onSuspendAdShowError can read them later
        // from the fields.
        suspendActivity = activity;
        suspendAdSlot = mobiSuspendAdSlot;
        mobiSuspendAdListener = listener;

        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(MobiAdSdkInside.appId, MobiAdSdkInside.appKey,
                    MobiAdSdkInside.orientation,new ActivateCallBack() {
                        @Override
                        public void onActivate() {
                            loadSuspendAd2();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onSuspendAdShowError("SDK激活失败");
                        }
                    });
        } else {
            loadSuspendAd2();
        }
    }

    public void loadSuspendAd2() {
        // Also catches the case where destory cleared the Activity before activation finished.
        if (suspendAdSlot == null || suspendActivity == null) {
            onSuspendAdShowError("加载失败：参数为空");
            return;
        }

        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(mobiAdSdkInside.suspendAdSlot.getSenseId(), new LoadAdCallBack() {
            @Override
            public void onSuccess(List<Ad> adList) {
                // Stored before the checks, so getSuspendAdList can return null after an empty
                // response.
                suspendAdList = adList;
                // A null Activity here means destory ran while the list was on its way.
                if (adList == null || suspendActivity == null) {
                    onSuspendAdShowError("暂无广告数据");
                }else if (adList.size() > 0) {
                    // The listener hears onSuspendAdLoaded before SuspendAdActivity is started
                    // from the stored Activity. An empty list counts as no data.
                    if(mobiSuspendAdListener!=null){
                        mobiSuspendAdListener.onSuspendAdLoaded();
                    }
                    Intent intent = new Intent(suspendActivity, SuspendAdActivity.class);
                    suspendActivity.startActivity(intent);
                } else {
                    onSuspendAdShowError("暂无广告数据");
                }
            }
            @Override
            public void onFailure(int type, String msg) {
                onSuspendAdShowError("暂无广告数据");
            }
        });
    }



    /** 以下回调汇总（加载、展示） */
    /**
     * 激励视频回调汇总
     */
/*展示*/
    /**
     * @mark   广告展示回调
     */
    public void onRewardVideoShow(){
        // Each reward event reads the static show listener at call time, so events after destory
        // are dropped.
        MobiShowRewardVideoAdListener showListener = MobiAdSdkInside.mobiShowRewardVideoAdListener;
        if(showListener!=null) showListener.onRewardVideoShow();
    }
    /**
     * @mark 广告点击回调
     */
    public void onRewardVideoClick(){
        MobiShowRewardVideoAdListener showListener = MobiAdSdkInside.mobiShowRewardVideoAdListener;
        if(showListener!=null) showListener.onRewardVideoClick();
    }
    /**
     * @mark 关闭广告回调
     */
    public void onRewardVideoClose(){
        // The flag is cleared before notifying, so the listener can call showRewardVideoAd again
        // from onRewardVideoClose.
        rewardVideoIsShowing = false;
        MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener = MobiAdSdkInside.mobiShowRewardVideoAdListener;
        if (mobiShowRewardVideoAdListener != null) {
            mobiShowRewardVideoAdListener.onRewardVideoClose();
        }
    }
    /**
     * @mark 视频播放完成回调
     */
    public void onVideoComplete(){
        MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener = MobiAdSdkInside.mobiShowRewardVideoAdListener;
        if (mobiShowRewardVideoAdListener != null) {
            mobiShowRewardVideoAdListener.onVideoComplete();
        }
    }
    /**
     * @mark 奖励的回调
     */
    public void onReward(){
        MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener = MobiAdSdkInside.mobiShowRewardVideoAdListener;
        if (mobiShowRewardVideoAdListener != null) {
            mobiShowRewardVideoAdListener.onReward();
        }
    }
    /**
     * @mark 视频出错回调
     */
    public void onVideoError(String error){
        MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener = MobiAdSdkInside.mobiShowRewardVideoAdListener;
        if (mobiShowRewardVideoAdListener != null) {
            mobiShowRewardVideoAdListener.onVideoError(error);
        }
    }


    /**
     * 插屏/全屏广告回调汇总
     */
    /**
     * @mark   加载回调成功
     */
    public void onInterstitialAdLoaded(){
        // Goes to the listener stored by the latest loadInterstitialAd2, not to any particular
        // caller.
        MobiLoadInterstitialAdListener loadListener = MobiAdSdkInside.mobiLoadInterstitialAdListener;
        if(loadListener != null) loadListener.onInterstitialLoaded();
    }

    /**
     * @mark   加载回调，失败
     */
    public void onInterstitialAdLoadfail(String error){
        MobiLoadInterstitialAdListener loadListener = MobiAdSdkInside.mobiLoadInterstitialAdListener;
        if(loadListener!=null) loadListener.onInterstitialError(error);
    }

    /**
     * 广告展示回调
     */
    public void onInterstitialAdShow(){
        MobiShowInterstitialAdListener showListener = MobiAdSdkInside.mobiShowInterstitialAdListener;
        if(showListener!=null) showListener.onInterstitialShow();
    }

    /**
     * 广告点击回调
     * */
    public void onInterstitialAdClick(){
        MobiShowInterstitialAdListener showListener = MobiAdSdkInside.mobiShowInterstitialAdListener;
        if(showListener!=null) showListener.onInterstitialClick();
    }

    /**
     * 关闭广告回调
     */
    public void onInterstitialAdClose(){
        // Clearing interstitialAd here is what lets the next loadInterstitialAd2 pass its "already
        // loaded" guard.
        interstitialAdIsShowing = false;
        interstitialAd = null;
        MobiShowInterstitialAdListener showListener = MobiAdSdkInside.mobiShowInterstitialAdListener;
        if(showListener!=null) showListener.onInterstitialClose();
    }

    /**
     * 悬浮窗广告回调
     */
    public void onSuspendAdShow(){
        // The suspend callbacks use the instance field, so they are silenced once destory or a new
        // load replaces it.
        MobiSuspendAdListener listener = this.mobiSuspendAdListener;
        if(listener!=null) listener.onSuspendAdShow();
    }
    public void onSuspendAdShowError(String error){
        MobiSuspendAdListener listener = this.mobiSuspendAdListener;
        if(listener!=null) listener.onSuspendAdError(error);
    }

    public void onSuspendAdClick(){
        MobiSuspendAdListener listener = this.mobiSuspendAdListener;
        if(listener!=null) listener.onSuspendAdClick();
    }
    public void onSuspendAdClose(){
        MobiSuspendAdListener listener = this.mobiSuspendAdListener;
        if(listener!=null) listener.onSuspendAdClose();
    }



    /**
     * 展示模板广告
     *
     * @param activity
     * @param mobiShowNativeExpressAdListener
     */
    public void showNativeExpressAd(final Activity activity, final MobiShowNativeExpressAdListener mobiShowNativeExpressAdListener) {

        // Any current native view is closed first, even if the arguments that follow turn out to
        // be invalid.
        if (mobiNativeExpressView != null) {
            mobiNativeExpressView.closeAd();
            mobiNativeExpressView = null;
        }

        if (activity == null || mobiShowNativeExpressAdListener == null) {

            if (mobiShowNativeExpressAdListener != null)
                mobiShowNativeExpressAdListener.onNativeExpressShowError("参数异常");

            return;

        }

        // Fails while a load is in flight, or when no ad is held, for example after a failed load
        // or an earlier show.
        if (nativeExpressIsloading) {
            mobiShowNativeExpressAdListener.onNativeExpressShowError("原生模板广告正在加载中");
            return;
        }

        if (nativeExpressAd == null) {
            mobiShowNativeExpressAdListener.onNativeExpressShowError("原生模板广告加载失败");
            return;
        }

        // Set before the view is built and cleared by closeNativeExpressAd.
        nativeExpressIsShowing = true;

        MobiAdSdkInside.nativeExpressShowActivity = activity;
        MobiAdSdkInside.mobiShowNativeExpressAdListener = mobiShowNativeExpressAdListener;

        // Uses the slot from the latest native load together with this call's Activity and
        // listener.
        mobiNativeExpressView = new MobiNativeExpressView(MobiAdSdkInside.nativeExpressShowActivity, loadNativeExpressAdSlot, MobiAdSdkInside.mobiShowNativeExpressAdListener);

        mobiNativeExpressView.show(nativeExpressAd);

        // The ad is consumed, so each load supports one show and a second show fails with "load
        // failed".
        MobiAdSdkInside.nativeExpressAd = null;

    }


    /**
     * 加载激励视频
     */
    public void loadRewardVideoAd(final Activity activity, final MobiAdSlot mobiAdSlot, final MobiLoadRewardVideoAdListener loadRewardVideoAdListener) {
        // Same gate order as the other loads. A null listener or slot returns silently, and the
        // Activity is not checked here.
        if(!AdRequestThrottle.getInstance().rewardVideoAllowed()){
            if(loadRewardVideoAdListener!=null) loadRewardVideoAdListener.onRewardVideoError("重复点击");
            return;
        }

        if (loadRewardVideoAdListener == null || mobiAdSlot == null) {
            return;
        }

        if (mobiAdSdkInside == null) {
            loadRewardVideoAdListener.onRewardVideoError("SDK初始化异常");
            return;
        }

        // Activation failure is reported to this call's listener, not to a stored one.
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(MobiAdSdkInside.appId, MobiAdSdkInside.appKey,
                    MobiAdSdkInside.orientation,new ActivateCallBack() {
                        @Override
                        public void onActivate() {
                            loadRewardVideoAd2(activity, mobiAdSlot, loadRewardVideoAdListener);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (loadRewardVideoAdListener != null)
                                loadRewardVideoAdListener.onRewardVideoError("SDK激活失败");
                        }
                    });
        } else {
            loadRewardVideoAd2(activity, mobiAdSlot, loadRewardVideoAdListener);
        }

    }

    public void loadRewardVideoAd2(Activity activity, MobiAdSlot mobiAdSlot, MobiLoadRewardVideoAdListener loadRewardVideoAdListener){
        // The listener is called without a null check, which relies on the check in
        // loadRewardVideoAd.
        if(rewardVideoIsloading){
            loadRewardVideoAdListener.onRewardVideoError("激励视屏正在加载中");
            return;
        }

        // A cached ad blocks reloading until showRewardVideoAd or destory clears it.
        if(rewardVideoAd!=null){
            loadRewardVideoAdListener.onRewardVideoError("激励视屏已加载");
            return;
        }

        // State is stored before the sense id is checked. An empty id therefore still replaces the
        // stored Activity and listener before failing.
        rewardVideoIsloading = true;
        MobiAdSdkInside.showRewardVideoActivity = activity;
        MobiAdSdkInside.mobiLoadRewardVideoAdListener = loadRewardVideoAdListener;
        mobiAdSdkInside.rewardVideoAdSlot = mobiAdSlot;
        String sid = mobiAdSlot.getSenseId();
        if(TextUtils.isEmpty(sid)){
            MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError("广告位ID不能为空");
            rewardVideoIsloading=false;
            return;
        }
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(sid, new LoadAdCallBack() {
            @Override
            public void onSuccess(List<Ad> list) {
                // The flag drops before caching starts, so a show during caching is stopped only
                // by rewardVideoAd still being null.
                rewardVideoIsloading = false;
                if (list != null) {
                    // The whole list goes to the helper. Its success message is ignored, and a
                    // fixed text is passed on to the listener.
                    MobiAdSdkHelper.getMobiAdSdkHelp().loadRewardVideo(list, new LoadVideoCallBack() {
                        @Override
                        public void onFailure(String msg) {
                            // Tracked with whatever rewardVideoAd holds when the helper reports
                            // back.
                            new AdTracker(rewardVideoAd,2).report();
                            if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null) {
                                MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError(msg);
                            }
                        }

                        @Override
                        public void onSuccess(String msg) {
                            new AdTracker(rewardVideoAd,1).report();
                            if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null) {
                                MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoLoaded("激励视频缓存成功");
                            }
                        }
                    });
                } else {
                    new AdTracker(rewardVideoAd,2).report();
                    if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null) {
                        MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError("暂无广告数据");
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // The server's message is appended to the error text the listener receives.
                new AdTracker(rewardVideoAd,2).report();
                rewardVideoIsloading = false;
                if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null) {
                    MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError("激励视频加载失败："+s);
                }
            }
        });

    }


    /**
     * 展示激励视频广告
     *
     * @param activity
     * @param mobiShowRewardVideoAdListener
     */
    public void showRewardVideoAd(final Activity activity, final MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener) {
        //参数异常
        if(mobiShowRewardVideoAdListener==null || activity==null) return;
        // Unlike the loads, showing never triggers activation and just fails until activation has
        // completed.
        if (mobiAdSdkInside == null || MobiAdSdkHelper.activateResponse == null) {
            mobiShowRewardVideoAdListener.onVideoError("SDK未初始化完成");
            return;
        }
        // Cleared by onRewardVideoClose, so only one reward video plays at a time.
        if(rewardVideoIsShowing){
            mobiShowRewardVideoAdListener.onVideoError("激励视屏正在播放");
            return;
        }
        // Reports "not loaded yet" both when no ad is cached and while a list request is still in
        // flight.
        if(rewardVideoAd==null || rewardVideoIsloading){
            mobiShowRewardVideoAdListener.onVideoError("激励视屏未加载完成，请稍后播放！");
            return;
        }

        // Stored before launch so events from the player reach this call's listener.
        rewardVideoIsShowing=true;
        MobiAdSdkInside.mobiShowRewardVideoAdListener=mobiShowRewardVideoAdListener;
        MobiAdSdkInside.showRewardVideoActivity=activity;
        // The ad travels as a Serializable under key "ad" inside a Bundle stored under "bundle",
        // so VideoViewActivity must read those same keys.
        Intent intent = new Intent(MobiAdSdkInside.showRewardVideoActivity,VideoViewActivity.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable("ad",rewardVideoAd);
        intent.putExtra("bundle",bundle);
        activity.startActivity(intent);
        // Consumed, so a new load is needed before the next show.
        rewardVideoAd = null;
    }

    /**
     * 展示插屏广告
     */
    public void showInterstitialAd(final Activity activity, final MobiShowInterstitialAdListener showInterstitialAdListener) {

        // The listener may be null, and every error below is only reported when it is non-null.
        if (activity == null) {
            if (showInterstitialAdListener != null) {
                showInterstitialAdListener.onAdShowError("参数异常");
            }
            return;
        }

        if (interstitialIsloading) {
            if (showInterstitialAdListener != null) showInterstitialAdListener.onAdShowError("插屏广告正在加载中");
            return;
        }

        if (interstitialAdIsShowing) {
            if (showInterstitialAdListener != null) showInterstitialAdListener.onAdShowError("插屏广告正在显示中");
            return;
        }

        if (interstitialAd == null) {
            if (showInterstitialAdListener != null) showInterstitialAdListener.onAdShowError("插屏广告加载失败");
            return;
        }

        // Stored for the show callbacks and for destory's interstitial block.
        MobiAdSdkInside.showInterstitialActivity = activity;
        MobiAdSdkInside.mobiShowInterstitialAdListener = showInterstitialAdListener;

        // Cleared by onInterstitialAdClose. Until then a second show fails and
        // interstitialAdIsReady returns false.
        interstitialAdIsShowing = true;
        Intent intent = new Intent(MobiAdSdkInside.showInterstitialActivity, InterstitialActivity.class);
        Bundle bundle = new Bundle();
        // Same "bundle"/"ad" keys as the reward video launch, read by InterstitialActivity. Unlike
        // the reward ad, interstitialAd stays set until the close callback.
        bundle.putSerializable("ad", interstitialAd);
        intent.putExtra("bundle",bundle);
        MobiAdSdkInside.showInterstitialActivity.startActivity(intent);
    }

    public boolean interstitialAdIsReady(){
        // Ready means an instance exists, an ad is held and nothing is showing. For example, an ad
        // being shown gives false.
        return !(mobiAdSdkInside == null || interstitialAd == null || interstitialAdIsShowing);
    }
    public boolean isRewardVideoAdReady(){

        // Ready means an instance exists, an ad is cached and no list request is in flight.
        return !(mobiAdSdkInside == null || rewardVideoAd == null || rewardVideoIsloading);
    }

}
