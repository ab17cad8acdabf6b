/*
 * Receives one HttpTask outcome: the parsed result, or an HTTP status or -1 with a message.
 */
package adsdk.base.core.task;

/** HttpTask 的结果，在主线程回调 */
public interface HttpCallBack<T> {
	void onSuccess(T result);

	void onFailure(int errorCode, String errorMessage);
}
