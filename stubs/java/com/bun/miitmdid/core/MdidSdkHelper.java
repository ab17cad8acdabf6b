/*
 * Stand-in for the device OAID service, which is not to be had here. Written from its one caller,
 * OAIDMgr.initWith. It answers from the device: the OAID is a UUID derived from the device's
 * ANDROID_ID, and the device counts as supported when ANDROID_ID is present.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    /** The answer went through the listener. */
    private static final int RESULT_IN_CALLBACK = 1008614;
    /** The device cannot give an id. */
    private static final int UNSUPPORTED_DEVICE = 1008612;

    /**
     * Calls the listener with the device's answer before returning, and returns
     * RESULT_IN_CALLBACK when the device is supported, UNSUPPORTED_DEVICE when it has no
     * ANDROID_ID.
     */
    public static int InitSdk(Context context, boolean logEnabled, SupportListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final boolean supported = !TextUtils.isEmpty(androidId);
        final String oaid = supported
                ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString()
                : "";
        if (logEnabled) {
            Log.d("OAID", "InitSdk: supported=" + supported + " oaid=" + oaid);
        }
        listener.onSupport(supported, new DeviceIdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return supported ? RESULT_IN_CALLBACK : UNSUPPORTED_DEVICE;
    }
}
