/*
 * Gives the short name d to debug logging, forwarding each message unchanged.
 */
package adsdk.internal.core.util;

import adsdk.base.core.util.LogUtil;

/** 调试日志，同 LogUtil.debug */
public class LogUtils {

	public static void d(String msg) {
		LogUtil.debug(msg);
	}
}
