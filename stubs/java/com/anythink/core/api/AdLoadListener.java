/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.core.api;

/**
 * The host's load listener for banner, interstitial, reward video and splash adapters.
 */
public interface AdLoadListener {
    /** The ad's data has arrived. */
    void onAdDataLoaded();

    /** The ad is ready to be shown. */
    void onAdCacheLoaded();

    /** Loading failed; code may be empty. */
    void onAdLoadError(String code, String msg);
}
