/*
 * Shows a splash ad. It forwards image, click and close events to a MobiSplashAdListener, and once
 * the image succeeds or fails it marks that no splash load is in progress on MobiAdSdkInside.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;

/**开屏广告视图：广告图片 + 跳过按钮，由调用方放入开屏容器*/
public class MobiSplashView extends MobiAdView {

	public MobiAdSlot adSlot;
	public MobiSplashAdListener listener;

	public MobiSplashView(Activity activity, MobiAdSlot slot, MobiSplashAdListener listener) {
		// The close control here is the splash's skip button.
		super(activity, R.layout.mobi_splash_view, R.id.mobi_splash_pic, R.id.mobi_splash_skip);
		this.adSlot = slot;
		this.listener = listener;
	}

	@Override
	protected void onShown() {
		if (listener != null) listener.onSplashLoaded(this);
		if (listener != null) listener.onSplashShow();
		// Cleared on success as well as on image failure, so that MobiAdSdkInside's flag never
		// stays set once a result is known.
		MobiAdSdkInside.getMobiAdSdkInside().splashAdIsloading = false;
	}

	@Override
	protected void onImageFailed() {
		if (listener != null) listener.onSplashError("开屏广告图片加载失败");
		MobiAdSdkInside.getMobiAdSdkInside().splashAdIsloading = false;
	}

	@Override
	protected void onClicked() {
		if (listener != null) listener.onSplashClick();
	}

	@Override
	protected void onClosed() {
		if (listener != null) listener.onSplashClose();
	}

	/** 从界面上移除 */
	public void destory() {
		// Removes the view without a close report or an onSplashClose call.
		removeFromParent();
	}
}
