/*
 * Downloads an APK on an HttpTask executor thread into the mobi_apk cache folder, then on the main
 * looper opens a content uri for it with ACTION_VIEW. ApkFileProvider answers that uri by opening
 * the same file read only; getApkDir is the folder both sides use.
 */
package adsdk.internal.core.task.download;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import adsdk.base.core.task.HttpTask;
import adsdk.base.core.util.LogUtil;

/**
 * Downloads an APK off the main thread and asks the system installer to open it through
 * ApkFileProvider (the installer cannot read this app's files directly).
 */
public class ApkDownloader {

	public static final String APK_TYPE = "application/vnd.android.package-archive";

	/**
	 * @param fileName the saved file's name; null takes the last part of the url
	 */
	public void start(final String url, String fileName, final Activity activity) {
		String name = fileName != null ? fileName : Uri.parse(url).getLastPathSegment();
		final File file = new File(getApkDir(activity), name);
		// Built on the calling thread so the install intent is posted back to the main looper.
		final Handler main = new Handler(Looper.getMainLooper());
		HttpTask.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpTask.download(url, file);
				} catch (IOException e) {
					LogUtil.error("APK下载失败:" + e.getMessage() + " url=" + url);
					// A failed download is only logged; no installer is started and the caller is
					// not told.
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						// The authority is the package name plus ".mobiadsdk.apk", which must
						// match the authority ApkFileProvider is registered under; the path holds
						// only the file name.
						Uri uri = new Uri.Builder().scheme("content")
								.authority(activity.getPackageName() + ApkFileProvider.AUTHORITY_SUFFIX)
								.appendPath(file.getName()).build();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, APK_TYPE);
						// The read grant lets the installer open this content uri; NEW_TASK starts
						// it in its own task.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				});
			}
		});
	}

	static File getApkDir(Context context) {
		return new File(context.getCacheDir(), "mobi_apk");
	}

	/** Serves the downloaded APKs, read only, to the installer. */
	public static class ApkFileProvider extends ContentProvider {

		static final String AUTHORITY_SUFFIX = ".mobiadsdk.apk";

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Only the last segment of the uri path is used, so any uri resolves to a file
			// directly inside mobi_apk.
			File file = new File(getApkDir(getContext()), new File(uri.getPath()).getName());
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return APK_TYPE;
		}

		/**
		 * The provider only serves files through openFile and getType; query, insert, delete and
		 * update do nothing.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
