/*
 * Stand-in for the game's online highscore server, which is not rebuilt here. It keeps in memory
 * the names and scores posted to it and answers a GET with all of them as a JSON list, highest
 * score first: [{"Name":"...","Score":"..."}, ...].
 *
 * Run: java stubs/HighscoreServer.java [port]   (port 8080 by default, on this machine only)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighscoreServer {
	private static final List<String[]> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", HighscoreServer::handle);
		server.start();
		System.out.println("Highscore server on port " + port);
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> form = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] keyValue = pair.split("=", 2);
				if (keyValue.length == 2) {
					form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
				}
			}
			String name = form.get("name"), score = form.get("score");
			if (name != null && score != null && score.matches("\\d{1,9}")) {
				scores.add(new String[] {name, score});
				scores.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
			} else {
				status = 400;
			}
		}
		StringBuilder json = new StringBuilder("[");
		for (String[] entry : scores) {
			json.append(json.length() > 1 ? "," : "").append("{\"Name\":\"")
					.append(entry[0].replace("\\", "\\\\").replace("\"", "\\\""))
					.append("\",\"Score\":\"").append(entry[1]).append("\"}");
		}
		byte[] answer = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}
}
