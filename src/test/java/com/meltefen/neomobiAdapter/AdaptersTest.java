/*
 * Robolectric tests of the five mediation adapters, each called the way the mediation host calls
 * them. An adapter gets host listeners assigned to its fields, then loadCustomNetworkAd with
 * server parameters and local extras. After that, its shown view or started activity is clicked
 * and closed. Host listeners are proxies that record each call as a string and keep the last
 * non-String argument. One test covers the failure paths shared by the adapters: a missing unitId,
 * a non-activity Context, and a refused key.
 */
package com.meltefen.neomobiAdapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SdkTestSupport.APP_ID;
import static testsupport.SdkTestSupport.APP_KEY;
import static testsupport.SdkTestSupport.grantRequiredPermissions;
import static testsupport.SdkTestSupport.hostActivity;
import static testsupport.SdkTestSupport.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.anythink.banner.unitgroup.api.BannerEventListener;
import com.anythink.core.api.AdLoadListener;
import com.anythink.interstitial.unitgroup.api.InterstitialEventListener;
import com.anythink.nativead.unitgroup.api.NativeAdEventListener;
import com.anythink.nativead.unitgroup.api.NativeLoadListener;
import com.anythink.rewardvideo.unitgroup.api.RewardVideoEventListener;
import com.anythink.splashad.unitgroup.api.SplashEventListener;
import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.model.InterstitialActivity;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.fentalix.mobiadsdk.model.MobiBannerView;
import com.fentalix.mobiadsdk.model.MobiNativeExpressView;
import com.fentalix.mobiadsdk.model.MobiSplashView;
import com.fentalix.mobiadsdk.model.VideoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.adserver.AdServerStub;
import testsupport.SdkTestSupport;

