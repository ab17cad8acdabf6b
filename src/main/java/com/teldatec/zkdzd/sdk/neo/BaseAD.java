/*
 * Holds the state shared by the ad wrappers: subclasses set mStatus and mCallback, and they report
 * events by calling execute with "event|detail" strings built from the AD_ON_* names.
 */
package com.teldatec.zkdzd.sdk.neo;

import android.webkit.ValueCallback;

public class BaseAD {
    /**
     * The tag is the runtime class's toString, for example "class
     * com.teldatec.zkdzd.sdk.neo.ADBanner".
     */
    public final String TAG = getClass().toString();
    // 自动展示
    protected boolean mIsAutoShow;
    // 广告状态
    protected int mStatus;
    // 广告回调
    protected ValueCallback<String> mCallback;

    // -----------------回调状态 -------------------//
    protected final static String AD_ON_LOAD = "onLoad";
    protected final static String AD_ON_SHOW = "onShow";
    protected final static String AD_ON_ERROR = "onError";
    protected final static String AD_ON_CLICK = "onClick";
    protected final static String AD_ON_CLOSE = "onClose";
    protected final static String AD_ON_REWARD = "onReward";
    protected final static String AD_ON_COMPLETE = "onComplete";

    /**
     * Without this call the fields already start as false and 0, which equals ADStatus.Default.
     */
    public void init(){
        mIsAutoShow = false;
        mStatus = Enums.ADStatus.Default;
    }

    protected void execute(String value){
        // Events are silently dropped while no callback is set.
        if (mCallback != null) mCallback.onReceiveValue(value);
    }
}
