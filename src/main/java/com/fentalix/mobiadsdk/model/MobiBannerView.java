/*
 * Shows a banner ad. It maps MobiAdView's hooks onto a MobiBannerAdListener and hands itself to
 * the caller to place. Every listener call is skipped when no listener was given.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;

/**横幅广告视图：广告图片 + 关闭按钮，由调用方放入自己的容器*/
public class MobiBannerView extends MobiAdView {

	public MobiAdSlot adSlot;
	public MobiBannerAdListener listener;

	public MobiBannerView(Activity activity, MobiAdSlot slot, MobiBannerAdListener listener) {
		// Supplies the banner layout, its picture id and its close id to the shared view.
		super(activity, R.layout.mobi_banner_view, R.id.mobi_banner_pic, R.id.mobi_banner_close);
		this.adSlot = slot;
		this.listener = listener;
	}

	@Override
	protected void onShown() {
		// The view is handed over only after its image shows, so loaded and show arrive back to
		// back.
		if (listener != null) listener.onBannerLoaded(this);
		if (listener != null) listener.onBannerShow();
	}

	@Override
	protected void onImageFailed() {
		if (listener != null) listener.onBannerError("横幅广告图片加载失败");
	}

	@Override
	protected void onClicked() {
		if (listener != null) listener.onBannerClick();
	}

	@Override
	protected void onClosed() {
		if (listener != null) listener.onBannerClose();
	}

	/** 从界面上移除 */
	public void destory() {
		// Unlike the close button, this reports nothing and calls no listener.
		removeFromParent();
	}
}
