/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.nativead.unitgroup.api;

/**
 * The host's load listener for native adapters: the loaded ad object comes with onAdCacheLoaded.
 */
public interface NativeLoadListener {
    /** The ad's data has arrived. */
    void onAdDataLoaded();

    /** The ad is ready; the host shows it through ad.getAdMediaView(). */
    void onAdCacheLoaded(BaseNativeAd ad);

    /** Loading failed; code may be empty. */
    void onAdLoadError(String code, String msg);
}
