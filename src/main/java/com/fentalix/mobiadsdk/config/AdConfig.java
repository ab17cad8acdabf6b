/*
 * Orientation values that VideoViewActivity compares with MobiAdSdkInside.orientation. Any other
 * value leaves the orientation unrequested.
 */
package com.fentalix.mobiadsdk.config;

/** 广告页面的横竖屏 */
public class AdConfig {
	public static final int VERTICAL = 1;
	public static final int LANDSCAPE = 2;
}
