/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.interstitial.unitgroup.api;

/**
 * The host's listener for a shown interstitial's events.
 */
public interface InterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    /** Showing failed; code may be empty. */
    void onInterstitialAdVideoError(String code, String msg);
}
