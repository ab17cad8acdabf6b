/*
 * Stand-in for the tracking service, which is not to be had here. Written from its one caller,
 * TrackingMgr: each call is logged under the tag "Tracking" and kept as "method|arg|arg..." in a
 * list that events() returns a copy of.
 */
package com.reyun.tracking.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracking {

    private static final List<String> EVENTS = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
        record("setDebugMode", String.valueOf(debug));
    }

    public static void setRegisterWithAccountID(String accountID) {
        record("setRegisterWithAccountID", accountID);
    }

    public static void setLoginSuccessBusiness(String accountID) {
        record("setLoginSuccessBusiness", accountID);
    }

    public static void setAdShow(String platform, String adName, String result) {
        record("setAdShow", platform, adName, result);
    }

    public static void setAdClick(String platform, String adName) {
        record("setAdClick", platform, adName);
    }

    public static void setAppDuration(long duration) {
        record("setAppDuration", String.valueOf(duration));
    }

    public static void setPageDuration(String page, long duration) {
        record("setPageDuration", page, String.valueOf(duration));
    }

    public static void exitSdk() {
        record("exitSdk");
    }

    /**
     * The events received so far, oldest first.
     */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String method, String... args) {
        StringBuilder event = new StringBuilder(method);
        for (String arg : args) {
            event.append('|').append(arg);
        }
        String entry = event.toString();
        Log.d("Tracking", entry);
        synchronized (EVENTS) {
            EVENTS.add(entry);
        }
    }
}
