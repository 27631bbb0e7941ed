/*
 * Runs the monitor platform end to end. It sets log4j up at INFO and registers a log4j listener on
 * the shared platform. When a webhook URL is given, it also registers a Slack listener. It then
 * sends three events: two go through a named monitor whose feature and component are set first,
 * and one is sent without a monitor. Finally it destroys the monitor and stops the platform.
 */
package console.mw.monitor.example;

import console.mw.monitor.Monitor;
import console.mw.monitor.MonitorEventBuilder;
import console.mw.monitor.MonitorPlatform;
import console.mw.monitor.impl.DefaultMonitorPlatform;
import console.mw.monitor.log4j.Log4jMonitorListener;
import console.mw.monitor.model.MonitorComponent;
import console.mw.monitor.model.MonitorFeature;
import console.mw.monitor.model.MonitorLevel;
import console.mw.monitor.model.MonitorType;
import console.mw.monitor.slack.SlackMonitorListener;

import java.net.URL;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * example: logs three events through log4j and, given a Slack webhook URL as
 * first argument, posts the WARNING and ERROR ones to it
 */
public class MonitorExample {

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		// BasicConfigurator leaves the root logger at DEBUG; raising it to INFO filters DEBUG
		// output while the INFO, WARNING and ERROR events still show.
		Logger.getRootLogger().setLevel(Level.INFO);
		MonitorPlatform platform = MonitorPlatform.INSTANCE;
		platform.registerListener(new Log4jMonitorListener());
		if (args.length > 0) {
			// args[0] must be a well-formed URL, or the URL constructor throws before any event is
			// sent.
			platform.registerListener(new SlackMonitorListener(new URL(args[0]), "#monitor", "monitor"));
		}

		Monitor monitor = platform.create("orders");
		monitor.setFeature(MonitorFeature.process);
		monitor.setComponent(MonitorComponent.order);
		// send returns the builder, so the next line reuses the id order-42 and only changes the
		// name, level and data.
		MonitorEventBuilder builder = MonitorEventBuilder.build("order-42").setName("order received")
				.setLevel(MonitorLevel.INFO).addData("amount", 120).send(monitor);
		builder.setName("order failed").setLevel(MonitorLevel.ERROR).addData("reason", "card declined").send(monitor);
		// This overload takes level, feature, component and type up front, and the no-argument
		// send goes through a temporary monitor rather than the orders one.
		MonitorEventBuilder.build("link-7", MonitorLevel.WARNING, MonitorFeature.network, MonitorComponent.connection,
				MonitorType.MESSAGE).setName("connection slow").addData("latencyMs", 2500).send();

		platform.destroy("orders");
		// Listeners get events on the platform's own thread, so this pause gives them time to
		// arrive before stop; the cast needs INSTANCE to be a DefaultMonitorPlatform.
		Thread.sleep(1000);
		((DefaultMonitorPlatform) platform).stop();
	}
}
