/*
 * Provides shared helpers for the Robolectric tests that drive the ad SDK against AdServerStub. A
 * test calls startFresh first. It resets static SDK state, fixes ANDROID_ID, starts a server on a
 * new port and stores that URL as interfaceUrl, so the SDK's requests reach it. Permissions, a
 * host Activity and activation come next. Background HTTP answers are delivered through the main
 * looper, so waitFor pumps that looper while polling. passThrottle lets a repeated request past
 * AdRequestThrottle. startedActivity and reportedTypes read what the SDK started and what it
 * reported to the server.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.model.MobiAdSDK;
import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.fentalix.mobiadsdk.util.ImageLoader.MyImageLoader;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adcore.internal.common.util.AdRequestThrottle;
import adsdk.base.core.net.cache.VideoCacheManager;
import adsdk.base.core.util.SpUtil;
import adsdk.internal.core.db.AdDbHelper;
import adsdk.internal.core.util.permission.PermissionGroup;
import adsdk.internal.core.util.permission.PermissionHelper;
import stub.adserver.AdServerStub;

/** Shared set-up: the SDK's static state cleared, the ad server stand-in started and configured. */
public final class SdkTestSupport {

	/**
	 * These must match an app in inventory.json: the server's init looks up the appid and compares
	 * the appkey, answering 404 or 401 otherwise.
	 */
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";

	private SdkTestSupport() {
	}

	/** Clears what the SDK keeps between calls, starts a server and points interfaceUrl at it. */
	public static AdServerStub startFresh(Class<?>... moreStatics) throws Exception {
		resetStatics(MobiAdSdkInside.class, MobiAdSdkHelper.class, AdRequestThrottle.class, AdDbHelper.class,
				VideoCacheManager.class, MyImageLoader.class, PermissionHelper.class, Constants.class);
		// Caller-specific classes are reset after the SDK's own classes, with the same rules.
		resetStatics(moreStatics);
		// Set after the reset, which would otherwise leave orientation at its zero or null value.
		MobiAdSdkInside.orientation = AdConfig.VERTICAL;
		Application app = RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID gives every test the same device identity; a test can clear it to
		// exercise the no-id path.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		AdServerStub server = AdServerStub.start();
		// The server binds port 0, so its URL differs on every start; the SDK reads interfaceUrl
		// from preferences, and so it must be rewritten each time.
		SpUtil.getInstance(app).putString("interfaceUrl", server.baseUrl());
		return server;
	}

	/** Static, non-final fields back to null / false / 0; lists are emptied. */
	public static void resetStatics(Class<?>... classes) throws Exception {
		for (Class<?> type : classes) {
			for (Field field : type.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Final fields are left as they are, and so are synthetic ones.
				if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				Class<?> kind = field.getType();
				// Only boolean and int primitives are reset; fields of any other primitive type
				// keep their value.
				if (kind == boolean.class) {
					field.setBoolean(null, false);
				} else if (kind == int.class) {
					field.setInt(null, 0);
				} else if (!kind.isPrimitive()) {
					Object value = field.get(null);
					// Only a List field named failAdID is emptied in place; every other object
					// field, lists included, is set to null.
					if (value instanceof List && "failAdID".equals(field.getName())) {
						((List<?>) value).clear();
					} else {
						field.set(null, null);
					}
				}
			}
		}
	}

	/** Runs the main looper until the condition holds (background answers arrive meanwhile). */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The limit is ten seconds of wall-clock time; on expiry the test fails with the given
		// name.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs the tasks posted to the main looper, where callbacks for the background
			// requests are delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The short sleep gives the background threads time between polls.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag; polling still goes on until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Moves the clock past the request throttle's interval. */
	public static void passThrottle() {
		// Advances the looper clock one millisecond past the throttle interval, running whatever
		// falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdRequestThrottle.INTERVAL + 1));
	}

	public static void grantRequiredPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.REQUIRED);
	}

	public static Activity hostActivity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** initSDK with the inventory's app, waiting for the answer. */
	public static void activate() {
		final List<String> result = new ArrayList<String>();
		// Uses the application context and the inventory's app; the callback records "ok" or the
		// failure message.
		MobiAdSDK.initSDK(RuntimeEnvironment.getApplication(), APP_ID, APP_KEY, AdConfig.VERTICAL, new ActivateCallBack() {
			@Override
			public void onActivate() {
				result.add("ok");
			}

			@Override
			public void onFailure(int code, String msg) {
				result.add(msg);
			}
		});
		waitFor("activation", () -> !result.isEmpty());
		// Only the first result decides; any later callback is ignored.
		if (!"ok".equals(result.get(0))) {
			fail("activation failed: " + result.get(0));
		}
	}

	/** Builds and starts the Activity that the given Activity asked to start. */
	public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the Intent it returns, so a second call sees the next
		// start, or null.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		// Building from the recorded Intent passes its extras to the new Activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The event types the server got for an ad id ("" for events without an ad). */
	public static List<Integer> reportedTypes(AdServerStub server, String adId) {
		List<Integer> types = new ArrayList<Integer>();
		for (JSONObject report : server.reports()) {
			// optString gives "" for a report without adid, so the ad id "" selects exactly those
			// reports; optInt gives 0 for a missing type.
			if (adId.equals(report.optString("adid"))) {
				types.add(report.optInt("type"));
			}
		}
		return types;
	}
}
