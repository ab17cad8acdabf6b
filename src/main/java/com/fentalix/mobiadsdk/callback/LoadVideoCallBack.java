/*
 * Reports the end of caching a reward video to a local file.
 */
package com.fentalix.mobiadsdk.callback;

/** 视频缓存结果：成功时为本地文件路径 */
public interface LoadVideoCallBack {
	void onSuccess(String filePath);

	void onFailure(String desc);
}
