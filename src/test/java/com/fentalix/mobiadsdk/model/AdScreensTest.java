/*
 * Robolectric tests that drive each SDK screen the way an app would: load, show, click through to
 * the landing page, then close. Every test activates first and gets a host activity whose content
 * is an empty FrameLayout. A single dynamic proxy serves as every listener type, so all callbacks
 * land in one ordered list. SDK-started activities are either fetched with startedActivity or
 * built from their intent with screen(). Clicks on the picture are checked through the URL loaded
 * by the WebViewActivity they start.
 */
package com.fentalix.mobiadsdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SdkTestSupport.activate;
import static testsupport.SdkTestSupport.grantRequiredPermissions;
import static testsupport.SdkTestSupport.hostActivity;
import static testsupport.SdkTestSupport.reportedTypes;
import static testsupport.SdkTestSupport.startedActivity;
import static testsupport.SdkTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.bean.MobiSuspendAdSlot;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.listener.MobiSuspendAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.adserver.AdServerStub;
import testsupport.SdkTestSupport;

/** The SDK's screens (splash, banner, interstitial, floating, native template, reward video) as an app drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

	private AdServerStub server;
	private Activity host;
	/**
	 * Content view of host. It serves as the slot for splash and as the place where the test
	 * itself adds banner and native views.
	 */
	private FrameLayout container;
	/** Callback names in order, and the first argument of the latest call of each. */
	private final List<String> events = new ArrayList<String>();
	private final Map<String, Object> args = new HashMap<String, Object>();
	/**
	 * Implements all nine listener interfaces at once, so any load or show call accepts it. Each
	 * call appends its method name and stores its first argument.
	 */
	private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
			MobiSplashAdListener.class, MobiBannerAdListener.class, MobiLoadInterstitialAdListener.class,
			MobiShowInterstitialAdListener.class, MobiSuspendAdListener.class, MobiLoadNativeExpressAdListener.class,
			MobiShowNativeExpressAdListener.class, MobiLoadRewardVideoAdListener.class,
			MobiShowRewardVideoAdListener.class }, (proxy, method, arguments) -> {
				// equals, hashCode and toString are answered by the events list rather than
				// recorded, so the SDK storing or comparing the listener adds no events.
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(events, arguments);
				}
				events.add(method.getName());
				// Callbacks with no arguments store null. For example, onBannerShow() records only
				// its name, with a null value.
				args.put(method.getName(), arguments == null ? null : arguments[0]);
				return null;
			});

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.startFresh();
		// Activation runs before the host activity is made, so every test starts with an activated
		// SDK.
		activate();
		host = hostActivity();
		container = new FrameLayout(host);
		host.setContentView(container);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private <T> T listener() {
		return (T) listener;
	}

	private static MobiAdSlot slot(String senseId) {
		return new MobiAdSlot.Builder().setSenseId(senseId).build();
	}

	/** Waits for the callback, failing at once on an error callback. */
	private void await(String callback) {
		waitFor(callback, () -> events.contains(callback) || events.stream().anyMatch(e -> e.endsWith("Error")));
		// The assertion message is the event list, so when an error callback ended the wait, its
		// name appears in the failure.
		assertTrue(events.toString(), events.contains(callback));
	}

	/** The page the WebViewActivity started by {@code from} loads. */
	private String openedPage(Activity from) {
		return shadowOf(startedActivity(from, WebViewActivity.class).webView).getLastLoadedUrl();
	}

	private String landing() {
		return server.baseUrl() + "/media/landing.html";
	}

	private static <T extends Activity> ActivityController<T> screen(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started screen can be taken only
		// once. Robolectric does not launch activities from intents, so the activity is built from
		// the intent and setup runs create, start and resume.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void splashShowsInTheContainerOpensItsPageAndSkips() {
		// The splash is given the container through setViewGroup. The view passed to
		// onSplashLoaded must be that container's first child.
		MobiAdSDK.loadSplashAd(host, new MobiAdSlot.Builder().setSenseId("YOUR_SPLASH_ID").setViewGroup(container)
				.build(), listener());
		await("onSplashShow");
		View splash = (View) args.get("onSplashLoaded");
		assertSame(splash, container.getChildAt(0));

		// A picture click opens the landing page and fires onSplashClick. Skip fires onSplashClose
		// and empties the container.
		splash.findViewById(R.id.mobi_splash_pic).performClick();
		assertEquals(landing(), openedPage(host));
		splash.findViewById(R.id.mobi_splash_skip).performClick();
		assertEquals(Arrays.asList("onSplashLoaded", "onSplashShow", "onSplashClick", "onSplashClose"), events);
		assertEquals(0, container.getChildCount());
		// Reports of types 1, 3, 4 and 6 for splash-1 reach the server after these clicks, so the
		// test waits for them.
		waitFor("splash-1's reports", () -> reportedTypes(server, "splash-1").containsAll(Arrays.asList(1, 3, 4, 6)));
	}

	@Test
	public void bannerShowsOpensItsPageAndCloses() {
		MobiAdSDK.loadBannerAd(host, slot("YOUR_BANNER_ID"), listener());
		await("onBannerShow");
		View banner = (View) args.get("onBannerLoaded");
		// Unlike the splash, the banner is not placed by the SDK. The test adds it, and close must
		// remove it from that parent.
		container.addView(banner);

		banner.findViewById(R.id.mobi_banner_pic).performClick();
		assertEquals(landing(), openedPage(host));
		banner.findViewById(R.id.mobi_banner_close).performClick();
		assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClick", "onBannerClose"), events);
		assertNull(banner.getParent());
	}

	@Test
	public void interstitialLoadsShowsOpensItsPageAndCloses() {
		MobiAdSDK.loadInterstitialAd(host, slot("YOUR_INTERSTITIAL_ID"), listener());
		await("onInterstitialLoaded");
		// After onInterstitialLoaded the ad counts as ready. After the close it must not be.
		assertTrue(MobiAdSDK.interstitialAdIsReady());

		MobiAdSDK.showInterstitialAd(host, listener());
		ActivityController<InterstitialActivity> screen = screen(host, InterstitialActivity.class);
		await("onInterstitialShow");
		screen.get().findViewById(R.id.mobi_interstial_pic).performClick();
		assertEquals(landing(), openedPage(screen.get()));
		screen.get().findViewById(R.id.mobi_iv_close).performClick();
		assertTrue(screen.get().isFinishing());
		// The lifecycle is driven through destroy before the events and readiness are checked.
		// This way, anything the activity does while tearing down has already run.
		screen.pause().stop().destroy();

		assertEquals(Arrays.asList("onInterstitialLoaded", "onInterstitialShow", "onInterstitialClick",
				"onInterstitialClose"), events);
		assertFalse(MobiAdSDK.interstitialAdIsReady());
		// A report of type 5 is also expected for interstitial-1, on top of the splash's four
		// types.
		waitFor("interstitial-1's reports",
				() -> reportedTypes(server, "interstitial-1").containsAll(Arrays.asList(1, 3, 4, 6, 5)));
	}

	@Test
	public void floatingAdShowsInItsActivityOpensItsPageAndCloses() {
		// The floating ad takes a MobiSuspendAdSlot. Once loaded, it runs in its own
		// SuspendAdActivity, which close must finish.
		MobiAdSDK.loadSuspendAd(host, new MobiSuspendAdSlot("YOUR_SUSPEND_ID"), listener());
		await("onSuspendAdLoaded");
		SuspendAdActivity floating = startedActivity(host, SuspendAdActivity.class);
		await("onSuspendAdShow");

		floating.findViewById(R.id.mobi_suspend_pic).performClick();
		assertEquals(landing(), openedPage(floating));
		floating.findViewById(R.id.mobi_suspend_close).performClick();
		assertEquals(Arrays.asList("onSuspendAdLoaded", "onSuspendAdShow", "onSuspendAdClick", "onSuspendAdClose"),
				events);
		assertTrue(floating.isFinishing());
	}

	@Test
	public void nativeTemplateIsHandedToTheCallerAndCloses() {
		// The native template loads without an activity. The show callback hands the view over as
		// its argument, and the caller must add it.
		MobiAdSDK.loadNativeExpressAd(slot("YOUR_NATIVE_EXPRESS_ID"), listener());
		await("onNativeExpressLoaded");
		MobiAdSDK.showNativeExpressAd(host, listener());
		await("onNativeExpressShow");
		View view = (View) args.get("onNativeExpressShow");
		container.addView(view);

		view.findViewById(R.id.mobi_native_express_close).performClick();
		// No click is performed here, so the list ends with the close, and the view must be
		// detached from the container.
		assertEquals(Arrays.asList("onNativeExpressLoaded", "onNativeExpressShow", "onNativeExpressClose"), events);
		assertNull(view.getParent());
	}

	@Test
	public void rewardVideoIsCachedPlaysRewardsAndCloses() {
		// Permissions are granted up front so that loading caches the video without a request
		// screen.
		grantRequiredPermissions();
		MobiAdSDK.loadRewardVideoAd(host, slot("YOUR_REWARD_VIDEO_ID"), listener());
		await("onRewardVideoLoaded");
		assertEquals("激励视频缓存成功", args.get("onRewardVideoLoaded"));
		assertTrue(MobiAdSDK.isRewardVideoAdReady());

		MobiAdSDK.showRewardVideoAd(host, listener());
		ActivityController<VideoViewActivity> screen = screen(host, VideoViewActivity.class);
		// The player must be given a non-empty local file, meaning the cached copy.
		ShadowVideoView video = shadowOf((VideoView) screen.get().findViewById(R.id.mobi_video_view));
		assertTrue(new File(video.getVideoPath()).length() > 0);
		View close = screen.get().findViewById(R.id.mobi_video_close);
		// Close stays hidden after the video is prepared and only becomes visible on completion.
		// onVideoComplete and onReward therefore come before the close.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, close.getVisibility());
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();

		assertEquals(Arrays.asList("onRewardVideoLoaded", "onRewardVideoShow", "onVideoComplete", "onReward",
				"onRewardVideoClose"), events);
		assertFalse(MobiAdSDK.isRewardVideoAdReady());
	}

	@Test
	public void showsWithNothingLoadedAndSplashWithoutContainerFail() {
		// A show with a null listener and nothing loaded must neither throw nor start anything.
		// The next three shows each report one error.
		MobiAdSDK.showInterstitialAd(host, null);
		MobiAdSDK.showInterstitialAd(host, listener());
		MobiAdSDK.showNativeExpressAd(host, listener());
		MobiAdSDK.showRewardVideoAd(host, listener());
		// A splash without a container fails asynchronously, so the test waits for it. That makes
		// exactly four events, and no activity is started.
		MobiAdSDK.loadSplashAd(host, slot("YOUR_SPLASH_ID"), listener());
		waitFor("the splash error", () -> events.contains("onSplashError"));

		assertEquals("插屏广告加载失败", args.get("onAdShowError"));
		assertEquals("原生模板广告加载失败", args.get("onNativeExpressShowError"));
		assertEquals("激励视屏未加载完成，请稍后播放！", args.get("onVideoError"));
		assertEquals("传入显示BannerView的容器不能为空", args.get("onSplashError"));
		assertEquals(4, events.size());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void splashAndBannerWhoseActivityLeftBeforeTheListArrivedShowNothing() {
		// The interstitial sense is used as the list for both splash and banner. destory runs
		// before either list returns.
		MobiAdSDK.loadSplashAd(host, new MobiAdSlot.Builder().setSenseId("YOUR_INTERSTITIAL_ID").setViewGroup(container)
				.build(), listener());
		MobiAdSDK.loadBannerAd(host, slot("YOUR_INTERSTITIAL_ID"), listener());
		MobiAdSDK.destory(host);
		// Two reports for interstitial-1 mark both lists as served. After that, no callback may
		// fire, the container stays empty, and the splash loading flag must be cleared.
		waitFor("both lists", () -> reportedTypes(server, "interstitial-1").size() == 2);
		assertTrue(events.isEmpty());
		assertEquals(0, container.getChildCount());
		assertFalse(MobiAdSdkInside.getMobiAdSdkInside().splashAdIsloading);
	}

	@Test
	public void destoryDropsTheActivitysBanner() {
		MobiAdSDK.loadBannerAd(host, slot("YOUR_BANNER_ID"), listener());
		await("onBannerShow");
		container.addView((View) args.get("onBannerLoaded"));

		// destory must clear the banner activity and listener held statically in MobiAdSdkInside
		// and remove the shown banner from its container.
		MobiAdSDK.destory(host);
		assertNull(MobiAdSdkInside.bannerActivity);
		assertNull(MobiAdSdkInside.mobiBannerAdListener);
		assertEquals(0, container.getChildCount());
	}
}
