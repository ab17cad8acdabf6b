/*
 * Plays a cached reward video full screen. The ad arrives in the intent bundle, and playback from
 * its local file drives the events sent to MobiAdSdkInside. Preparing starts playback and counts
 * the show, completion sends complete and then reward, and an error reports a failure; both
 * completion and error reveal the close control. Back is consumed, and onDestroy reports the close
 * on every exit.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.config.AdConfig;

import adcore.internal.common.report.AdTracker;

/**激励视频*/
public class VideoViewActivity extends Activity implements View.OnClickListener {

	public VideoView videoView;
	public TextView closeView;
	public Ad ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏、无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Applied before setContentView, which the window features require.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 横竖屏按SDK初始化时的设置
		if (MobiAdSdkInside.orientation == AdConfig.LANDSCAPE) {
			// Any orientation other than the two AdConfig values leaves the system default.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if (MobiAdSdkInside.orientation == AdConfig.VERTICAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The ad arrives as a serializable "ad" inside the "bundle" extra, as for the interstitial.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle == null) {
			// ad is still null at this point. Finishing here still leads to onDestroy, so the
			// close report and onRewardVideoClose follow this error as well.
			new AdTracker(ad, 11).report();
			MobiAdSdkInside.getMobiAdSdkInside().onVideoError("激励视频异常bundle=null");
			finish();
			return;
		}
		// Reads the key "ad" from the bundle, matching what the launcher puts there.
		ad = (Ad) bundle.getSerializable("ad");
		MobiAdSdkHelper.getMobiAdSdkHelp().printAdInfo(ad);

		setContentView(R.layout.activity_video_view);
		videoView = findViewById(R.id.mobi_video_view);
		closeView = findViewById(R.id.mobi_video_close);
		// 关闭按钮在视频播放完成或出错后才显示
		closeView.setVisibility(View.GONE);
		closeView.setOnClickListener(this);
		videoView.setOnClickListener(this);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback and the show count wait until the cached file is prepared.
				videoView.start();
				MobiAdSdkHelper.updateAdShowTime(ad.getId());
				new AdTracker(ad, 3).report();
				MobiAdSdkInside.getMobiAdSdkInside().onRewardVideoShow();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Complete is sent before reward, and the close control appears only afterwards.
				MobiAdSdkInside.getMobiAdSdkInside().onVideoComplete();
				MobiAdSdkInside.getMobiAdSdkInside().onReward();
				closeView.setVisibility(View.VISIBLE);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				new AdTracker(ad, 11).report();
				MobiAdSdkInside.getMobiAdSdkInside().onVideoError("激励视频播放失败");
				closeView.setVisibility(View.VISIBLE);
				// Returning true marks the error as handled. VideoView then shows no error dialog
				// and does not call the completion listener, so a failed video grants no reward.
				return true;
			}
		});
		// Plays from the locally cached file rather than from vedioUrl. Preparing starts from here
		// and ends in onPrepared or onError.
		videoView.setVideoPath(ad.getLocalCachePath());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mobi_video_view) {
			new AdTracker(ad, 4).report();
			// Tapping the video opens the ad target while playback continues underneath.
			AdTargetOpener.open(this, ad);
			MobiAdSdkInside.getMobiAdSdkInside().onRewardVideoClick();
		}else if (v.getId() == R.id.mobi_video_close) {
			// Finishing triggers onDestroy, which sends the close report.
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Runs on every exit, including the early finish after a missing bundle.
		new AdTracker(ad, 5).report();
		MobiAdSdkInside.getMobiAdSdkInside().onRewardVideoClose();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, leaving the close control as the way out.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// Consuming the back key leaves the close control as the only way out.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
