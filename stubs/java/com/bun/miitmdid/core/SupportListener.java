/*
 * Stand-in for the device OAID service's callback type, which is not to be had here. Written from
 * its one caller, the lambda in OAIDMgr.initWith.
 */
package com.bun.miitmdid.core;

public interface SupportListener {
    void onSupport(boolean supported, DeviceIdSupplier supplier);
}
