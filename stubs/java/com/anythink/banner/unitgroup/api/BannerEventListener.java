/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.banner.unitgroup.api;

/**
 * The host's listener for a shown banner's events.
 */
public interface BannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClose();
}
