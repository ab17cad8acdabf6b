/* Stand-in for the mediation host's adapter API (not to be had here); only the members the adapters call. */
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdLoadListener;

import java.util.Map;

/**
 * Base of a reward video adapter. The host sets the listeners, calls loadCustomNetworkAd, then
 * show(Activity) when isAdReady().
 */
public abstract class CustomRewardVideoAdapter {
    public AdLoadListener mLoadListener;
    public RewardVideoEventListener mImpressionListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
