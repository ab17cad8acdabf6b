/*
 * Stand-in for the device OAID service's answer, which is not to be had here. Written from its
 * one caller, the callback in OAIDMgr.initWith.
 */
package com.bun.miitmdid.core;

public interface DeviceIdSupplier {
    boolean isSupported();

    String getOAID();
}
