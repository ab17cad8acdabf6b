/*
 * Request parameters for the floating-window ad: only a sense id.
 */
package com.fentalix.mobiadsdk.bean;

/**
 * 悬浮窗广告请求参数。
 */
public class MobiSuspendAdSlot {

	private String senseId;

	public MobiSuspendAdSlot(String senseId) {
		this.senseId = senseId;
	}

	public String getSenseId() {
		return senseId;
	}
}
