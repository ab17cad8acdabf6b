/*
 * Fetches a reward video once into the SDK's video cache folder and hands back its local path.
 * cacheVideo names the file from the url, downloads on an HttpTask executor thread only when the
 * file is missing, then posts success with the absolute path, or failure with a message, to the
 * main looper.
 */
package adsdk.base.core.net.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.mobiadsdk.callback.LoadVideoCallBack;

import java.io.File;
import java.io.IOException;

import adsdk.base.core.task.HttpTask;
import adsdk.base.core.util.LogUtil;

/**
 * Downloads reward videos into the cache folder. A video already there is answered at once; the
 * answer (local path or failure) comes on the main thread.
 */
public class VideoCacheManager {

	private static VideoCacheManager instance;

	/**
	 * The context is not used; one instance serves every caller.
	 */
	public static synchronized VideoCacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new VideoCacheManager();
		}
		return instance;
	}

	public void cacheVideo(final String url, final LoadVideoCallBack callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// The name is the hex hash of the url, so equal urls reuse one file; String.valueOf turns
		// a null url into "null".
		final File file = new File(CachePath.getVideoCacheDir(), Integer.toHexString(String.valueOf(url).hashCode()) + ".mp4");
		HttpTask.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String error = null;
				// A file already present counts as cached, and the success callback still arrives
				// through the main looper.
				if (!file.exists()) {
					try {
						HttpTask.download(url, file);
					} catch (IOException | RuntimeException e) {
						error = "视频下载失败:" + e.getMessage();
						LogUtil.error(error + " url=" + url);
					}
				}
				final String failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callBack.onSuccess(file.getAbsolutePath());
						} else {
							callBack.onFailure(failure);
						}
					}
				});
			}
		});
	}

	/** Deletes every cached video. */
	public void clearCache() {
		// listFiles returns null when the folder does not exist yet, so nothing is deleted then.
		File[] files = new File(CachePath.getVideoCacheDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
