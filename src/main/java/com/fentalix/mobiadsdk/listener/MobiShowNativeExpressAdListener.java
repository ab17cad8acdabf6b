/*
 * Native express display events. onNativeExpressShow hands over the view once its image appears.
 * MobiNativeExpressView sends a close to MobiAdSdkInside instead of calling onNativeExpressClose
 * itself.
 */
package com.fentalix.mobiadsdk.listener;

import com.fentalix.mobiadsdk.model.MobiNativeExpressView;

/** 模板广告展示回调 */
public interface MobiShowNativeExpressAdListener {
	void onNativeExpressShow(MobiNativeExpressView expressView);
	void onNativeExpressShowError(String error);
	void onNativeExpressClick();
	void onNativeExpressClose();
}
