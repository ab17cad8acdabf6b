/*
 * Shows the floating-window ad as an activity. It sizes and pins its own window, picks an ad from
 * MobiAdSdkInside's floating list through MobiAdSdkHelper, then loads that ad's image. Every
 * outcome is reported back through MobiAdSdkInside: show, click, close, or an error followed by
 * finish(). The click listeners are wired only once an ad has been picked.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.util.ImageLoader.MyImageLoader;

import java.util.List;

import adcore.internal.common.report.AdTracker;

/**悬浮窗广告：右下角的小窗口，调用方的界面仍可操作*/
public class SuspendAdActivity extends Activity implements View.OnClickListener {

	public ImageView pictureView;
	public TextView closeView;
	public Ad ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suspend_ad);
		// A see-through background, so only the picture and the close control are visible.
		getWindow().setBackgroundDrawableResource(R.color.lucency);
		// 约120x120dp，位于右下角；窗口外的触摸交给下面的界面
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = size;
		params.height = size;
		params.gravity = Gravity.BOTTOM | Gravity.END;
		getWindow().setAttributes(params);
		// Touches outside this small window go to the window below, which keeps the caller's
		// screen usable.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		MobiAdSdkInside inside = MobiAdSdkInside.getMobiAdSdkInside();
		List<Ad> adList = inside.getSuspendAdList();
		// No list or an empty list leaves ad null.
		if (adList != null && adList.size() > 0) {
			ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFromAdList(adList);
		}
		// Also covers the helper returning no ad from a non-empty list. The activity ends before
		// any view is wired.
		if (ad == null) {
			inside.onSuspendAdShowError("暂无广告数据");
			finish();
			return;
		}

		pictureView = findViewById(R.id.mobi_suspend_pic);
		closeView = findViewById(R.id.mobi_suspend_close);
		pictureView.setOnClickListener(this);
		closeView.setOnClickListener(this);

		MyImageLoader.getInstance().loadImage(ad.getAdimageUrl(), pictureView, true, new MyImageLoader.ImageLoadCallback() {

			@Override
			public void onLoaded(Bitmap bitmap, ImageView imageView) {
				// The image callback runs on the main thread, so the views and finish() can be
				// used here.
				MobiAdSdkInside inside = MobiAdSdkInside.getMobiAdSdkInside();
				if (bitmap != null) {
					pictureView.setImageBitmap(bitmap);
					MobiAdSdkHelper.updateAdShowTime(ad.getId());
					new AdTracker(ad, 3).report();
					inside.onSuspendAdShow();
				}else {
					new AdTracker(ad, 11).report();
					MobiAdSdkHelper.addFailAd(ad.getId());
					inside.onSuspendAdShowError("悬浮窗广告图片加载失败");
					// A failed image closes the window, once the failure has been recorded and
					// reported.
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		MobiAdSdkInside inside = MobiAdSdkInside.getMobiAdSdkInside();
		if (v.getId() == R.id.mobi_suspend_pic) {
			new AdTracker(ad, 4).report();
			AdTargetOpener.open(this, ad);
			inside.onSuspendAdClick();
		}else if (v.getId() == R.id.mobi_suspend_close) {
			new AdTracker(ad, 6).report();
			inside.onSuspendAdClose();
			// Closing ends the activity, and with it the floating window.
			finish();
		}
	}
}
