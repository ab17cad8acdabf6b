/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.banner.unitgroup.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.AdLoadListener;

import java.util.Map;

/**
 * Base of a banner adapter. The host sets the listeners, calls loadCustomNetworkAd and, once
 * loaded, places getBannerView().
 */
public abstract class CustomBannerAdapter {
    public AdLoadListener mLoadListener;
    public BannerEventListener mImpressionEventListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract View getBannerView();

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
