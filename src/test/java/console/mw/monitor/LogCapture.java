/*
 * Collects log4j events in an unbounded blocking queue, so a test can wait for lines logged on
 * another thread.
 */
package console.mw.monitor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * log4j appender that keeps what is logged
 */
class LogCapture extends AppenderSkeleton {
	private final BlockingQueue<LoggingEvent> events = new LinkedBlockingQueue<LoggingEvent>();

	@Override
	protected void append(LoggingEvent event) {
		events.add(event);
	}

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		// No layout is needed because events are stored raw, and tests read the level and rendered
		// message themselves.
		return false;
	}

	LoggingEvent next() throws InterruptedException {
		// Returns null when nothing arrives within five seconds, letting a test fail rather than
		// block forever.
		return events.poll(5, TimeUnit.SECONDS);
	}
}
