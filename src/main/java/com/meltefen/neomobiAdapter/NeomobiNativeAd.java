package com.meltefen.neomobiAdapter;

import android.view.View;

import com.anythink.nativead.unitgroup.api.BaseNativeAd;

/**
 * The native ad neomobiNativeAdapter hands to the mediation host: it keeps the SDK's rendered
 * template view and gives it to the host as the ad's view. Clicks and closes reach the host
 * through the base type's notifyAdClicked / notifyAdDislikeClick.
 */
public class NeomobiNativeAd extends BaseNativeAd {

    boolean isNativeExpress; //是否为模板广告
    View mAdMediaView; //模板广告视图

    public void setNativeExpress(boolean nativeExpress) {
        this.isNativeExpress = nativeExpress;
    }

    public void setAdMediaView(View view) {
        this.mAdMediaView = view;
    }

    /**
     * The template view set by setAdMediaView, or null if none was set.
     */
    @Override
    public View getAdMediaView() {
        return mAdMediaView;
    }
}
