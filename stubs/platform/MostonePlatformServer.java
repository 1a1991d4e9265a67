/*
 * A plain stand-in for the mostone open platform's sign-in service (the SDK's /ts and /appInfo requests),
 * for tests: a JDK HttpServer on 127.0.0.1 (free port) with one app registered at start.
 * Replies are {"code":0,"data":{...}}, or {"code":<error>,"msg":"..."} for an unknown ak or a wrong sign.
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MostonePlatformServer {

	/** The registered app; a test may change any of these between requests. */
	public String ak, appName, icon, packageName;
	public int cv;
	public String iosBundleId = "", iosDownloadUrl = "", iosScheme = "";
	public String androidDownloadUrl = "", androidScheme = "";
	/** Number of /appInfo requests received. */
	public final AtomicInteger appInfoHits = new AtomicInteger();

	private final HttpServer server;

	public MostonePlatformServer(String ak, String appName, String icon, String packageName, int cv) throws IOException {
		this.ak = ak;
		this.appName = appName;
		this.icon = icon;
		this.packageName = packageName;
		this.cv = cv;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, answer(exchange.getRequestURI().getPath(), query(exchange)));
			}
		};
		server.createContext("/ts", handler);
		server.createContext("/appInfo", handler);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private String answer(String path, Map<String, String> q) {
		boolean appInfo = path.equals("/appInfo");
		if (appInfo) {
			appInfoHits.incrementAndGet();
		}
		if (!ak.equals(q.get("ak"))) {
			return error(1001, "unknown ak");
		}
		if (!appInfo) {
			return ok("{\"ts\":" + System.currentTimeMillis() + ",\"cv\":" + cv + "}");
		}
		if (!md5("ak=" + q.get("ak") + "&os=android&sv=1.5&ts=" + q.get("ts")).equals(q.get("sign"))) {
			return error(1002, "wrong sign");
		}
		return ok(appInfo());
	}

	private String appInfo() {
		return "{\"appName\":" + q(appName) + ",\"icon\":" + q(icon) + ",\"cv\":" + cv
				+ ",\"ios\":{\"bundleId\":" + q(iosBundleId) + ",\"downloadUrl\":" + q(iosDownloadUrl) + ",\"scheme\":" + q(iosScheme) + "}"
				+ ",\"android\":{\"packetName\":" + q(packageName) + ",\"downloadUrl\":" + q(androidDownloadUrl) + ",\"scheme\":" + q(androidScheme) + "}}";
	}

	private static String ok(String data) {
		return "{\"code\":0,\"data\":" + data + "}";
	}

	private static String error(int code, String msg) {
		return "{\"code\":" + code + ",\"msg\":" + q(msg) + "}";
	}

	private static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
