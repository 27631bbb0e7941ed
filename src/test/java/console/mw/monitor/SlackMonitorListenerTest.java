/*
 * Checks the Slack listener against a local HTTP server. An ERROR event sent through a monitor is
 * posted as a form field payload that holds the message JSON, with channel, username, a text line
 * and one attachment. Only WARNING and ERROR levels are accepted. A 404 answer is logged with its
 * status code. The listener, monitor, appender and server are all released in finally.
 */
package console.mw.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import console.mw.monitor.model.MonitorComponent;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorLevel;
import console.mw.monitor.slack.SlackMessage;
import console.mw.monitor.slack.SlackMonitorListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.Test;

public class SlackMonitorListenerTest {

	@Test
	public void errorEventIsPostedToTheWebhook() throws Exception {
		BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
		// Port 0 lets the system choose a free port, which is read back below to build the webhook
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/services/hook", exchange -> {
			// Form encoding escapes line breaks, so the whole body arrives on its first line.
			bodies.add(new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine());
			// A length of 2 matches the "ok" written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		String webhook = "http://127.0.0.1:" + server.getAddress().getPort();
		SlackMonitorListener listener = new SlackMonitorListener(new URL(webhook + "/services/hook"), "#monitor",
				"monitor");
		MonitorPlatform.INSTANCE.registerListener(listener);
		Monitor monitor = MonitorPlatform.INSTANCE.create("slack");
		monitor.setComponent(MonitorComponent.order);
		LogCapture capture = new LogCapture();
		Logger.getLogger(SlackMonitorListener.class).addAppender(capture);
		try {
			MonitorEventBuilder.build("evt").setName("failed").setLevel(MonitorLevel.ERROR).addData("orderId", 7)
					.send(monitor);
			String body = bodies.poll(5, TimeUnit.SECONDS);
			assertTrue(body, body.startsWith("payload="));
			// substring(8) skips "payload=", which is eight characters, and the rest is
			// URL-decoded into the message JSON.
			JsonObject message = JsonParser.parseString(URLDecoder.decode(body.substring(8), "UTF-8"))
					.getAsJsonObject();
			assertEquals("#monitor", message.get("channel").getAsString());
			assertEquals("monitor", message.get("username").getAsString());
			// The text puts the component and level in brackets before the event name: order comes
			// from the monitor, ERROR from the event, and then "failed".
			assertEquals("[order][ERROR]failed", message.get("text").getAsString());
			JsonArray attachments = message.getAsJsonArray("attachments");
			assertEquals(1, attachments.size());
			JsonObject attachment = attachments.get(0).getAsJsonObject();
			// With one data entry, the title is its key, a colon and the event id, and the text is
			// the data written as JSON.
			assertEquals("orderId:evt", attachment.get("title").getAsString());
			assertEquals("{\"orderId\":7}", attachment.get("text").getAsString());

			for (MonitorLevel level : MonitorLevel.values()) {
				MonitorEvent event = new MonitorEvent("level", "level");
				event.setLevel(level);
				// accept is called directly here, without the platform, for every level; only
				// WARNING and ERROR give true.
				assertEquals(level == MonitorLevel.WARNING || level == MonitorLevel.ERROR, listener.accept(event, monitor));
			}

			// The server has no context for /missing, so it answers 404, and the listener logs a
			// line containing statusCode=404.
			new SlackMonitorListener(new URL(webhook + "/missing"), "#monitor", "monitor").sendMessage(new SlackMessage());
			String failure = capture.next().getRenderedMessage();
			assertTrue(failure, failure.contains("statusCode=404"));
		} finally {
			MonitorPlatform.INSTANCE.removeListener(listener);
			MonitorPlatform.INSTANCE.destroy("slack");
			Logger.getLogger(SlackMonitorListener.class).removeAppender(capture);
			// Stops the server at once, without waiting for open exchanges.
			server.stop(0);
		}
	}
}
