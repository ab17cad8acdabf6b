/*
 * Stand-in for the device OAID service's library entry, which is not to be had here. Written from
 * its one caller, OAIDMgr.install: it only logs the package it was entered for.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.d("OAID", "InitEntry: " + context.getPackageName());
    }
}
