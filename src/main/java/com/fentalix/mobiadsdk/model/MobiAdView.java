/*
 * Holds the parts shared by the image ad views. show() wires the click handlers and loads the ad
 * image, and the image result decides which subclass hook runs: onShown after a bitmap is set and
 * counted, onImageFailed after a failure is recorded. A tap on the picture reports a click, opens
 * the target through AdTargetOpener and calls onClicked. A tap on the close control reports,
 * detaches this view and calls onClosed.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.util.ImageLoader.MyImageLoader;

import adcore.internal.common.report.AdTracker;

/**
 * 图片广告视图（开屏、横幅、模板）共用的部分：广告图片 + 关闭（跳过）按钮。图片显示后计数并上报展示，
 * 点击图片上报点击并打开广告目标，关闭按钮上报后把视图从界面上移除。
 */
public abstract class MobiAdView extends FrameLayout implements View.OnClickListener {

	public Activity activity;
	public ImageView pictureView;
	public View closeView;
	public Ad ad;

	/**
	 * Inflates the layout into this FrameLayout itself. The picture and close ids must exist in
	 * that layout, because show() sets listeners on both.
	 */
	protected MobiAdView(Activity activity, int layoutId, int pictureId, int closeId) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(layoutId, this, true);
		pictureView = findViewById(pictureId);
		closeView = findViewById(closeId);
	}

	/**
	 * Listeners are set before the image arrives, so a tap during loading still reports against
	 * this ad.
	 */
	public void show(Ad ad) {
		this.ad = ad;
		pictureView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		// MyImageLoader calls back on the main thread, so the view can be updated directly here.
		MyImageLoader.getInstance().loadImage(ad.getAdimageUrl(), pictureView, true, new MyImageLoader.ImageLoadCallback() {

			@Override
			public void onLoaded(Bitmap bitmap, ImageView imageView) {
				if (bitmap != null) {
					pictureView.setImageBitmap(bitmap);
					// A show is counted and reported only after a non-null bitmap is on screen.
					MobiAdSdkHelper.updateAdShowTime(MobiAdView.this.ad.getId());
					new AdTracker(MobiAdView.this.ad, 3).report();
					onShown();
				}else {
					new AdTracker(MobiAdView.this.ad, 11).report();
					// A failed image is recorded against the ad's id through MobiAdSdkHelper.
					MobiAdSdkHelper.addFailAd(MobiAdView.this.ad.getId());
					onImageFailed();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == pictureView) {
			new AdTracker(ad, 4).report();
			AdTargetOpener.open(activity, ad);
			onClicked();
		}else if (v == closeView) {
			new AdTracker(ad, 6).report();
			// Detaching happens before onClosed, so a close hook sees the view already removed.
			removeFromParent();
			onClosed();
		}
	}

	/** 从界面上移除 */
	protected void removeFromParent() {
		ViewGroup parent = (ViewGroup) getParent();
		// There is no parent before the caller attaches the view or after a first removal, so a
		// second call does nothing.
		if (parent != null) {
			parent.removeView(this);
		}
	}

	/**
	 * Runs only after the bitmap has been set and the show counted.
	 */
	protected abstract void onShown();

	protected abstract void onImageFailed();

	protected abstract void onClicked();

	protected abstract void onClosed();
}
