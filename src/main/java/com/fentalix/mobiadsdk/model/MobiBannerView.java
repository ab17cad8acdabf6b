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
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.util.ImageLoader.MyImageLoader;

import adcore.internal.common.report.AdTracker;

/**横幅广告视图：广告图片 + 关闭按钮，由调用方放入自己的容器*/
public class MobiBannerView extends FrameLayout implements View.OnClickListener {

	public Activity activity;
	public MobiAdSlot adSlot;
	public MobiBannerAdListener listener;
	public ImageView pictureView;
	public TextView closeView;
	public Ad ad;

	public MobiBannerView(Activity activity, MobiAdSlot slot, MobiBannerAdListener listener) {
		super(activity);
		this.activity = activity;
		this.adSlot = slot;
		this.listener = listener;
		LayoutInflater.from(activity).inflate(R.layout.mobi_banner_view, this, true);
		pictureView = (ImageView) findViewById(R.id.mobi_banner_pic);
		closeView = (TextView) findViewById(R.id.mobi_banner_close);
	}

	public void show(Ad ad) {
		this.ad = ad;
		pictureView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		MyImageLoader.getInstance().loadImage(ad.getAdimageUrl(), pictureView, true, new MyImageLoader.ImageLoadCallback() {

			@Override
			public void onLoaded(Bitmap bitmap, ImageView imageView) {
				MobiBannerView.this.onImageLoaded(bitmap);
			}
		});
	}

	private void onImageLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			pictureView.setImageBitmap(bitmap);
			MobiAdSdkHelper.updateAdShowTime(ad.getId());
			new AdTracker(ad, 3).report();
			if (listener != null) listener.onBannerLoaded(this);
			if (listener != null) listener.onBannerShow();
		}else {
			new AdTracker(ad, 11).report();
			MobiAdSdkHelper.addFailAd(ad.getId());
			if (listener != null) listener.onBannerError("横幅广告图片加载失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mobi_banner_pic) {
			new AdTracker(ad, 4).report();
			AdTargetOpener.open(activity, ad);
			if (listener != null) listener.onBannerClick();
		}else if (v.getId() == R.id.mobi_banner_close) {
			new AdTracker(ad, 6).report();
			destory();
			if (listener != null) listener.onBannerClose();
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
