/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.nativead.unitgroup.api;

/**
 * The host's listener for a native ad's events, set on the ad with setNativeEventListener.
 */
public interface NativeAdEventListener {
    void onAdClicked(BaseNativeAd ad);

    void onAdDislikeClick(BaseNativeAd ad);
}
