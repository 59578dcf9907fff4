/*
 * Stand-in for the app's backend (the door server), run beside the app in tests: one HTTP server on
 * port 6080 of this machine, where stubs/data/hosts points the app's host names, that answers the
 * form POSTs (cmd, prm) on /door/index.php/Interfaces, the upgrade
 * check (act=apk_update, act=apk_download) on /smartpos_new/App/index.php/Interface, and GETs of the
 * files under stubs/data/files (staff pictures, company logos, the upgrade package). Every answer
 * comes from the Store, seeded from stubs/data. Starting it points constant.Upgrade (system property
 * upgrade.url, unless already set) at this server.
 */
package com.torritix.host.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
	public static final int PORT = 6080;
	/** The server listens where the app's host names point (stubs/data/hosts). */
	public static final String HOST = "door-api.example";
	static final String INTERFACES = "/door/index.php/Interfaces";
	static final String UPGRADE = "/smartpos_new/App/index.php/Interface";
	/** The app's HTTP helper reads the replies as GBK. */
	static final Charset REPLY_CHARSET = Charset.forName("GBK");

	private static BackendServer running;

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final File dataDir;
	final Store store;
	final Interfaces interfaces;

	private BackendServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		store = new Store(dataDir);
		interfaces = new Interfaces(store);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	/** Starts the server with a fresh store seeded from stubs/data, or answers the running one. */
	public static synchronized BackendServer start() throws IOException {
		if (running == null) {
			running = new BackendServer(new File("stubs/data"));
			if (System.getProperty("upgrade.url") == null) {
				System.setProperty("upgrade.url", "http://" + HOST + ":" + PORT + UPGRADE);
			}
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running.executor.shutdownNow();
			running = null;
		}
	}

	public Store store() {
		return store;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith("/") && path.length() > 1) {
				path = path.substring(0, path.length() - 1);
			}
			if ("POST".equals(ex.getRequestMethod()) && INTERFACES.equals(path)) {
				Map<String, String> form = form(ex);
				String prm = form.containsKey("prm") ? form.get("prm") : form.get("");
				String body;
				synchronized (store) {
					body = interfaces.call(String.valueOf(form.get("cmd")), prm);
				}
				send(ex, 200, "application/json; charset=GBK", body.getBytes(REPLY_CHARSET));
			} else if ("POST".equals(ex.getRequestMethod()) && UPGRADE.equals(path)) {
				String body = upgrade(form(ex), ex.getRequestHeaders().getFirst("Host"));
				send(ex, 200, "application/json; charset=GBK", body.getBytes(REPLY_CHARSET));
			} else {
				File file = new File(new File(dataDir, "files"), path).getCanonicalFile();
				if (!path.contains("..") && file.isFile()) {
					send(ex, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
				} else {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** act=apk_update offers the seeded package when it is newer than the app's; act=apk_download gives its address. */
	private String upgrade(Map<String, String> form, String host) {
		JsonObject apk = store.settings("upgrade");
		File file = new File(new File(dataDir, "files"), Store.str(apk, "file"));
		if ("apk_update".equals(form.get("act"))) {
			JsonArray offer = new JsonArray();
			for (JsonElement e : JsonParser.parseString(form.get("value")).getAsJsonArray()) {
				JsonObject app = e.getAsJsonObject();
				if (Store.str(apk, "package_name").equals(Store.str(app, "package_name"))
						&& Integer.parseInt(Store.str(apk, "version_code")) > Integer.parseInt(Store.str(app, "app_version_code"))) {
					JsonObject o = new JsonObject();
					o.addProperty("id", Store.str(apk, "id"));
					o.addProperty("app_size", String.valueOf(file.length()));
					offer.add(o);
				}
			}
			return offer.toString();
		}
		JsonObject o = new JsonObject();
		if ("apk_download".equals(form.get("act")) && Store.str(apk, "id").equals(form.get("id"))) {
			o.addProperty("spk_url", "http://" + host + "/" + Store.str(apk, "file"));
		}
		return o.toString();
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String charset = type != null && type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) {
			bytes.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq >= 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
		return form;
	}

	private static String type(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".html")) {
			return "text/html; charset=UTF-8";
		}
		return name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
