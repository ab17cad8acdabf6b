package adcore.internal.common.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Refuses a repeated request of one kind within INTERVAL ms of the last one it let through.
 * Banner and suspend requests share the banner gate.
 */
public class AdRequestThrottle {

	public static final long INTERVAL = 1000;

	private static AdRequestThrottle instance;

	private final Map<String, Long> lastAllowed = new HashMap<String, Long>();

	public static synchronized AdRequestThrottle getInstance() {
		if (instance == null) {
			instance = new AdRequestThrottle();
		}
		return instance;
	}

	public boolean splashAllowed() {
		return allowed("splash");
	}

	public boolean bannerAllowed() {
		return allowed("banner");
	}

	public boolean interstitialAllowed() {
		return allowed("interstitial");
	}

	public boolean nativeExpressAllowed() {
		return allowed("nativeExpress");
	}

	public boolean rewardVideoAllowed() {
		return allowed("rewardVideo");
	}

	private synchronized boolean allowed(String kind) {
		long now = SystemClock.elapsedRealtime();
		Long last = lastAllowed.get(kind);
		if (last != null && now - last < INTERVAL) {
			return false;
		}
		lastAllowed.put(kind, now);
		return true;
	}
}
