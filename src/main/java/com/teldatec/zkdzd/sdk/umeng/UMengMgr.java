/*
 * Initializes Umeng analytics as a phone device with the ADConstants app key and a fixed channel,
 * then sets logging from the debug flag.
 */
package com.teldatec.zkdzd.sdk.umeng;

import android.content.Context;

import com.teldatec.zkdzd.sdk.ADConstants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMengMgr {

    public static void install(Context context, boolean isDebug){
        UMConfigure.init(context, ADConstants.UMENG_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        // In manual mode, page starts and ends are recorded only when reported explicitly.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        setLog(isDebug);
    }

    public static void setLog(boolean isDebug){
        UMConfigure.setLogEnabled(isDebug);
    }
}
