package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;
import com.fentalix.mobiadsdk.util.ImageLoader.MyImageLoader;

import adcore.internal.common.report.AdTracker;

/**原生模板广告视图：按广告位的宽高（px）显示广告图片 + 关闭按钮，由调用方放置*/
public class MobiNativeExpressView extends FrameLayout implements View.OnClickListener {

	public Activity activity;
	public MobiAdSlot adSlot;
	public MobiShowNativeExpressAdListener listener;
	public ImageView pictureView;
	public TextView closeView;
	public Ad ad;

	public MobiNativeExpressView(Activity activity, MobiAdSlot slot, MobiShowNativeExpressAdListener listener) {
		super(activity);
		this.activity = activity;
		this.adSlot = slot;
		this.listener = listener;
		// 宽高为0（或没有广告位）时：宽度充满，高度自适应
		int width = slot != null ? slot.getExpressViewWidth() : 0;
		int height = slot != null ? slot.getExpressViewHeight() : 0;
		setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
				height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(activity).inflate(R.layout.mobi_native_express_view, this, true);
		pictureView = (ImageView) findViewById(R.id.mobi_native_express_pic);
		closeView = (TextView) findViewById(R.id.mobi_native_express_close);
	}

	public void show(Ad ad) {
		this.ad = ad;
		pictureView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		MyImageLoader.getInstance().loadImage(ad.getAdimageUrl(), pictureView, true, new MyImageLoader.ImageLoadCallback() {

			@Override
			public void onLoaded(Bitmap bitmap, ImageView imageView) {
				MobiNativeExpressView.this.onImageLoaded(bitmap);
			}
		});
	}

	private void onImageLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			pictureView.setImageBitmap(bitmap);
			MobiAdSdkHelper.updateAdShowTime(ad.getId());
			new AdTracker(ad, 3).report();
			if (listener != null) listener.onNativeExpressShow(this);
		}else {
			new AdTracker(ad, 11).report();
			MobiAdSdkHelper.addFailAd(ad.getId());
			if (listener != null) listener.onNativeExpressShowError("模板广告图片加载失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mobi_native_express_pic) {
			new AdTracker(ad, 4).report();
			AdTargetOpener.open(activity, ad);
			if (listener != null) listener.onNativeExpressClick();
		}else if (v.getId() == R.id.mobi_native_express_close) {
			new AdTracker(ad, 6).report();
			closeAd();
			MobiAdSdkInside.getMobiAdSdkInside().closeNativeExpressAd();
		}
	}

	/** 从界面上移除 */
	public void closeAd() {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
	}
}
