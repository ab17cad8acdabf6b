/*
 * The activation answer: AdsenseResponse's code, message and ad sense list, plus five strings that
 * ActivateParser fills, each null when the answer lacks that key.
 */
package adsdk.base.core.net.model;

/** 激活应答：广告位列表之外，还有 token、服务器地址、上报地址、缓存标记（按日期排序的字符串）与调试开关 */
public class ActivateResponse extends AdsenseResponse {

	private String token;
	private String interfaceUrl;
	private String reportUrl;
	private String cacheTag;
	/**
	 * Kept as the raw string from the answer, not converted into a number or flag.
	 */
	private String debug;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getInterfaceUrl() {
		return interfaceUrl;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public String getCacheTag() {
		return cacheTag;
	}

	public void setCacheTag(String cacheTag) {
		this.cacheTag = cacheTag;
	}

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}
}
