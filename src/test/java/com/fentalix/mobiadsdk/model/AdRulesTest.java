/*
 * Robolectric tests of the rules the SDK applies beneath every ad type. These are a per-ad show
 * cap stored in AdShowDao and keyed by the activation cache tag, a refusal of repeated loads
 * within an interval, reward-video caching with a fallback to the next ad, the runtime-permission
 * request, APK download on a click, and event reports sent to the server. Each test starts a fresh
 * AdServerStub and host activity. Listener callbacks are recorded into events as strings, and
 * asynchronous results are awaited with waitFor.
 */
package com.fentalix.mobiadsdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SdkTestSupport.APP_ID;
import static testsupport.SdkTestSupport.APP_KEY;
import static testsupport.SdkTestSupport.activate;
import static testsupport.SdkTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.AdSense;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.db.AdShowDao;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowInterstitialAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adsdk.internal.core.task.download.ApkDownloader;
import adsdk.internal.core.util.permission.PermissionGroup;
import adsdk.internal.core.util.permission.PermissionHelper;
import stub.adserver.AdServerStub;
import testsupport.SdkTestSupport;

/** The rules under every ad: show cap, request throttle, video cache, permissions, APK download, reports. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

	private AdServerStub server;
	private Activity host;
	/**
	 * Callback outcomes in order, filled by the anonymous listeners and by rewardRecorder.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.startFresh();
		host = SdkTestSupport.hostActivity();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static MobiAdSlot slot(String senseId) {
		return new MobiAdSlot.Builder().setSenseId(senseId).build();
	}

	/**
	 * Prefixes "loaded:" or "error:" so that a single list shows both which callback fired and its
	 * message.
	 */
	private MobiLoadRewardVideoAdListener rewardRecorder() {
		return new MobiLoadRewardVideoAdListener() {
			@Override
			public void onRewardVideoLoaded(String msg) {
				events.add("loaded:" + msg);
			}

			@Override
			public void onRewardVideoError(String error) {
				events.add("error:" + error);
			}
		};
	}

	@Test
	public void usedUpAdIsSkippedAndNewCacheTagDeletesOlderCounts() {
		activate();
		List<Ad> banners = null;
		// Picks the ad list of the banner sense from the activation response. banners stays null
		// if that sense is missing.
		for (AdSense sense : MobiAdSdkHelper.adSenseList) {
			if ("YOUR_BANNER_ID".equals(sense.getAdsenseid())) {
				banners = sense.getAdList();
			}
		}
		MobiAdSdkHelper helper = MobiAdSdkHelper.getMobiAdSdkHelp();
		// Worked case: banner-1 is served first. After two recorded shows it is skipped and
		// banner-2 comes back, so in this list banner-1's cap is reached at two shows.
		assertEquals("banner-1", helper.getAdFromAdList(banners).getId());
		MobiAdSdkHelper.updateAdShowTime("banner-1");
		MobiAdSdkHelper.updateAdShowTime("banner-1");
		assertEquals("banner-2", helper.getAdFromAdList(banners).getId());

		// Stores a count of 7 under a cache tag other than the one the next activation returns.
		// Re-activating must delete that count while keeping banner-1's two shows under the
		// current tag.
		AdShowDao dao = new AdShowDao(RuntimeEnvironment.getApplication());
		dao.saveShowTime("banner-2", "20000101", 7);
		helper.activate(APP_ID, APP_KEY, AdConfig.VERTICAL, new ActivateCallBack() {
			@Override
			public void onActivate() {
				events.add("activate");
			}

			@Override
			public void onFailure(int code, String msg) {
				events.add(msg);
			}
		});
		// Re-activation completes asynchronously, so the test waits for its callback before
		// reading the counts.
		waitFor("activation", () -> !events.isEmpty());
		assertEquals(0, dao.getShowTime("banner-2", "20000101"));
		assertEquals(2, dao.getShowTime("banner-1", MobiAdSdkHelper.activateResponse.getCacheTag()));
	}

	@Test
	public void repeatedBannerLoadIsRefusedWithinTheInterval() {
		activate();
		MobiBannerAdListener listener = new MobiBannerAdListener() {
			@Override
			public void onBannerLoaded(View view) {
				events.add("loaded");
			}

			@Override
			public void onBannerShow() {
			}

			@Override
			public void onBannerClick() {
			}

			@Override
			public void onBannerError(String error) {
				events.add(error);
			}

			@Override
			public void onBannerClose() {
			}
		};
		// Two loads run back to back. The second is refused before the first one's list arrives,
		// so at this moment events holds only the refusal message.
		MobiAdSDK.loadBannerAd(host, slot("YOUR_BANNER_ID"), listener);
		MobiAdSDK.loadBannerAd(host, slot("YOUR_BANNER_ID"), listener);
		assertEquals(Arrays.asList("重复点击"), events);
		waitFor("the first banner", () -> events.contains("loaded"));

		// After SdkTestSupport.passThrottle, a third load must succeed. This shows the refusal was
		// a time limit and not a lasting block.
		SdkTestSupport.passThrottle();
		events.clear();
		MobiAdSDK.loadBannerAd(host, slot("YOUR_BANNER_ID"), listener);
		waitFor("the second banner", () -> !events.isEmpty());
		assertEquals("loaded", events.get(0));
	}

	@Test
	public void grantedRewardVideoIsCachedAndFailedDownloadTriesTheNextAd() {
		// Permissions are granted up front, so loading goes straight to fetching and caching the
		// video.
		SdkTestSupport.grantRequiredPermissions();
		activate();
		// For YOUR_RETRY_VIDEO_ID, retry-good must end up as the ready ad after a failed download
		// of an earlier ad. Its cached file must be non-empty, and failAdID must be empty again.
		MobiAdSDK.loadRewardVideoAd(host, slot("YOUR_RETRY_VIDEO_ID"), rewardRecorder());
		waitFor("the video", () -> !events.isEmpty());

		assertEquals("loaded:激励视频缓存成功", events.get(0));
		assertTrue(MobiAdSDK.isRewardVideoAdReady());
		assertEquals("retry-good", MobiAdSdkInside.rewardVideoAd.getId());
		assertTrue(new File(MobiAdSdkInside.rewardVideoAd.getLocalCachePath()).length() > 0);
		assertTrue(MobiAdSdkHelper.failAdID.isEmpty());
	}

	@Test
	public void deniedPermissionIsReportedAsLoadError() {
		// With no grant, loading the reward video opens PermissionHelper.RequestActivity. That
		// activity must ask for exactly the permissions in PermissionGroup.REQUIRED.
		activate();
		MobiAdSDK.loadRewardVideoAd(host, slot("YOUR_REWARD_VIDEO_ID"), rewardRecorder());
		PermissionHelper.RequestActivity asking = SdkTestSupport.startedActivity(host, PermissionHelper.RequestActivity.class);
		assertEquals(Arrays.asList(PermissionGroup.REQUIRED), Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));

		// The rationale flag for the first required permission is set before the denial is
		// delivered. The denial must then reach the load listener as a single error, finish the
		// request screen, and leave no video ready.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(PermissionGroup.REQUIRED[0], true);
		asking.onRequestPermissionsResult(1, PermissionGroup.REQUIRED, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(Arrays.asList("error:获取权限失败"), events);
		assertTrue(asking.isFinishing());
		assertTrue(!MobiAdSDK.isRewardVideoAdReady());
	}

	@Test
	public void interstitialDownloadClickFetchesTheApkAndOpensTheInstaller() {
		SdkTestSupport.grantRequiredPermissions();
		activate();
		// YOUR_DOWNLOAD_ID serves an interstitial whose picture click downloads an APK.
		MobiAdSDK.loadInterstitialAd(host, slot("YOUR_DOWNLOAD_ID"), new MobiLoadInterstitialAdListener() {
			@Override
			public void onInterstitialLoaded() {
				events.add("loaded");
			}

			@Override
			public void onInterstitialError(String error) {
				events.add(error);
			}
		});
		waitFor("the interstitial", () -> !events.isEmpty());
		MobiAdSDK.showInterstitialAd(host, new MobiShowInterstitialAdListener() {
			@Override
			public void onInterstitialShow() {
				events.add("show");
			}

			@Override
			public void onInterstitialClick() {
				events.add("click");
			}

			@Override
			public void onInterstitialClose() {
			}

			@Override
			public void onAdShowError(String error) {
				events.add(error);
			}
		});
		// Returns the InterstitialActivity that showInterstitialAd started from host, so the test
		// can click its picture.
		InterstitialActivity screen = SdkTestSupport.startedActivity(host, InterstitialActivity.class);
		waitFor("the picture", () -> events.contains("show"));
		screen.findViewById(R.id.mobi_interstial_pic).performClick();

		// peekNextStartedActivity waits without consuming the intent. getNextStartedActivity then
		// takes the installer intent, which must be an ACTION_VIEW carrying ApkDownloader's APK
		// type.
		waitFor("the installer", () -> shadowOf(host).peekNextStartedActivity() != null);
		Intent install = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(ApkDownloader.APK_TYPE, install.getType());
		// The downloaded file lands at mobi_apk/app.apk under the cache dir. No close event is
		// expected because the screen is never closed.
		assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "mobi_apk/app.apk").length() > 0);
		assertEquals(Arrays.asList("loaded", "show", "click"), events);
		// Reports arrive after the click. The test waits for at least three for download-1, and
		// types 1, 3 and 4 must be among them.
		waitFor("the reports", () -> SdkTestSupport.reportedTypes(server, "download-1").size() >= 3);
		assertTrue(SdkTestSupport.reportedTypes(server, "download-1").containsAll(Arrays.asList(1, 3, 4)));
	}
}
