/*
 * Stand-in for the SDK's ad server (the real one is unknown and unreachable): activation, ad lists by
 * sense id, event reports and media files. A JDK HttpServer on a free 127.0.0.1 port, answering from the
 * inventory file /adserver/inventory.json and the media under /adserver/media/ on the class path.
 */
package stub.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdServerStub {

	private static final String[] AD_FIELDS = {"id", "adclickType", "adreturnUrl", "addownUrl", "adimageUrl", "vedioUrl", "playerTimes"};

	private final HttpServer server;
	private final JSONArray apps;
	/** token -> appid of the app it was issued to */
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final List<JSONObject> reports = new ArrayList<>();

	private interface Api {
		JSONObject answer(JSONObject request) throws JSONException;
	}

	private AdServerStub(HttpServer server, JSONArray apps) {
		this.server = server;
		this.apps = apps;
	}

	/** Starts on 127.0.0.1:&lt;free port&gt; with the inventory from the class path. */
	public static AdServerStub start() throws IOException {
		JSONArray apps;
		try (InputStream in = AdServerStub.class.getResourceAsStream("/adserver/inventory.json")) {
			if (in == null) {
				throw new IOException("/adserver/inventory.json not on the class path");
			}
			apps = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("apps");
		} catch (JSONException e) {
			throw new IOException("bad inventory: " + e.getMessage(), e);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AdServerStub stub = new AdServerStub(server, apps);
		server.createContext("/rocad-api/neomobi/api/init", ex -> stub.handleJson(ex, stub::init));
		server.createContext("/rocad-api/neomobi/api/getAdsense", ex -> stub.handleJson(ex, stub::getAdsense));
		server.createContext("/rocad-api/neomobi/api/report", ex -> stub.handleJson(ex, stub::report));
		server.createContext("/media/", stub::media);
		server.start();
		System.out.println("[ad-server] started at " + stub.baseUrl());
		return stub;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** A copy of the event reports received so far, in order. */
	public List<JSONObject> reports() {
		synchronized (reports) {
			return new ArrayList<>(reports);
		}
	}

	public void stop() {
		server.stop(0);
		System.out.println("[ad-server] stopped");
	}

	private JSONObject init(JSONObject req) throws JSONException {
		JSONObject app = findApp(req.optString("appid"));
		if (app == null) {
			return result(404, "应用不存在");
		}
		if (!app.getString("appkey").equals(req.optString("appkey"))) {
			return result(401, "appkey错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, app.getString("appid"));
		JSONArray list = new JSONArray();
		JSONArray senses = app.getJSONArray("senses");
		for (int i = 0; i < senses.length(); i++) {
			JSONObject sense = senses.getJSONObject(i);
			if (sense.optBoolean("preload")) {
				list.put(senseAnswer(sense));
			}
		}
		return result(200, "ok")
				.put("token", token)
				.put("interfaceUrl", baseUrl())
				.put("reportUrl", baseUrl() + "/rocad-api/neomobi/api/report")
				.put("cacheTag", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE))
				.put("debug", app.optString("debug"))
				.put("adSenseList", list);
	}

	private JSONObject getAdsense(JSONObject req) throws JSONException {
		String appid = tokens.get(req.optString("token"));
		if (appid == null) {
			return result(403, "token无效");
		}
		JSONArray senses = findApp(appid).getJSONArray("senses");
		for (int i = 0; i < senses.length(); i++) {
			JSONObject sense = senses.getJSONObject(i);
			if (sense.getString("adsenseid").equals(req.optString("adsenseid"))) {
				return result(200, "ok").put("adSenseList", new JSONArray().put(senseAnswer(sense)));
			}
		}
		return result(404, "广告位不存在");
	}

	private JSONObject report(JSONObject req) throws JSONException {
		int count;
		synchronized (reports) {
			reports.add(req);
			count = reports.size();
		}
		System.out.println("[ad-server] report #" + count + ": adid=" + req.opt("adid") + " type=" + req.opt("type")
				+ " appid=" + req.opt("appid") + " androidId=" + req.opt("androidId"));
		return result(200, "ok");
	}

	private JSONObject findApp(String appid) throws JSONException {
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getString("appid").equals(appid)) {
				return apps.getJSONObject(i);
			}
		}
		return null;
	}

	/** {adsenseid, adList} of an inventory sense, its server-relative URLs made absolute. */
	private JSONObject senseAnswer(JSONObject sense) throws JSONException {
		JSONArray ads = sense.getJSONArray("adList");
		JSONArray adList = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			JSONObject out = new JSONObject();
			for (String field : AD_FIELDS) {
				Object value = ad.opt(field);
				if (value instanceof String && ((String) value).startsWith("/")) {
					value = baseUrl() + value;
				}
				out.put(field, value);
			}
			adList.put(out);
		}
		return new JSONObject().put("adsenseid", sense.getString("adsenseid")).put("adList", adList);
	}

	private static JSONObject result(int code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private void handleJson(HttpExchange ex, Api api) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String line = "[ad-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body;
		JSONObject answer = null;
		if ("POST".equals(ex.getRequestMethod())) {
			try {
				answer = api.answer(new JSONObject(body));
			} catch (JSONException e) {
				answer = null;
			}
		}
		if (answer == null) {
			System.out.println(line + " -> 400");
			send(ex, 400, "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8));
			return;
		}
		System.out.println(line + " -> " + answer);
		send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void media(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/media/".length());
		byte[] data = null;
		try (InputStream in = AdServerStub.class.getResourceAsStream("/adserver/media/" + name)) {
			if (in != null) {
				data = in.readAllBytes();
			}
		}
		if (data == null) {
			System.out.println("[ad-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 404");
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		System.out.println("[ad-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 200, " + data.length + " bytes");
		send(ex, 200, contentType(name), data);
	}

	private static String contentType(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".mp4")) {
			return "video/mp4";
		} else if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		} else if (name.endsWith(".html")) {
			return "text/html; charset=utf-8";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
