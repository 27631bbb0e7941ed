package console.mw.monitor;

import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * listener that records what the platform hands it
 */
class Recorder implements MonitorListener {
	/**
	 * accepted records every accept call, received only onEvent calls; both are filled on the
	 * platform's thread.
	 */
	final BlockingQueue<MonitorEvent> accepted = new LinkedBlockingQueue<MonitorEvent>();
	final BlockingQueue<MonitorEvent> received = new LinkedBlockingQueue<MonitorEvent>();
	/**
	 * volatile because the platform's thread writes these and the test thread reads them. They
	 * hold the last event's values.
	 */
	volatile Monitor monitor;
	volatile DebugInfo debugInfo;
	private final String name;
	private final boolean accepts;

	Recorder(String name, boolean accepts) {
		this.name = name;
		this.accepts = accepts;
	}

	@Override
	public void onEvent(MonitorEvent event, Monitor monitor, DebugInfo debugInfo) {
		this.monitor = monitor;
		this.debugInfo = debugInfo;
		received.add(event);
	}

	@Override
	public boolean accept(MonitorEvent event, Monitor monitor) {
		accepted.add(event);
		// The same answer for every event.
		return accepts;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * waits for the next event handed to accept; once every registered
	 * listener saw it, the platform's thread is done with that event
	 */
	MonitorEvent nextAccepted() throws InterruptedException {
		return accepted.poll(5, TimeUnit.SECONDS);
	}

	MonitorEvent nextReceived() throws InterruptedException {
		// Gives null after 5 seconds without an event.
		return received.poll(5, TimeUnit.SECONDS);
	}
}
