/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.splashad.unitgroup.api;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.AdLoadListener;

import java.util.Map;

/**
 * Base of a splash adapter. The host sets the listeners and mContainer (where the splash ad is
 * drawn) before calling loadCustomNetworkAd.
 */
public abstract class CustomSplashAdapter {
    public AdLoadListener mLoadListener;
    public SplashEventListener mImpressionListener;
    public ViewGroup mContainer;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
