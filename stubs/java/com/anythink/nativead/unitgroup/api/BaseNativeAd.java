/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

/**
 * Base of the native ad an adapter hands to the host. The host sets its event listener and gets
 * the ad's view from getAdMediaView; the ad reports clicks and dislikes through the notify methods.
 */
public abstract class BaseNativeAd {
    private NativeAdEventListener mEventListener;

    public void setNativeEventListener(NativeAdEventListener listener) {
        mEventListener = listener;
    }

    /** The view the host places for this ad. */
    public abstract View getAdMediaView();

    public void notifyAdClicked() {
        if (mEventListener != null) {
            mEventListener.onAdClicked(this);
        }
    }

    public void notifyAdDislikeClick() {
        if (mEventListener != null) {
            mEventListener.onAdDislikeClick(this);
        }
    }
}