/** The five mediation adapters driven as the mediation host drives them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private AdServerStub server;
	private Activity activity;
	/**
	 * Local extras handed to loadCustomNetworkAd. The native test puts the template size here.
	 */
	private final Map<String, Object> local = new HashMap<String, Object>();
	/** Host callbacks in arrival order: method name, then ":" + each String argument. */
	private final List<String> events = new ArrayList<String>();
	/** The last non-String argument a host listener got (the native ad). */
	private Object lastAd;

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.startFresh();
		activity = hostActivity();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A host listener of the given type that records each call into events. */
	@SuppressWarnings("unchecked")
	private <T> T host(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			String event = method.getName();
			// A call with no arguments gets null args, which is treated as empty. For example,
			// onBannerAdShow() is recorded as just its name.
			for (Object arg : args == null ? new Object[0] : args) {
				if (arg instanceof String) {
					event += ":" + arg;
				} else {
					// Anything that is not a String is treated as the ad object. The native test
					// reads the NeomobiNativeAd from here.
					lastAd = arg;
				}
			}
			events.add(event);
			return null;
		});
	}

	/**
	 * Server-side parameters in the keys the adapters read. A missing unitId or a wrong appkey are
	 * tested by editing this map.
	 */
	private static Map<String, Object> params(String unitId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("unitId", unitId);
		params.put("appid", APP_ID);
		params.put("appkey", APP_KEY);
		params.put("orientation", "1");
		return params;
	}

	/**
	 * Takes the activity the adapter started from `from`. The intent is consumed, checked for the
	 * expected class, and the activity is built and set up through resume.
	 */
	private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void bannerAdapterHandsTheShownViewAndForwardsItsEvents() {
		neomobiBannerAdapter adapter = new neomobiBannerAdapter();
		adapter.mLoadListener = host(AdLoadListener.class);
		adapter.mImpressionEventListener = host(BannerEventListener.class);
		adapter.loadCustomNetworkAd(activity, params("YOUR_BANNER_ID"), local);
		waitFor("the banner", () -> events.contains("onBannerAdShow"));

		// The adapter returns the view held in MobiAdSdkInside's mobiBannerView. The close click
		// must detach it from the slot it was added to.
		MobiBannerView view = (MobiBannerView) adapter.getBannerView();
		assertSame(MobiAdSdkInside.getMobiAdSdkInside().mobiBannerView, view);
		FrameLayout slot = new FrameLayout(activity);
		slot.addView(view);
		view.findViewById(R.id.mobi_banner_pic).performClick();
		view.findViewById(R.id.mobi_banner_close).performClick();
		assertEquals(0, slot.getChildCount());
		assertEquals(asList("onAdDataLoaded", "onAdCacheLoaded", "onBannerAdShow", "onBannerAdClicked", "onBannerAdClose"),
				events);
	}

	@Test
	public void interstitialAdapterShowsInInterstitialActivityAndForwardsItsEvents() {
		neomobiInterstitialAdapter adapter = new neomobiInterstitialAdapter();
		adapter.mLoadListener = host(AdLoadListener.class);
		adapter.mImpressListener = host(InterstitialEventListener.class);
		adapter.loadCustomNetworkAd(activity, params("YOUR_INTERSTITIAL_ID"), local);
		waitFor("the interstitial", () -> events.contains("onAdCacheLoaded"));
		// isAdReady turns true after onAdCacheLoaded and false once the shown ad has closed.
		assertTrue(adapter.isAdReady());

		adapter.show(activity);
		ActivityController<InterstitialActivity> shown = opened(activity, InterstitialActivity.class);
		waitFor("the show", () -> events.contains("onInterstitialAdShow"));
		shown.get().findViewById(R.id.mobi_interstial_pic).performClick();
		shown.get().findViewById(R.id.mobi_iv_close).performClick();
		shown.pause().stop().destroy();
		assertEquals(asList("onAdDataLoaded", "onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdClicked",
				"onInterstitialAdClose"), events);
		assertFalse(adapter.isAdReady());
	}

	@Test
	public void nativeAdapterHandsTheTemplateViewAndForwardsClickAndClose() {
		neomobiNativeAdapter adapter = new neomobiNativeAdapter();
		adapter.mLoadListener = host(NativeLoadListener.class);
		// The width is an Integer and the height a String. Both end up in the template's layout
		// params as 600 and 300, so either form is accepted.
		local.put("key_width", 600);
		local.put("key_height", "300");
		adapter.loadCustomNetworkAd(activity, params("YOUR_NATIVE_EXPRESS_ID"), local);
		waitFor("the native ad", () -> events.contains("onAdCacheLoaded"));

		NeomobiNativeAd ad = (NeomobiNativeAd) lastAd;
		MobiNativeExpressView view = (MobiNativeExpressView) ad.getAdMediaView();
		assertEquals(600, view.getLayoutParams().width);
		assertEquals(300, view.getLayoutParams().height);
		// The event listener is attached only after loading. lastAd is reset so the click can be
		// shown to pass this very ad object to the host.
		ad.setNativeEventListener(host(NativeAdEventListener.class));
		lastAd = null;
		view.findViewById(R.id.mobi_native_express_pic).performClick();
		assertSame(ad, lastAd);
		view.findViewById(R.id.mobi_native_express_close).performClick();
		// The close button is reported to the host as onAdDislikeClick.
		assertEquals(asList("onAdDataLoaded", "onAdCacheLoaded", "onAdClicked", "onAdDislikeClick"), events);
	}

	@Test
	public void nativeAdapterReportsAFailedRenderAsLoadError() {
		neomobiNativeAdapter adapter = new neomobiNativeAdapter();
		adapter.mLoadListener = host(NativeLoadListener.class);
		// For YOUR_BROKEN_IMAGE_ID the data loads but the template image fails. The host sees a
		// load error instead of onAdCacheLoaded.
		adapter.loadCustomNetworkAd(activity, params("YOUR_BROKEN_IMAGE_ID"), local);
		waitFor("the render failure", () -> events.size() >= 2);
		assertEquals(asList("onAdDataLoaded", "onAdLoadError::模板广告图片加载失败"), events);
	}

	@Test
	public void rewardAdapterPlaysInVideoViewActivityAndForwardsItsEvents() {
		grantRequiredPermissions();
		neomobiRewardAdapter adapter = new neomobiRewardAdapter();
		adapter.mLoadListener = host(AdLoadListener.class);
		adapter.mImpressionListener = host(RewardVideoEventListener.class);
		adapter.loadCustomNetworkAd(activity, params("YOUR_REWARD_VIDEO_ID"), local);
		waitFor("the video", () -> !events.isEmpty());
		// Unlike the other adapters, the reward adapter reports no onAdDataLoaded, only
		// onAdCacheLoaded once the video is cached.
		assertEquals(asList("onAdCacheLoaded"), events);
		assertTrue(adapter.isAdReady());

		adapter.show(activity);
		ActivityController<VideoViewActivity> shown = opened(activity, VideoViewActivity.class);
		VideoView videoView = shown.get().findViewById(R.id.mobi_video_view);
		ShadowVideoView video = shadowOf(videoView);
		video.getOnPreparedListener().onPrepared(null);
		// A tap on the video view is forwarded as onRewardedVideoAdPlayClicked. Completion then
		// brings both the play end and the reward before the close.
		videoView.performClick();
		video.getOnCompletionListener().onCompletion(null);
		shown.get().findViewById(R.id.mobi_video_close).performClick();
		assertTrue(shown.get().isFinishing());
		shown.pause().stop().destroy();
		assertEquals(asList("onAdCacheLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked",
				"onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), events);
		assertFalse(adapter.isAdReady());
	}

	@Test
	public void splashAdapterDrawsIntoTheHostContainerAndForwardsItsEvents() {
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);
		neomobiSplashAdapter adapter = new neomobiSplashAdapter();
		adapter.mLoadListener = host(AdLoadListener.class);
		adapter.mImpressionListener = host(SplashEventListener.class);
		// The container must be set before loading, because the splash is drawn straight into it.
		// Skip removes the view and is reported as a dismiss.
		adapter.mContainer = container;
		adapter.loadCustomNetworkAd(activity, params("YOUR_SPLASH_ID"), local);
		waitFor("the splash", () -> events.contains("onSplashAdShow"));

		MobiSplashView view = (MobiSplashView) container.getChildAt(0);
		view.findViewById(R.id.mobi_splash_pic).performClick();
		view.findViewById(R.id.mobi_splash_skip).performClick();
		assertNull(view.getParent());
		assertEquals(asList("onAdDataLoaded", "onAdCacheLoaded", "onSplashAdShow", "onSplashAdClicked", "onSplashAdDismiss"),
				events);
	}

	@Test
	public void missingUnitIdNonActivityContextAndRefusedKeyReachTheLoadListener() {
		Map<String, Object> noUnit = params("YOUR_SPLASH_ID");
		noUnit.remove("unitId");
		neomobiBannerAdapter banner = new neomobiBannerAdapter();
		neomobiInterstitialAdapter interstitial = new neomobiInterstitialAdapter();
		neomobiRewardAdapter reward = new neomobiRewardAdapter();
		neomobiSplashAdapter splash = new neomobiSplashAdapter();
		// All four adapters share one recording load listener. Each missing-unitId error is
		// recorded before its load call returns, since the test does not wait.
		banner.mLoadListener = interstitial.mLoadListener = reward.mLoadListener = splash.mLoadListener = host(
				AdLoadListener.class);
		banner.loadCustomNetworkAd(activity, noUnit, local);
		interstitial.loadCustomNetworkAd(activity, noUnit, local);
		reward.loadCustomNetworkAd(activity, noUnit, local);
		splash.loadCustomNetworkAd(activity, noUnit, local);
		assertEquals(Collections.nCopies(4, "onAdLoadError::neomobi unitId is empty."), events);

		events.clear();
		Context app = activity.getApplicationContext();
		neomobiNativeAdapter nativeAd = new neomobiNativeAdapter();
		nativeAd.mLoadListener = host(NativeLoadListener.class);
		// An application Context instead of an Activity makes all five adapters, the native one
		// included, fail at once with the same message.
		banner.loadCustomNetworkAd(app, params("YOUR_BANNER_ID"), local);
		interstitial.loadCustomNetworkAd(app, params("YOUR_INTERSTITIAL_ID"), local);
		reward.loadCustomNetworkAd(app, params("YOUR_REWARD_VIDEO_ID"), local);
		splash.loadCustomNetworkAd(app, params("YOUR_SPLASH_ID"), local);
		nativeAd.loadCustomNetworkAd(app, params("YOUR_NATIVE_EXPRESS_ID"), local);
		assertEquals(Collections.nCopies(5, "onAdLoadError::neomobi parameter is empty."), events);

		events.clear();
		Map<String, Object> wrongKey = params("YOUR_SPLASH_ID");
		wrongKey.put("appkey", "wrong");
		neomobiSplashAdapter refused = new neomobiSplashAdapter();
		refused.mLoadListener = host(AdLoadListener.class);
		refused.mContainer = new FrameLayout(activity);
		// A wrong key fails inside SDK initialisation and arrives asynchronously. The container
		// must stay empty.
		refused.loadCustomNetworkAd(activity, wrongKey, local);
		waitFor("the refusal", () -> !events.isEmpty());
		assertTrue(events.get(0), events.get(0).startsWith("onAdLoadError::neomobi初始化失败："));
		assertEquals(0, refused.mContainer.getChildCount());
	}
}
