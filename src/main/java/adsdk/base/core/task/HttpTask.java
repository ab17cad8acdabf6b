package adsdk.base.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.mobiadsdk.config.Constants;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adsdk.base.core.util.LogUtil;

/**
 * POSTs a JSON body off the main thread, parses the answer with its parser and calls back on the
 * main thread. A transport, HTTP or parse error goes to onFailure.
 */
public class HttpTask<T> {

	/** Turns the server's answer into the response object. */
	public interface Parser<T> {
		T parse(String body) throws JSONException;
	}

	/** Shared by every network job of the SDK (requests, reports, downloads). */
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final int TIMEOUT = 15000;

	private final Parser<T> parser;
	private final HttpCallBack<T> callBack;

	public HttpTask(Context context, Parser<T> parser, HttpCallBack<T> callBack) {
		this.parser = parser;
		this.callBack = callBack;
	}

	/**
	 * @param params url, JSON body
	 */
	public void execute(final String... params) {
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final T result = parser.parse(post(params[0], params[1]));
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (final HttpStatusException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e.status, e.getMessage());
						}
					});
				} catch (final IOException | JSONException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(-1, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
	}

	/** POSTs body as JSON and returns the answer's text. */
	public static String post(String url, String body) throws IOException {
		if (Constants.HTTP_DEBUG == 1) {
			LogUtil.info("POST " + url + " " + body);
		}
		HttpURLConnection connection = open(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		String answer = new String(read(connection), StandardCharsets.UTF_8);
		if (Constants.HTTP_DEBUG == 1) {
			LogUtil.info("answer " + answer);
		}
		return answer;
	}

	/** GETs url into target; a failed download leaves no file behind. */
	public static void download(String url, File target) throws IOException {
		File parent = target.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(target)) {
			out.write(read(open(url)));
		} catch (IOException e) {
			target.delete();
			throw e;
		}
	}

	/** GETs url and returns its bytes. */
	public static byte[] get(String url) throws IOException {
		return read(open(url));
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static byte[] read(HttpURLConnection connection) throws IOException {
		try {
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(status, "HTTP " + status + " " + connection.getResponseMessage());
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
			}
			return bytes.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	/** An answer whose HTTP status is not 200. */
	public static class HttpStatusException extends IOException {
		public final int status;

		HttpStatusException(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
