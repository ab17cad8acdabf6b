/*
 * Reports whether a native express ad loaded, or the error text.
 */
package com.fentalix.mobiadsdk.listener;

/** 模板广告加载回调 */
public interface MobiLoadNativeExpressAdListener {
	void onNativeExpressLoaded();
	void onNativeExpressError(String error);
}
