/*
 * Holds the SDK version, two debug switches that can be changed at runtime, and two endpoint URLs.
 */
package com.fentalix.mobiadsdk.config;

/**
 * 默认服务器地址（占位主机，真实地址未知：由 SpUtil 中的 interfaceUrl 设置指向服务器）与调试开关。
 */
public class Constants {
	public static final String SDK_VERSION = "1.0.0";

	/** 1 时输出调试日志 */
	public static int DEBUG = 0;
	/** 1 时输出网络请求日志 */
	public static int HTTP_DEBUG = 0;

	public static final String HOST = "https://ad.example.com";
	/**
	 * Built once, at class load, by appending fixed paths to HOST.
	 */
	public static final String url_activate = HOST + "/rocad-api/neomobi/api/init";
	public static final String url_get_adsense = HOST + "/rocad-api/neomobi/api/getAdsense";
}
