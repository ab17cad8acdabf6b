package adsdk.base.core.error;

/** SDK内部错误码 */
public class ErrorCode {
	/** 广告加载失败 */
	public static final int LOAD_AD_FAILED = 1001;
}
