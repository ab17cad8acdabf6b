/*
 * Keeps the device OAID in a lazily created singleton. initWith starts the helper SDK, and its
 * callback stores the id and sets support only when the supplier reports support. The method also
 * checks the synchronous return code and records failures. Until something is set, the getters
 * return an empty id, unsupported and error code 0.
 */
package com.teldatec.zkdzd.sdk.oaid;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.teldatec.zkdzd.utils.LogUtils;

public class OAIDMgr {

    private static OAIDMgr _instance;
    private volatile String mOaid = "";
    private int mErrorCode = 0;
    private volatile boolean mIsSupport = false;

    private long timeS;
    private long timeE;

    private OAIDMgr() {
    }

    /**
     * Double-checked locking, so only the first caller creates the instance.
     */
    public static OAIDMgr I(){
        if (_instance == null){
            synchronized (OAIDMgr.class){
                if (_instance == null){
                    _instance = new OAIDMgr();
                }
            }
        }
        return _instance;
    }

    public String getOAID(){
        return mOaid;
    }

    /**
     * Returns "0" when no failure code has been recorded.
     */
    public String getErrorCode(){
        return String.valueOf(mErrorCode);
    }

    public boolean isSupport(){
        return mIsSupport;
    }
    public void setSupport(boolean isOK){ mIsSupport = isOK; }
    public void setSupport(boolean isOK, int errCode){ mIsSupport = isOK; mErrorCode = errCode; }

    public void install(Context context){
        try{
            // Any exception is printed and swallowed, so the caller gets no sign that this step
            // failed.
            JLibrary.InitEntry(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initWith(Context context){
        timeS = System.currentTimeMillis();
        // The callback may run after this method returns. It changes state only for a non-null,
        // supported supplier, and it logs the elapsed time measured from timeS.
        int code = MdidSdkHelper.InitSdk(context, true, (b, idSupplier) -> {
            if (idSupplier != null && idSupplier.isSupported()){
                mIsSupport = true;
                mOaid = idSupplier.getOAID();
            }
            timeE = System.currentTimeMillis();
            LogUtils.d("initOAID", "耗时：" + (timeE - timeS) + "毫秒: " + mOaid);
        });
        if (code == 1008612) {
            mIsSupport = false;
            mErrorCode = code;
            LogUtils.e("获取OAID：不支持的设备");
        }else if (code == 1008613) {
            mIsSupport = false;
            mErrorCode = code;
            LogUtils.e("获取OAID：加载配置文件出错");
        }else if (code == 1008611) {
            mIsSupport = false;
            mErrorCode = code;
            LogUtils.e("获取OAID：不支持的设备厂商");
        }else if (code == 1008614) {
            // The flags are left untouched here because the log marks the result as arriving
            // through the callback.
            LogUtils.e("获取OAID：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        }else if (code == 1008615) {
            mIsSupport = false;
            mErrorCode = code;
            LogUtils.e("获取OAID：反射调用出错");
        }else{
            LogUtils.e("获取OAID：获取成功");
        }
    }
}
