/*
 * Returns the ads loaded for a position, or a code and message on failure.
 */
package com.fentalix.mobiadsdk.callback;

import com.fentalix.mobiadsdk.bean.Ad;

import java.util.List;

/** 广告列表加载结果 */
public interface LoadAdCallBack {
	void onSuccess(List<Ad> adList);

	void onFailure(int code, String msg);
}
