/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.nativead.unitgroup.api;

import android.content.Context;

import java.util.Map;

/**
 * Base of a native adapter. The host sets mLoadListener and calls loadCustomNetworkAd; the ad
 * arrives through mLoadListener.onAdCacheLoaded.
 */
public abstract class CustomNativeAdapter {
    public NativeLoadListener mLoadListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
