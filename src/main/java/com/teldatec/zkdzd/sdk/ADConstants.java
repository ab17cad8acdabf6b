package com.teldatec.zkdzd.sdk;

/**
 * Ad and tracking keys as compile-time constants. MelteFenMgr.initAD passes APP_ID and APP_KEY to
 * MelteFenSDK.initSDK.
 */
public class ADConstants {
    /**
     * 广告组件的id
     */
    public final static String APP_ID = "YOUR_APP_ID";
    /**
     * 广告 SDK 的 appkey
     */
    public final static String APP_KEY = "YOUR_APP_KEY";
    /**
     * 统计 AppKey
     */
    public final static String TRACKING_APP_KEY = "YOUR_TRACKING_APP_KEY";
    /**
     * Reward Video Id
     */
    public static final String REWARD_VIDEO = "YOUR_REWARD_VIDEO_ID";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * Native Id
     */
    public static final String Native_ID = "YOUR_NATIVE_ID";
    /**
     * Ad slot ids are passed as the sense id of a MelteFenSlot when a request is built.
     */
    public static final String NativeExpress_ID = "YOUR_NATIVE_EXPRESS_ID";
    public static final String SPLASH_ID="YOUR_SPLASH_ID";
    public static final String BANNER_ID="YOUR_BANNER_ID";
    public static final String FULLSCREENVIDEO_ID="YOUR_FULLSCREEN_VIDEO_ID";
    public static final String INTERSTITIAL_ID="YOUR_INTERSTITIAL_ID";
}
