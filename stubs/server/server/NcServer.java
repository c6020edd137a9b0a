package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's server, which cannot be had here. It keeps its records in memory,
 * loaded at its start from data.json beside it, answers each request type of the app's one
 * JSON endpoint from those records, and serves the files in files/ beside it by GET.
 * The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so the app's own URL
 * stays. Each area of the app registers the request types its screens send (see AREAS).
 */
public final class NcServer {

	/** Thrown by a handler to answer with another code than "0000": "0001" or an error code. */
	public static final class Refusal extends RuntimeException {
		final String code;

		public Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** Answers one request type: returns the reply's body for "0000". */
	public interface Handler {
		JSONObject handle(JSONObject request) throws Exception;
	}

	/** The classes that register request types, each with a static register(NcServer). */
	private static final String[] AREAS = { "server.CoreRequests", "server.PriceRequests", "server.UserRequests", "server.FavoriteRequests", "server.MySupplyRequests", "server.NewsRequests", "server.MessageRequests", "server.HelpRequests", "server.AnswerRequests", "server.TradeRequests", "server.CustomizeRequests" };

	private static final File HOME = new File("stubs/server");

	private static NcServer running;

	public final JSONObject data;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, byte[]> stored = new HashMap<String, byte[]>();
	private final HttpServer http;

	private NcServer() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8));
		for (String area : AREAS) {
			Class.forName(area).getMethod("register", NcServer.class).invoke(null, this);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/**
	 * Starts the server on a free loopback port (once per class loader) and makes it the JVM's
	 * HTTP proxy; the records are loaded anew on each call.
	 */
	public static synchronized NcServer start() throws Exception {
		if (running != null) {
			running.http.stop(0);
		}
		running = new NcServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.port()));
		return running;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The URL under which a file of files/ is served. */
	public String fileUrl(String name) {
		return "http://127.0.0.1:" + port() + "/files/" + name;
	}

	/** Keeps a file a request sent (an uploaded image) and returns the URL it is served under. */
	public synchronized String store(String name, byte[] content) {
		stored.put(name, content);
		return fileUrl(name);
	}

	public void on(String type, Handler handler) {
		handlers.put(type, handler);
	}

	/** The records of one kind, e.g. "news". */
	public JSONArray records(String kind) throws JSONException {
		return data.getJSONArray(kind);
	}

	/** The first record of a kind whose field equals the value, or null. */
	public JSONObject find(String kind, String field, String value) throws JSONException {
		JSONArray list = records(kind);
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(field).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] reply;
			if ("POST".equals(exchange.getRequestMethod())) {
				reply = answer(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
						.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			} else {
				File file = new File(new File(HOME, "files"), new File(path).getName());
				// a stream of bytes: the JVM host's URL.getContent() then hands back the stream, as the device does
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				if (path.startsWith("/files/") && stored.containsKey(file.getName())) {
					reply = stored.get(file.getName());
				} else if (!path.startsWith("/files/") || !file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
					return;
				} else {
					reply = Files.readAllBytes(file.toPath());
				}
			}
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	/** Wraps the handler's answer to one request text in the header/body form the app reads. */
	synchronized String answer(String text) throws Exception {
		JSONObject header = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			JSONObject request = new JSONObject(text);
			Handler handler = handlers.get(request.optString("type"));
			if (handler == null) {
				throw new Refusal("9999", "未知的请求类型");
			}
			body = handler.handle(request);
			header.put("responseCode", "0000");
			header.put("responseMsg", "");
		} catch (Refusal refusal) {
			header.put("responseCode", refusal.code);
			header.put("responseMsg", refusal.getMessage());
		}
		return new JSONObject().put("header", header).put("body", body).toString();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
