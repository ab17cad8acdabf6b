package com.meltefen.listener;

import android.view.View;

/**
 * Banner callbacks. Unlike the ad SDK's banner listener, onBannerClose carries the reason.
 */
public interface NeoBannerAdListener {
    void onBannerLoaded(View view);

    void onBannerShow();

    void onBannerClick();

    void onBannerError(String error);

    void onBannerClose(String reason);
}
