/*
 * Reports whether SDK activation succeeded, with a code and message on failure.
 */
package com.fentalix.mobiadsdk.callback;

/** SDK激活结果 */
public interface ActivateCallBack {
	void onActivate();

	void onFailure(int code, String msg);
}
