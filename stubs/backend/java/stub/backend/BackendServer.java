/**
 * Stand-in for the app's backend server (s1.datasrv.example:8097) and its image hosts (port 8097),
 * which can't be had. Listens on 127.0.0.1:8097 (or the loopback address in system property
 * stub.backend.address); stubs/hosts maps every host name to it.
 * POST /Json/DataSrv.Web?SiteId=..&uid=N with form fields MethodName and Params (JSON text):
 * one Method per MethodName, replies {"Code":int,"Result":...} as UTF-8 JSON. Any other GET path
 * serves the file of that path under stubs/backend/images/ (or a picture members uploaded,
 * Store.uploads). The stubs folder is the system property stubs.dir (default "stubs").
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
	public static final int PORT = 8097;
	private static BackendServer instance;

	public final Store store;
	private final Map<String, Method> methods = new HashMap<>();

	private BackendServer() throws IOException {
		store = new Store(new File(System.getProperty("stubs.dir", "stubs")));
		CommonMethods.register(methods);
		AccountMethods.register(methods);
		ContentMethods.register(methods);
		ActiveMethods.register(methods);
		CoachMethods.register(methods);
		MemberMethods.register(methods);
		ActiveJobMethods.register(methods);
		MemberInfoMethods.register(methods);
		MessageMethods.register(methods);
		MemberPageMethods.register(methods);
		VenueMethods.register(methods);
		ProfileMethods.register(methods);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.backend.address", "127.0.0.1")), PORT), 0);
		http.createContext("/Json/DataSrv.Web", this::api);
		http.createContext("/", this::image);
		http.start();
	}

	/** Starts the server once; later calls return the running one. */
	public static synchronized BackendServer start() {
		if (instance == null) {
			try {
				instance = new BackendServer();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return instance;
	}

	public static void main(String[] args) {
		start();
		System.out.println("Backend stand-in on http://127.0.0.1:" + PORT);
	}

	private void api(HttpExchange ex) throws IOException {
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		Map<String, String> body = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		String name = body.get("MethodName");
		Method m = methods.get(name);
		JsonObject reply;
		try {
			reply = m == null ? Call.fail("未知的方法: " + name)
					: m.call(new Call(store, Long.parseLong(query.get("uid")), body.get("Params")));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange ex) throws IOException {
		byte[] uploaded = store.uploads.get(ex.getRequestURI().getPath().substring(1));
		if (uploaded != null) {
			send(ex, 200, "image/jpeg", uploaded);
			return;
		}
		// NewTrendAdapter asks for the thumbnail of photo "photos/x.png" as "s/x.png": the photo stands in.
		File f = new File(store.dir, "images" + ex.getRequestURI().getPath().replaceFirst("^/s/", "/photos/"));
		if (!"GET".equals(ex.getRequestMethod()) || !f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(f.getName());
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> fields = new HashMap<>();
		if (text == null || text.isEmpty()) {
			return fields;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return fields;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
