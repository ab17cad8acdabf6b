/*
 * Static entry point for SDK setup and for the banner, interstitial, splash, suspend, native
 * express and reward video ads. Every method forwards to MobiAdSdkInside, using static calls for
 * initSDK and destory and the getMobiAdSdkInside instance for the rest. Interstitial, native
 * express and reward video ads each have separate load and show calls, and interstitial and reward
 * video ads also have a readiness check. loadRewardVideoAd alone adds logic, loading only after
 * the REQUIRED permission group is fully granted.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.Context;

import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.bean.MobiSuspendAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.listener.MobiSuspendAdListener;

import java.util.List;

import adsdk.internal.core.util.permission.PermissionCallback;
import adsdk.internal.core.util.permission.PermissionGroup;
import adsdk.internal.core.util.permission.PermissionHelper;

/**
* MobiAdSDK是一个提供SDK初始化，广告业务请求的门面类
*/
public class MobiAdSDK {
	
	/**
   * SDK初始化
   */
	public static void initSDK(Context context, String appid, String appkey, 
			int orientation, ActivateCallBack activateCallBack) {
		// All arguments pass through unchanged.
		MobiAdSdkInside.initSDK(context, appid, appkey, orientation, activateCallBack);
	}
	
	/**
	 * 加载横幅广告
	 */
  public static void loadBannerAd(Activity activity, MobiAdSlot adSlot, MobiBannerAdListener bannerAdListener) {
  	MobiAdSdkInside.getMobiAdSdkInside().loadBannerAd(activity, adSlot, bannerAdListener);
  }

  /**
   * 加载插屏广告
   */
  public static void loadInterstitialAd(Activity activity, MobiAdSlot adSlot, MobiLoadInterstitialAdListener loadInterstitialAdListener) {
  	MobiAdSdkInside.getMobiAdSdkInside().loadInterstitialAd(activity, adSlot, loadInterstitialAdListener);
  }

	/** 
	 * 获取插屏广告是否已经准备好
	 * @return 广告是否已经准备好，true：广告已经准备好，可以进行展示。<br>false：广告未准备好，不能进行展示。
	 */
	public static boolean interstitialAdIsReady() {
		// Gives the answer for the ad requested through loadInterstitialAd, before
		// showInterstitialAd is called.
		return MobiAdSdkInside.getMobiAdSdkInside().interstitialAdIsReady();
	}

	/** 
	 * 展示插屏广告
	 */
	public static void showInterstitialAd(Activity activity, MobiShowInterstitialAdListener listener) {
		MobiAdSdkInside.getMobiAdSdkInside().showInterstitialAd(activity, listener);
	}
	
  /**
   * 请求开屏广告
   */
  public static void loadSplashAd(Activity activity, MobiAdSlot adSlot, MobiSplashAdListener splashAdListener) {
  	MobiAdSdkInside.getMobiAdSdkInside().loadSplashAd(activity, adSlot, splashAdListener);
  }

  /**
   * 请求悬浮广告
   */
  public static void loadSuspendAd(Activity activity, MobiSuspendAdSlot adSlot, MobiSuspendAdListener suspendAdListener) {
  	MobiAdSdkInside.getMobiAdSdkInside().loadSuspendAd(activity, adSlot, suspendAdListener);
  }

  /**
   * 加载模板广告
   */
  public static void loadNativeExpressAd(MobiAdSlot adSlot, MobiLoadNativeExpressAdListener loadNativeExpressAdListener) {
  	// Loading takes no Activity; one is supplied later to showNativeExpressAd.
  	MobiAdSdkInside.getMobiAdSdkInside().loadNativeExpressAd(adSlot, loadNativeExpressAdListener);
  }

  /**
   * 展示模板广告
   */
  public static void showNativeExpressAd(Activity activity, MobiShowNativeExpressAdListener showNativeExpressAdListener) {
  	MobiAdSdkInside.getMobiAdSdkInside().showNativeExpressAd(activity, showNativeExpressAdListener);
  }

  /**
   * 申请权限后加载激励视频广告
   */
  public static void loadRewardVideoAd(Activity activity, MobiAdSlot adSlot, MobiLoadRewardVideoAdListener loadRewardAdListener) {
	  // Resolves the permission outcome. All granted loads the ad, and a partial grant or a
	  // permanent denial opens settings without calling the listener. A plain denial reports
	  // onRewardVideoError. In the settings cases the caller hears nothing until it calls again.
	  PermissionCallback rewardAdRequestCallback=new PermissionCallback() {
		
      @Override
      public void onGranted(List<String> permissions, boolean all) {
      	if (all) {
      		MobiAdSdkInside.getMobiAdSdkInside().loadRewardVideoAd(activity, adSlot, loadRewardAdListener);
      	}else { //用户部分操作
      		PermissionHelper.openSettings(activity);
      	}
      }

      @Override
      public void onDenied(List<String> permissions, boolean never) {
      	if (never) { //用户拒绝不再提醒
      		PermissionHelper.openSettings(activity);
      	}else {
      		// A plain denial is reported as a load error.
      		loadRewardAdListener.onRewardVideoError("获取权限失败");
      	}
      }
	  };
	  // The load runs inside the callback, so when it starts depends on the permission flow rather
	  // than on this method returning.
	  PermissionHelper.with(activity).permission(PermissionGroup.REQUIRED)
	  .request(rewardAdRequestCallback);
  }

  /**
   * 获取激励视频广告是否已经准备好
   * @return 广告是否已经准备好，true：广告已经准备好，可以进行展示。<br>false：广告未准备好，不能进行展示。
   */
	public static boolean isRewardVideoAdReady() {
		// Answers for the ad requested through loadRewardVideoAd.
		return MobiAdSdkInside.getMobiAdSdkInside().isRewardVideoAdReady();
	}

  /**
   * 展示激励视频广告
   */
  public static void showRewardVideoAd(Activity activity, MobiShowRewardVideoAdListener showRewardAdListener) {
	MobiAdSdkInside.getMobiAdSdkInside().showRewardVideoAd(activity, showRewardAdListener);
  }

  /** SDK注销，用于回收资源。 */
  public static void destory(Activity activity) {
    // Forwards to the static MobiAdSdkInside.destory with the given activity.
    MobiAdSdkInside.destory(activity);
  }
}
