/*
 * Static wrappers that forward account, ad and duration events to the Tracking SDK under one fixed
 * ad platform tag.
 */
package com.teldatec.zkdzd.sdk.tracking;

import com.reyun.tracking.sdk.Tracking;

public class TrackingMgr {

    /**
     * Platform tag sent with every ad show and ad click event.
     */
    private static String ADPlatform = "csj";

    /**
     * Only enables debug mode.
     */
    public static void install(){
        debug(true);
    }

    public static void debug(boolean debug){
        Tracking.setDebugMode(debug);
    }

    public static void register(String accountID){
        Tracking.setRegisterWithAccountID(accountID);
    }

    public static void loginSuccess(String accountID){
        Tracking.setLoginSuccessBusiness(accountID);
    }

    public static void adShow(String adName, boolean isSucc){
        // Success is sent as "1" and failure as "2".
        Tracking.setAdShow(ADPlatform, adName, isSucc ? "1" : "2");
    }

    public static void adClick(String adName){
        Tracking.setAdClick(ADPlatform, adName);
    }

    public static void appDuration(long duration){
        Tracking.setAppDuration(duration);
    }

    public static void pageDuration(String page, long duration){
        Tracking.setPageDuration(page, duration);
    }

    public static void exit(){
        Tracking.exitSdk();
    }

}
