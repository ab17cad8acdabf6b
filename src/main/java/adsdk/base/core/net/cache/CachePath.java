/*
 * Builds the video cache path under the cache dir of MobiAdSdkInside.aContext, which must be set
 * before any call.
 */
package adsdk.base.core.net.cache;

import com.fentalix.mobiadsdk.model.MobiAdSdkInside;

import java.io.File;

/** 缓存目录（在 SDK 的全局 context 的缓存目录下） */
public class CachePath {

	public static String getVideoCacheDir() {
		return new File(MobiAdSdkInside.aContext.getCacheDir(), "mobi_video").getAbsolutePath();
	}
}
