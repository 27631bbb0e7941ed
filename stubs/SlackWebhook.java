// Stand-in for a Slack incoming webhook, which can't be reached here: not Slack, and no part of the library.
// Run: java stubs/SlackWebhook.java <port> <path>
// Listens on 127.0.0.1; a POST to <path> with the form field payload is printed as one line, the message the
// channel would get, and answered 200 ok; one with no payload gets 400 invalid_payload.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class SlackWebhook {

	public static void main(String[] args) throws IOException {
		String path = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext(path, exchange -> {
			if (!exchange.getRequestURI().getPath().equals(path)) {
				answer(exchange, 404, "not_found");
				return;
			}
			if (!"POST".equals(exchange.getRequestMethod())) {
				answer(exchange, 405, "invalid_method");
				return;
			}
			String payload = null;
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : body.split("&")) {
				if (field.startsWith("payload=")) {
					payload = URLDecoder.decode(field.substring("payload=".length()), StandardCharsets.UTF_8);
				}
			}
			// A raw JSON body gets 400 here; Slack also accepts one.
			if (payload == null) {
				answer(exchange, 400, "invalid_payload");
				return;
			}
			System.out.println(payload);
			answer(exchange, 200, "ok");
		});
		server.start();
		System.out.println("Slack webhook stand-in on http://127.0.0.1:" + args[0] + path);
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
