/*
 * Shows one interstitial ad taken from the launching Intent's "bundle" extra, reports its
 * lifecycle through AdEventReporter with numeric event codes, and notifies MobiAdSdkInside
 * callbacks. onCreate reads the Ad, binds the close button and picture, and starts loadAdImage;
 * when the bitmap arrives resizeAndShow sizes the picture, and show event 3 is reported. A tap on
 * the picture reports a click and then, depending on the ad's click type, downloads an APK after a
 * permission request or opens a web page. The back key is swallowed, and onDestroy reports event 5
 * and clears ad and pictureView.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.util.ImageLoader.MyImageLoader;

import java.util.List;

import adsdk.internal.core.util.permission.PermissionGroup;
import adsdk.internal.core.util.permission.PermissionHelper;
import adsdk.internal.core.util.permission.PermissionCallback;
import adsdk.internal.core.util.ScreenUtils;
import adsdk.internal.core.util.LogUtils;
import adsdk.internal.core.task.download.ApkDownloader;
import adsdk.internal.core.task.AdEventReporter;

/**插屏广告*/
public class InterstitialActivity extends Activity implements View.OnClickListener {

	public ImageView closeButton;
	public ImageView pictureView;
	public ApkDownloader apkDownloader;
	public Ad ad;
	/**
	 * Set only after every requested permission is granted and the download has begun, so repeated
	 * taps don't start a second download.
	 */
	public  boolean downloadStarted=false;
	/**
	 * Limits click event 4 to one report per activity, while onInterstitialAdClick still fires on
	 * every tap.
	 */
	public  boolean clickReported=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstitial);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle!=null) {
			//数据判断
			ad = (Ad) bundle.getSerializable("ad");
			MobiAdSdkHelper.updateAdShowTime(ad.getId());
			MobiAdSdkHelper.getMobiAdSdkHelp().printAdInfo(ad);
		}else{
			// Without a bundle the activity reports event 11, signals a load failure and closes
			// before any view is bound.
			new AdEventReporter(ad,11).report();
			MobiAdSdkInside.getMobiAdSdkInside().onInterstitialAdLoadfail("插屏广告异常bundle=null");
			finish();
			return;
		}
		try {
			// A failure to set the background is only printed, so the ad still shows.
			getWindow().setBackgroundDrawableResource(R.color.lucency);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Touches outside the window don't close the ad, so only the close button ends it.
		setFinishOnTouchOutside(false);
		closeButton = findViewById(R.id.mobi_iv_close);
		closeButton.setOnClickListener(this);
		pictureView = findViewById(R.id.mobi_interstial_pic);
		pictureView.setOnClickListener(this);	
		
		loadAdImage();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mobi_iv_close) {
			new AdEventReporter(ad,6).report();
			finish();
		}else if (v.getId() == R.id.mobi_interstial_pic) {
			if (!clickReported) {
				clickReported=true;
				new AdEventReporter(ad,4).report();
			}
			// Any click type other than "1" or "2", including "3", does nothing here beyond the
			// click callback below.
			String adclickType = ad.getAdclickType();
			if ("1".equals(adclickType)) {	//下载类型
				if (!downloadStarted) {
					downloadApk();
				}
			}else if ("2".equals(adclickType)) { //网页类型
				openWebPage(ad.getAdreturnUrl());
			}else if ("3".equals(adclickType)) { //视频
				
			}
			
			MobiAdSdkInside.getMobiAdSdkInside().onInterstitialAdClick();
		}
		
	}


	/**
	 * Forwards to the instance method resizeAndShow.
	 */
	public static void showAdImage(InterstitialActivity activity, final ImageView pictureView,
			Bitmap bitmap) {
		activity.resizeAndShow(pictureView, bitmap);
	}
	
	/** 下载APK */
	public final void downloadApk() {
		// Asks for PermissionGroup.REQUIRED and starts the download only when all are granted. A
		// partial grant or a permanent denial opens the settings screen. A plain denial shows a
		// toast and leaves downloadStarted false, so the next tap asks again.
		PermissionCallback requestListener=new PermissionCallback() {

			@Override
			public void onGranted(List<String> permissions, boolean all) {
				if (all) {
					downloadStarted=true;
					apkDownloader = new ApkDownloader();
					apkDownloader.start(ad.getAddownUrl(), null, MobiAdSdkInside.interstitialActivity);
					Toast.makeText(MobiAdSdkInside.aContext, "开始下载APK", Toast.LENGTH_LONG).show();
				}else { //用户部分操作
					PermissionHelper.openSettings(InterstitialActivity.this);
				}
				
			}

			@Override
			public void onDenied(List<String> permissions, boolean never) {
				if (never) {
					PermissionHelper.openSettings(InterstitialActivity.this);
				}else { //用户拒绝权限
					Toast.makeText(MobiAdSdkInside.aContext, "权限拒绝，将无法下载应用。", Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		PermissionHelper.with(this).permission(PermissionGroup.REQUIRED)
		.request(requestListener);
	}

	@Override
	public void onDestroy() {
		// Runs however the activity ends, so close event 5 and onInterstitialAdClose follow every
		// shown or failed ad.
		new AdEventReporter(ad, 5).report();
		MobiAdSdkInside.getMobiAdSdkInside().onInterstitialAdClose();
		pictureView=null;
		ad=null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the system doesn't finish the activity.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void loadAdImage() {
		MyImageLoader.getInstance().loadImage(ad.getAdimageUrl(), pictureView, true, new MyImageLoader.ImageLoadCallback() {
			
			@Override
			public void onLoaded(Bitmap bitmap, ImageView imageView) {
				// ad is null once onDestroy has run, so an image arriving after close is reported
				// as a load failure instead of being shown.
				if (InterstitialActivity.this.ad != null) {
					showAdImage(InterstitialActivity.this, imageView, bitmap);
					new AdEventReporter(ad,3).report();
					MobiAdSdkInside.getMobiAdSdkInside().onInterstitialAdShow();
				}else {
					MobiAdSdkInside.getMobiAdSdkInside().onInterstitialAdLoadfail("");
				}
			}
		});
		
	}

	/**
	 * The work is posted to the view so getWidth returns the laid-out width rather than 0.
	 */
	public final void resizeAndShow(final ImageView view, final Bitmap bitmap) {
		if (view != null && bitmap != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					int viewWidth = view.getWidth();
					int screenHeight = ScreenUtils.getScreenHeight(InterstitialActivity.this);
					// 根据宽比例来缩放高
					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();
					// Height follows the bitmap's aspect ratio and is clamped to between 100 and
					// half the screen height. Example: view width 1080 and a 600x300 bitmap give
					// 540; a 300x900 bitmap gives 3240, cut to 960 on a 1920-pixel screen.
					int viewHeight = viewWidth * bitmapHeight / bitmapWidth;
					if (viewHeight < 100) {
						viewHeight = 100;
					} else {
						if (viewHeight > screenHeight / 2) {
							viewHeight = screenHeight / 2;
						}
					}
					ViewGroup.LayoutParams params = view.getLayoutParams();
					params.width = viewWidth;
					params.height = viewHeight;
					view.setLayoutParams(params);
					view.setImageBitmap(bitmap);
				}
			});
		} else {
			// A missing view or bitmap reports event 11 and records the ad id through
			// MobiAdSdkHelper.addFailAd.
			new AdEventReporter(ad,11).report();
			MobiAdSdkHelper.addFailAd(ad.getId());
		}
	}
	
	/**
	 * A null or empty path is only logged; otherwise WebViewActivity opens with the path under the
	 * "URL" extra.
	 */
	public final void openWebPage(String path) {
		LogUtils.d("跳转H5页面：path="+path);
		if (!TextUtils.isEmpty(path)) {
			Intent intent = new Intent(InterstitialActivity.this, WebViewActivity.class);
			intent.putExtra("URL", path);
			startActivity(intent);
		}
		
	}
	
}
