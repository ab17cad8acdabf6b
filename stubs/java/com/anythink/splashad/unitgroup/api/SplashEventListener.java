/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.splashad.unitgroup.api;

/**
 * The host's listener for a shown splash ad's events.
 */
public interface SplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
