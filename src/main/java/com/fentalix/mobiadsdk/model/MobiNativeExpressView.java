/*
 * Shows a native express ad sized from its slot. Image, click and failure events go to a
 * MobiShowNativeExpressAdListener, while a close goes to MobiAdSdkInside.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;

/**原生模板广告视图：按广告位的宽高（px）显示广告图片 + 关闭按钮，由调用方放置*/
public class MobiNativeExpressView extends MobiAdView {

	public MobiAdSlot adSlot;
	public MobiShowNativeExpressAdListener listener;

	public MobiNativeExpressView(Activity activity, MobiAdSlot slot, MobiShowNativeExpressAdListener listener) {
		super(activity, R.layout.mobi_native_express_view, R.id.mobi_native_express_pic, R.id.mobi_native_express_close);
		this.adSlot = slot;
		this.listener = listener;
		// 宽高为0（或没有广告位）时：宽度充满，高度自适应
		int width = slot != null ? slot.getExpressViewWidth() : 0;
		// Example: a width of 300 and a height of 0 give 300px by WRAP_CONTENT, and a null slot
		// gives MATCH_PARENT by WRAP_CONTENT.
		int height = slot != null ? slot.getExpressViewHeight() : 0;
		setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
				height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onShown() {
		// The listener receives the view only after its image is shown.
		if (listener != null) listener.onNativeExpressShow(this);
	}

	@Override
	protected void onImageFailed() {
		if (listener != null) listener.onNativeExpressShowError("模板广告图片加载失败");
	}

	@Override
	protected void onClicked() {
		if (listener != null) listener.onNativeExpressClick();
	}

	@Override
	protected void onClosed() {
		// By now MobiAdView has already reported the close and removed this view. The listener's
		// close callback is left to MobiAdSdkInside.
		MobiAdSdkInside.getMobiAdSdkInside().closeNativeExpressAd();
	}

	/** 从界面上移除 */
	public void closeAd() {
		// Removes the view without reporting a close or notifying anyone.
		removeFromParent();
	}
}
