/*
 * Exposes the ad SDK to the game as static calls that forward to MobiAdSDK. The banner and init
 * paths wrap the game's listener in an SDK listener that relays each event. Slots are converted by
 * copying only the sense id.
 */
package com.meltefen.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;

/**
 * Game-facing face of the ad SDK: every call is handed to MobiAdSDK, with the game's slot and
 * listener types turned into the SDK's.
 */
public class MelteFenSDK {

    /**
     * Activates the ad SDK in portrait.
     */
    public static void initSDK(Context context, String appId, String appKey, InitializeListener listener) {
        // The orientation is always portrait here. The game's listener is captured and called
        // without a null check, so a null listener throws once the SDK reports.
        MobiAdSDK.initSDK(context, appId, appKey, AdConfig.VERTICAL, new ActivateCallBack() {
            @Override
            public void onActivate() {
                // Relays activation success to the game.
                listener.onInitializeSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    public static void loadBannerAd(Activity activity, MelteFenSlot slot, NeoBannerAdListener listener) {
        // Maps each banner event one to one onto the game's listener.
        MobiAdSDK.loadBannerAd(activity, toMobiAdSlot(slot), new MobiBannerAdListener() {
            @Override
            public void onBannerLoaded(View view) {
                listener.onBannerLoaded(view);
            }

            @Override
            public void onBannerShow() {
                listener.onBannerShow();
            }

            @Override
            public void onBannerClick() {
                listener.onBannerClick();
            }

            @Override
            public void onBannerError(String error) {
                listener.onBannerError(error);
            }

            @Override
            public void onBannerClose() {
                // The ad SDK reports no reason; a banner closes when the user closes it.
                listener.onBannerClose("用户关闭");
            }
        });
    }

    public static void loadRewardVideoAd(Activity activity, MelteFenSlot slot, NeoLoadRewardVideoAdListener listener) {
        // The game's listener is handed to MobiAdSDK unwrapped.
        MobiAdSDK.loadRewardVideoAd(activity, toMobiAdSlot(slot), listener);
    }

    public static void showRewardVideoAd(Activity activity, NeoShowRewardVideoAdListener listener) {
        // Shows the reward video loaded earlier, passing the game's listener through.
        MobiAdSDK.showRewardVideoAd(activity, listener);
    }

    /**
     * Width, height and container stay at 0 and null. A null slot throws here, before MobiAdSDK is
     * called.
     */
    private static MobiAdSlot toMobiAdSlot(MelteFenSlot slot) {
        return new MobiAdSlot.Builder()
                .setSenseId(slot.getSenseId())
                .build();
    }
}
