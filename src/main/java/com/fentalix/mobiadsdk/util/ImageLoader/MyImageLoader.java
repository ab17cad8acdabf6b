package com.fentalix.mobiadsdk.util.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import adsdk.base.core.task.HttpTask;
import adsdk.base.core.util.LogUtil;

/**
 * Downloads a picture off the main thread and hands it to the callback on the main thread; a
 * failed download hands over null. With cache, a picture is kept in memory for the next call.
 */
public class MyImageLoader {

	public interface ImageLoadCallback {
		void onLoaded(Bitmap bitmap, ImageView imageView);
	}

	private static MyImageLoader instance;

	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized MyImageLoader getInstance() {
		if (instance == null) {
			instance = new MyImageLoader();
		}
		return instance;
	}

	public void loadImage(final String url, final ImageView imageView, final boolean cache, final ImageLoadCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		HttpTask.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = url == null ? null : memoryCache.get(url);
				if (bitmap == null) {
					try {
						byte[] bytes = HttpTask.get(url);
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					} catch (Exception e) {
						LogUtil.error("图片下载失败:" + e.getMessage() + " url=" + url);
					}
					if (bitmap != null && cache) {
						memoryCache.put(url, bitmap);
					}
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(result, imageView);
					}
				});
			}
		});
	}
}
