/*
 * Tests the game's ad layer against a local ad server: SDKManager.init at start-up, then the
 * banner and reward video that MelteFenMgr shows. setUp clears the static state of the SDK,
 * OAIDMgr and MelteFenMgr, then grants permissions and builds a host Activity. It then runs init
 * and blocks until the activation answer has arrived, so every test starts from an activated SDK.
 * Each test makes MelteFenMgr calls and collects the callback's "event|detail" strings in events.
 * It pumps the main looper through waitFor until the expected callbacks have come.
 */
package com.teldatec.zkdzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SdkTestSupport.grantRequiredPermissions;
import static testsupport.SdkTestSupport.hostActivity;
import static testsupport.SdkTestSupport.passThrottle;
import static testsupport.SdkTestSupport.startedActivity;
import static testsupport.SdkTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.fentalix.mobiadsdk.model.VideoViewActivity;
import com.reyun.tracking.sdk.Tracking;
import com.teldatec.zkdzd.sdk.ADConstants;
import com.teldatec.zkdzd.sdk.neo.MelteFenMgr;
import com.teldatec.zkdzd.sdk.oaid.OAIDMgr;
import com.teldatec.zkdzd.service.SDKManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.adserver.AdServerStub;
import testsupport.SdkTestSupport;

/** The game's start (SDKManager.init), then MelteFenMgr's banner and reward video as game script calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameLayerTest {

	private AdServerStub server;
	private Activity activity;
	/**
	 * Tracking is not among the classes startFresh resets, so its event list can still hold
	 * earlier tests' entries; this count, taken before init, lets tracked() skip them.
	 */
	private int trackedBefore;
	private final List<String> events = new ArrayList<String>();
	/**
	 * Records each callback string in arrival order; the assertions compare the whole sequence, so
	 * an extra or reordered event fails a test.
	 */
	private final ValueCallback<String> callback = events::add;

	@Before
	public void setUp() throws Exception {
		// OAIDMgr and MelteFenMgr are reset with the SDK's classes, so a video cached or an id
		// read by an earlier test cannot leak into this one.
		server = SdkTestSupport.startFresh(OAIDMgr.class, MelteFenMgr.class);
		grantRequiredPermissions();
		activity = hostActivity();
		trackedBefore = Tracking.events().size();
		new SDKManager().init(activity);
		// The show calls in the tests assume an activated SDK; activateResponse stays null until
		// the server's init answer has been handled on the main looper.
		waitFor("activation", () -> MobiAdSdkHelper.activateResponse != null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<String> tracked() {
		List<String> all = Tracking.events();
		return all.subList(trackedBefore, all.size());
	}

	@Test
	public void bannerFillsContainerAndReportsClickCloseAndUnknownSlot() {
		RelativeLayout container = new RelativeLayout(activity);
		// Adding the container to a parent gives it LayoutParams; without a parent
		// getLayoutParams() returns null and the height check below could not run.
		new RelativeLayout(activity).addView(container);
		MelteFenMgr.showBanner(activity, ADConstants.BANNER_ID, container, callback);
		// Two events are awaited because onShow follows onLoad once the banner view is placed.
		waitFor("the banner", () -> events.size() >= 2);
		assertEquals(Arrays.asList("onLoad|", "onShow|"), events);
		// The expected banner height is the screen width divided by 6.4, truncated to int; for
		// example, a 320 px wide screen gives 50.
		int height = (int) (activity.getResources().getDisplayMetrics().widthPixels / 6.4f);
		assertEquals(1, container.getChildCount());
		View banner = container.getChildAt(0);
		assertEquals(height, banner.getLayoutParams().height);
		assertEquals(height, container.getLayoutParams().height);

		banner.findViewById(R.id.mobi_banner_pic).performClick();
		banner.findViewById(R.id.mobi_banner_close).performClick();
		// Closing the banner reports its close reason text and removes the banner from the
		// container, as the next line checks.
		assertEquals(Arrays.asList("onLoad|", "onShow|", "onClick|", "onClose|用户关闭"), events);
		assertEquals(0, container.getChildCount());

		events.clear();
		// Advances the clock past the request throttle, so the second banner request is not held
		// back by the first.
		passThrottle();
		// The server answers 404 for a sense id missing from the inventory, which reaches the game
		// as onError with the SDK's no-data message.
		MelteFenMgr.showBanner(activity, "NO_SUCH_SENSE", container, callback);
		waitFor("the error", () -> !events.isEmpty());
		assertEquals(Arrays.asList("onError|暂无广告数据"), events);
	}

	@Test
	public void rewardVideoShownByItselfAfterLoadRewardsAndCloses() {
		// No preload came first, so the video is fetched now; after onLoad the SDK starts
		// VideoViewActivity on its own.
		MelteFenMgr.showRewardVideo(activity, ADConstants.REWARD_VIDEO, "key", callback);
		waitFor("the load", () -> !events.isEmpty());
		assertEquals("onLoad|", events.get(0));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
		// Robolectric only records the started Intent, so the test builds the video Activity from
		// it.
		ActivityController<VideoViewActivity> video = Robolectric.buildActivity(VideoViewActivity.class, started).setup();
		ShadowVideoView player = shadowOf(video.get().videoView);
		// ShadowVideoView plays nothing, so the prepared and completion listeners are fired by
		// hand; completion is what brings onComplete and onReward.
		player.getOnPreparedListener().onPrepared(null);
		player.getOnCompletionListener().onCompletion(null);
		video.get().findViewById(R.id.mobi_video_close).performClick();
		assertTrue(video.get().isFinishing());
		// The controller runs the remaining lifecycle steps before the full event list is checked.
		video.pause().stop().destroy();

		// Every event after onLoad carries the key given to showRewardVideo.
		assertEquals(Arrays.asList("onLoad|", "onShow|key", "onComplete|key", "onReward|key", "onClose|key"), events);
		// A successful show is tracked with a trailing 1; the failed load in the next test is
		// tracked with 2.
		assertTrue(tracked().contains("setAdShow|csj|" + ADConstants.REWARD_VIDEO + "|1"));
	}

	@Test
	public void preloadedRewardVideoShowsAtOnceAndFailedLoadReportsShareKey() {
		MelteFenMgr.preloadRewardVideo(activity, ADConstants.REWARD_VIDEO);
		waitFor("the cached video", MobiAdSDK::isRewardVideoAdReady);
		MelteFenMgr.showRewardVideo(activity, ADConstants.REWARD_VIDEO, "key", callback);
		// A cached video starts the Activity at once without any onLoad, so no callback has fired
		// yet.
		startedActivity(activity, VideoViewActivity.class);
		assertTrue(events.isEmpty());
		// Showing consumes the cached video, so the ready flag is cleared afterwards.
		assertFalse(MobiAdSDK.isRewardVideoAdReady());

		passThrottle();
		MelteFenMgr.showRewardVideo(activity, "NO_SUCH_SENSE", "other", callback);
		waitFor("the error", () -> !events.isEmpty());
		// A failed reward load reports the caller's key as its detail rather than a message.
		assertEquals(Arrays.asList("onError|other"), events);
		assertTrue(tracked().contains("setAdShow|csj|NO_SUCH_SENSE|2"));
	}

	@Test
	public void showDuringPreloadDisplaysTheVideoWhenItArrives() {
		MelteFenMgr.preloadRewardVideo(activity, ADConstants.REWARD_VIDEO);
		// The show is requested while the preload is still running; exactly one onLoad follows,
		// and the video Activity is started when the data arrives.
		MelteFenMgr.showRewardVideo(activity, ADConstants.REWARD_VIDEO, "key", callback);
		waitFor("the load", () -> !events.isEmpty());
		assertEquals(Arrays.asList("onLoad|"), events);
		startedActivity(activity, VideoViewActivity.class);
	}

	@Test
	public void initReadsOaidPerDeviceAndInstallsUmengAndTracking() {
		// startFresh stored an ANDROID_ID, so init can derive a non-empty OAID and reports
		// support.
		assertFalse(OAIDMgr.I().getOAID().isEmpty());
		assertTrue(OAIDMgr.I().isSupport());
		assertTrue(UMConfigure.isInit);
		assertTrue(tracked().contains("setDebugMode|true"));

		// Without an ANDROID_ID, a fresh initWith reports no support and sets the error code
		// asserted below.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		OAIDMgr.I().initWith(activity);
		assertFalse(OAIDMgr.I().isSupport());
		assertEquals("1008612", OAIDMgr.I().getErrorCode());
	}
}
