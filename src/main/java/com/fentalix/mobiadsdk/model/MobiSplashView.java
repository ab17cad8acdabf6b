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
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.util.ImageLoader.MyImageLoader;

import adcore.internal.common.report.AdTracker;

/**开屏广告视图：广告图片 + 跳过按钮，由调用方放入开屏容器*/
public class MobiSplashView extends FrameLayout implements View.OnClickListener {

	public Activity activity;
	public MobiAdSlot adSlot;
	public MobiSplashAdListener listener;
	public ImageView pictureView;
	public TextView skipView;
	public Ad ad;

	public MobiSplashView(Activity activity, MobiAdSlot slot, MobiSplashAdListener listener) {
		super(activity);
		this.activity = activity;
		this.adSlot = slot;
		this.listener = listener;
		LayoutInflater.from(activity).inflate(R.layout.mobi_splash_view, this, true);
		pictureView = (ImageView) findViewById(R.id.mobi_splash_pic);
		skipView = (TextView) findViewById(R.id.mobi_splash_skip);
	}

	public void show(Ad ad) {
		this.ad = ad;
		pictureView.setOnClickListener(this);
		skipView.setOnClickListener(this);
		MyImageLoader.getInstance().loadImage(ad.getAdimageUrl(), pictureView, true, new MyImageLoader.ImageLoadCallback() {

			@Override
			public void onLoaded(Bitmap bitmap, ImageView imageView) {
				MobiSplashView.this.onImageLoaded(bitmap);
			}
		});
	}

	private void onImageLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			pictureView.setImageBitmap(bitmap);
			MobiAdSdkHelper.updateAdShowTime(ad.getId());
			new AdTracker(ad, 3).report();
			if (listener != null) listener.onSplashLoaded(this);
			if (listener != null) listener.onSplashShow();
		}else {
			new AdTracker(ad, 11).report();
			MobiAdSdkHelper.addFailAd(ad.getId());
			if (listener != null) listener.onSplashError("开屏广告图片加载失败");
		}
		MobiAdSdkInside.getMobiAdSdkInside().splashAdIsloading = false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mobi_splash_pic) {
			new AdTracker(ad, 4).report();
			AdTargetOpener.open(activity, ad);
			if (listener != null) listener.onSplashClick();
		}else if (v.getId() == R.id.mobi_splash_skip) {
			new AdTracker(ad, 6).report();
			destory();
			if (listener != null) listener.onSplashClose();
		}
	}

	/** 从界面上移除 */
	public void destory() {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
	}
}
