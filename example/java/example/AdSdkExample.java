/*
 * Runs the SDK end to end inside a Robolectric test against a local ad server stub, acting in turn
 * as a game Activity, a mediation host driving each adapter, and an app loading a floating ad.
 * Each callback goes through print, which logs it and appends it to events. waitFor polls that
 * list, or a peeked started Activity, while idling the main looper, so results posted back from
 * network threads get delivered. Order matters: activation must finish before any ad call, and
 * passTime moves the clock past the request throttle between requests that would otherwise be
 * refused as repeats.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.anythink.banner.unitgroup.api.BannerEventListener;
import com.anythink.core.api.AdLoadListener;
import com.anythink.interstitial.unitgroup.api.InterstitialEventListener;
import com.anythink.nativead.unitgroup.api.NativeLoadListener;
import com.anythink.rewardvideo.unitgroup.api.RewardVideoEventListener;
import com.anythink.splashad.unitgroup.api.SplashEventListener;
import com.fentalix.mobiadsdk.R;
import com.fentalix.mobiadsdk.bean.MobiSuspendAdSlot;
import com.fentalix.mobiadsdk.listener.MobiSuspendAdListener;
import com.fentalix.mobiadsdk.model.InterstitialActivity;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.fentalix.mobiadsdk.model.SuspendAdActivity;
import com.fentalix.mobiadsdk.model.VideoViewActivity;
import com.meltefen.neomobiAdapter.neomobiBannerAdapter;
import com.meltefen.neomobiAdapter.neomobiInterstitialAdapter;
import com.meltefen.neomobiAdapter.neomobiNativeAdapter;
import com.meltefen.neomobiAdapter.neomobiRewardAdapter;
import com.meltefen.neomobiAdapter.neomobiSplashAdapter;
import com.teldatec.zkdzd.sdk.ADConstants;
import com.teldatec.zkdzd.sdk.neo.MelteFenMgr;
import com.teldatec.zkdzd.sdk.oaid.OAIDMgr;
import com.teldatec.zkdzd.service.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adsdk.base.core.util.SpUtil;
import adsdk.internal.core.util.permission.PermissionGroup;
import stub.adserver.AdServerStub;

/**
 * The example: under Robolectric (the phone), does the hosts' part - the game's Activity, the
 * mediation host, an app - against the ad server stand-in, and prints each callback as it arrives.
 * Run it with: mvn -B test -Dtest=AdSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {

	/**
	 * Every printed line in arrival order; the waitFor conditions search it for an exact callback
	 * string.
	 */
	private final List<String> events = new ArrayList<String>();

	@Test
	public void run() throws Exception {
		// 1. The ad server stand-in, and the SDK's setting that points at it.
		AdServerStub server = AdServerStub.start();
		Application app = RuntimeEnvironment.getApplication();
		// The SDK reads interfaceUrl from these preferences as its server address, so every
		// request goes to the stub.
		SpUtil.getInstance(app).putString("interfaceUrl", server.baseUrl());
		// AdService.buildActivateParams reads this value into the activation request as androidId.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a0b7e41d386");
		// Grants every permission in PermissionGroup.REQUIRED on the shadow application before
		// init runs.
		shadowOf(app).grantPermissions(PermissionGroup.REQUIRED); // the user allowed them earlier

		// 2. The game's Activity: start the SDK layer, show a banner and a reward video.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout root = new RelativeLayout(game);
		RelativeLayout container = new RelativeLayout(game);
		// The container starts with WRAP_CONTENT height (-2); the height printed after the banner
		// shows whatever value the banner code left there.
		root.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		game.setContentView(root);
		new SDKManager().init(game);
		// Activation is asynchronous, so the test polls the static activateResponse until the
		// answer has been stored.
		waitFor("activation", () -> MobiAdSdkHelper.activateResponse != null);
		print("game: OAID " + OAIDMgr.I().getOAID());

		// The callback value arrives as a string such as "onShow|", and the next wait matches that
		// exact text.
		MelteFenMgr.showBanner(game, ADConstants.BANNER_ID, container, value -> print("game banner: " + value));
		waitFor("the game's banner", () -> events.contains("game banner: onShow|"));
		print("game: banner height " + container.getLayoutParams().height + " px");

		MelteFenMgr.showRewardVideo(game, ADConstants.REWARD_VIDEO, "key", value -> print("game reward video: " + value));
		// peek leaves the intent in place, so playVideoToEnd can still take it with
		// getNextStartedActivity.
		waitFor("the game's reward video", () -> shadowOf(game).peekNextStartedActivity() != null);
		playVideoToEnd(game);

		// 3. The mediation host: load each adapter, show the interstitial and the reward video.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout splashContainer = new FrameLayout(host);
		host.setContentView(splashContainer);
		// The game's requests moments earlier would still hold the throttle gates; idling 2 s
		// clears the 1000 ms interval.
		passTime();

		neomobiBannerAdapter banner = new neomobiBannerAdapter();
		// The adapters expose their listeners as fields, so the printing proxies must be assigned
		// before loadCustomNetworkAd.
		banner.mLoadListener = printer(AdLoadListener.class, "banner adapter");
		banner.mImpressionEventListener = printer(BannerEventListener.class, "banner adapter");
		banner.loadCustomNetworkAd(host, params(ADConstants.BANNER_ID), new HashMap<String, Object>());
		waitFor("the adapter's banner", () -> events.contains("banner adapter.onBannerAdShow()"));

		neomobiInterstitialAdapter interstitial = new neomobiInterstitialAdapter();
		interstitial.mLoadListener = printer(AdLoadListener.class, "interstitial adapter");
		interstitial.mImpressListener = printer(InterstitialEventListener.class, "interstitial adapter");
		interstitial.loadCustomNetworkAd(host, params(ADConstants.INTERSTITIAL_ID), new HashMap<String, Object>());
		waitFor("the interstitial", () -> events.contains("interstitial adapter.onAdCacheLoaded()"));
		print("interstitial adapter: isAdReady " + interstitial.isAdReady());
		interstitial.show(host);
		// show only records an intent under Robolectric; startNext builds and runs that
		// InterstitialActivity so its view exists.
		ActivityController<InterstitialActivity> shown = startNext(host, InterstitialActivity.class);
		waitFor("the interstitial's picture", () -> events.contains("interstitial adapter.onInterstitialAdShow()"));
		// Tapping close, then driving pause, stop and destroy, ends the interstitial as a user
		// would.
		shown.get().findViewById(R.id.mobi_iv_close).performClick();
		shown.pause().stop().destroy();

		neomobiNativeAdapter nativeAd = new neomobiNativeAdapter();
		nativeAd.mLoadListener = printer(NativeLoadListener.class, "native adapter");
		Map<String, Object> size = new HashMap<String, Object>();
		// The native adapter reads its size from the local extras map: 600 by 300 here.
		size.put("key_width", 600);
		size.put("key_height", 300);
		nativeAd.loadCustomNetworkAd(host, params(ADConstants.NativeExpress_ID), size);
		// onAdCacheLoaded carries arguments that print inside the parentheses, so only the prefix
		// can be matched.
		waitFor("the native ad", () -> events.stream().anyMatch(e -> e.startsWith("native adapter.onAdCacheLoaded")));

		// The reward gate was last passed by the game's reward video; 2 s of looper time clears
		// it.
		passTime();
		neomobiRewardAdapter reward = new neomobiRewardAdapter();
		reward.mLoadListener = printer(AdLoadListener.class, "reward adapter");
		reward.mImpressionListener = printer(RewardVideoEventListener.class, "reward adapter");
		reward.loadCustomNetworkAd(host, params(ADConstants.REWARD_VIDEO), new HashMap<String, Object>());
		waitFor("the reward video", () -> events.contains("reward adapter.onAdCacheLoaded()"));
		print("reward adapter: isAdReady " + reward.isAdReady());
		reward.show(host);
		playVideoToEnd(host);

		neomobiSplashAdapter splash = new neomobiSplashAdapter();
		splash.mLoadListener = printer(AdLoadListener.class, "splash adapter");
		splash.mImpressionListener = printer(SplashEventListener.class, "splash adapter");
		// The splash draws into mContainer, which must be set before loading; its child count is
		// printed afterwards.
		splash.mContainer = splashContainer;
		splash.loadCustomNetworkAd(host, params(ADConstants.SPLASH_ID), new HashMap<String, Object>());
		waitFor("the splash", () -> events.contains("splash adapter.onSplashAdShow()"));
		print("splash adapter: views in mContainer " + splashContainer.getChildCount());

		// 4. An app: the floating ad.
		passTime();
		// Floating-ad requests share the banner gate with the adapter banner above, hence the
		// passTime just before.
		MobiAdSDK.loadSuspendAd(host, new MobiSuspendAdSlot("YOUR_SUSPEND_ID"), printer(MobiSuspendAdListener.class, "app suspend"));
		waitFor("the floating ad", () -> shadowOf(host).peekNextStartedActivity() != null);
		startNext(host, SuspendAdActivity.class);
		waitFor("the floating ad's picture", () -> events.contains("app suspend.onSuspendAdShow()"));

		// Event reports are posted on HttpTask's executor with no callback, so a short wall-clock
		// pause lets them reach the stub before counting.
		Thread.sleep(300); // the last event reports are on their way
		print("server: " + server.reports().size() + " event reports received");
		server.stop();
	}

	/**
	 * Called from the proxies and the SDK callbacks alike, so both the console and the waitFor
	 * checks see each event.
	 */
	private void print(String line) {
		events.add(line);
		System.out.println("[example] " + line);
	}

	/** A listener of the given type that prints each call. */
	private <T> T printer(Class<T> type, final String who) {
		// Object methods are answered locally: equals by identity, hashCode 0, toString the who
		// label. Every other method prints and returns null, so it only suits listener methods
		// that return void or an object.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : who;
			}
			// The array's outer brackets are stripped, e.g. [3, x] becomes "3, x"; a method
			// without parameters gets null args and prints "name()".
			String shown = args == null ? "" : Arrays.toString(args).replaceAll("^\\[|\\]$", "");
			print(who + "." + method.getName() + "(" + shown + ")");
			return null;
		}));
	}

	/**
	 * The server parameters each adapter expects: the unit id plus the fixed app id, app key and
	 * orientation "1".
	 */
	private static Map<String, Object> params(String unitId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("unitId", unitId);
		params.put("appid", ADConstants.APP_ID);
		params.put("appkey", ADConstants.APP_KEY);
		params.put("orientation", "1");
		return params;
	}

	/** Builds the Activity that the given one started, as Android would. */
	private static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
		// Takes and removes the next recorded intent; the caller waits for it to exist first.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Plays the started VideoViewActivity to its end and closes it. */
	private void playVideoToEnd(Activity from) {
		ActivityController<VideoViewActivity> player = startNext(from, VideoViewActivity.class);
		VideoView video = player.get().findViewById(R.id.mobi_video_view);
		// Fires the listeners the Activity registered on the VideoView with a null player, as if
		// playback started and then finished.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		player.get().findViewById(R.id.mobi_video_close).performClick();
		player.pause().stop().destroy();
	}

	/** Lets time pass beyond the SDK's repeated-request interval. */
	private static void passTime() {
		// idleFor advances Robolectric's clock and runs tasks due in that time; 2 s exceeds
		// AdRequestThrottle.INTERVAL of 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The deadline uses wall-clock time because the network work runs on real threads,
		// independent of the looper clock.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("no " + what + " within 15 s");
			}
			// Runs main-looper tasks already due, such as the callbacks HttpTask posts; the 10 ms
			// sleep gives the worker threads time.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
