/*
 * The content server replacement: a small HTTP server that stands in for the game's content
 * server and answers the app's paths from stubs/data. It is not part of the app.
 *
 * Start by hand: mvn -q compile && mvn -q exec:java -Dexec.mainClass=contentserver.ContentServer
 * (arguments: port, default 80, and data folder, default stubs/data).
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ContentServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private final File dataDir;
	private final JsonObject content;

	ContentServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		try (Reader reader = Files.newBufferedReader(new File(dataDir, "content.json").toPath(),
				StandardCharsets.UTF_8)) {
			content = GSON.fromJson(reader, JsonObject.class);
		}
	}

	public static HttpServer start(int port, File dataDir) throws IOException {
		final ContentServer server = new ContentServer(dataDir);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> server.handle(exchange));
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return http;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
		start(port, dataDir);
		System.out.println("content server on port " + port + ", data " + dataDir);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		JsonElement reply;
		switch (path) {
		case "/json_ios.php":
			// A category is known by its articles.
			JsonArray entries = articles("classid", query.get("classid"), false);
			reply = entries.size() == 0 ? null : list(entries);
			break;
		case "/json_ios_id.php":
			JsonArray found = articles("id", query.get("id"), false);
			reply = found.size() == 0 ? null
					: list(found.get(0).getAsJsonObject().getAsJsonArray("blocks"));
			break;
		case "/json_search_wjmt.php":
			reply = list(articles("title", query.get("keyboard"), true));
			break;
		case "/json_ios_id_hd.php":
			JsonElement banners = content.getAsJsonObject("banners").get(query.get("id"));
			reply = banners == null ? null : list(banners.getAsJsonArray());
			break;
		case "/json_ios_id_tj.php":
			reply = apps(query.get("id"));
			break;
		default:
			sendFile(exchange, path);
			return;
		}
		if (reply == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "application/json; charset=utf-8",
					GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The articles whose field equals the value, or, with contains, holds it; only id and title
	 * are kept for a list.
	 */
	private JsonArray articles(String field, String value, boolean contains) {
		JsonArray result = new JsonArray();
		for (JsonElement element : content.getAsJsonArray("articles")) {
			JsonObject article = element.getAsJsonObject();
			String own = article.get(field).getAsString();
			if (value != null && (contains ? own.contains(value) : own.equals(value))) {
				if (field.equals("id")) {
					result.add(article);
				} else {
					JsonObject entry = new JsonObject();
					entry.add("id", article.get("id"));
					entry.add("title", article.get("title"));
					result.add(entry);
				}
			}
		}
		return result;
	}

	private static JsonObject list(JsonArray items) {
		JsonObject data = new JsonObject();
		data.add("list", items);
		JsonObject reply = new JsonObject();
		reply.add("data", data);
		return reply;
	}

	/**
	 * The recommended apps as a page of links, sent as a JSON string, so its quotes come
	 * escaped.
	 */
	private JsonElement apps(String id) {
		JsonElement apps = content.getAsJsonObject("apps").get(id);
		if (apps == null) {
			return null;
		}
		StringBuilder html = new StringBuilder();
		for (JsonElement element : apps.getAsJsonArray()) {
			JsonObject app = element.getAsJsonObject();
			String picUrl = app.get("picUrl").getAsString();
			html.append("<a href=\"").append(picUrl).append("\"><img src=\"").append(picUrl)
					.append("\" /></a>&nbsp;").append(app.get("text").getAsString())
					.append("<a href=\"").append(app.get("download").getAsString())
					.append("\">下载</a><br />");
		}
		JsonObject data = new JsonObject();
		data.addProperty("content", html.toString());
		JsonObject reply = new JsonObject();
		reply.add("data", data);
		return reply;
	}

	private void sendFile(HttpExchange exchange, String path) throws IOException {
		File file = new File(dataDir, path);
		if (!file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String type = path.endsWith(".jpg") ? "image/jpeg" : "image/png";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}
}
