/*
 * Loads one banner ad through MelteFenSDK into a caller-supplied RelativeLayout and reports each
 * ad event to a string callback as "event|detail". show stores the activity, slot id, callback and
 * container, then loadAd marks the inherited status as loading and requests the banner. The
 * listener's callbacks fill or empty the container, resize it and update mStatus.
 */
package com.teldatec.zkdzd.sdk.neo;

import android.app.Activity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.NeoBannerAdListener;
import com.teldatec.zkdzd.utils.LogUtils;

public class ADBanner extends BaseAD{
    private Activity mContext = null;
    private RelativeLayout mContainer;
    private String mCodeId = "";
    private RelativeLayout.LayoutParams mContainerLayout;

    void show(Activity act, String codeId, RelativeLayout container, ValueCallback<String> callback) {
        mCodeId = codeId;
        mContext = act;
        mCallback = callback;
        mContainer = container;
        // The cast requires the container's layout params to be RelativeLayout.LayoutParams, or a
        // ClassCastException is thrown. These params are kept so the container's height can be set
        // once a banner arrives.
        mContainerLayout = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();

        loadAd();
    }

    private void loadAd() {
        mStatus = Enums.ADStatus.AdLoading;
        MelteFenSlot adSlot = new MelteFenSlot.Builder()
                .setSenseId(mCodeId).build();
        MelteFenSDK.loadBannerAd(mContext, adSlot, neoLoadBannerAdListener());
    }

    private NeoBannerAdListener neoLoadBannerAdListener() {
        return new NeoBannerAdListener() {
            @Override
            public void onBannerLoaded(View view) {
                LogUtils.e(TAG, "ADBanner广告请求成功 onBannerLoaded");
                // The banner spans the full screen width at a 6.4:1 ratio. For example, 1080 px
                // wide gives 1080 / 6.4 = 168.75, truncated to 168 px high.
                int width_view = mContext.getResources().getDisplayMetrics().widthPixels;
                int height_view = (int) (width_view / 6.4f);

                // Clearing the container first keeps repeated show calls from stacking banners.
                mContainer.removeAllViews();
                mContainer.setVisibility(View.VISIBLE);
                mContainer.addView(view, new RelativeLayout.LayoutParams(width_view, height_view));

                // The container's own params object gets the banner height, so the container
                // matches the banner it holds.
                mContainerLayout.height = height_view;
                // The detail is empty, so the callback receives "onLoad|".
                execute(String.format("%s|%s", AD_ON_LOAD, ""));
            }

            @Override
            public void onBannerError(String error) {
                LogUtils.e(TAG, "ADBanner广告请求异常 onBannerError: " + error);
                // Unlike the reward video, the detail here is the SDK's error text.
                execute(String.format("%s|%s", AD_ON_ERROR, error));
                mStatus = Enums.ADStatus.AdLoadedFail;
                mContainer.removeAllViews();
            }

            @Override
            public void onBannerShow() {
                LogUtils.e(TAG, "ADBanner广告展示 onBannerShow");
                execute(String.format("%s|%s", AD_ON_SHOW, ""));
                // The status becomes AdLoaded only when the banner is shown, not when it loads.
                mStatus = Enums.ADStatus.AdLoaded;
            }

            @Override
            public void onBannerClick() {
                LogUtils.e(TAG, "ADBanner广告点击 onBannerClick");
                execute(String.format("%s|%s", AD_ON_CLICK, ""));
            }

            @Override
            public void onBannerClose(String code) {
                LogUtils.e(TAG, "ADBanner广告关闭,关闭原因 onBannerClose: " + code);
                execute(String.format("%s|%s", AD_ON_CLOSE, code));
                // Closing empties the container but leaves mStatus unchanged.
                mContainer.removeAllViews();
            }
        };
    }
}
