/*
 * Exercises the monitor platform. It covers creating, finding and destroying monitors, also from
 * many threads, and which listeners get an event, with which monitor and debug info. It also
 * covers how the builder's temporary monitor and data behave, registering listeners by name, and
 * stopping. Most tests use the shared INSTANCE and undo their registrations in finally. Tests that
 * stop or race a platform build their own DefaultMonitorPlatform. Events reach listeners on the
 * platform's thread, so checks wait through Recorder's queues.
 */
package console.mw.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import console.mw.monitor.impl.DefaultMonitorPlatform;
import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorComponent;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorFeature;
import console.mw.monitor.model.MonitorLevel;
import console.mw.monitor.model.MonitorStatus;
import console.mw.monitor.model.MonitorType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class MonitorPlatformTest {
	private final MonitorPlatform platform = MonitorPlatform.INSTANCE;

	@Test
	public void monitorsAreCreatedFoundAndDestroyed() {
		Monitor monitor = platform.create("monitors");
		assertSame(monitor, platform.get("monitors"));
		// Creating an existing id returns the monitor already there, not a new one.
		assertSame(monitor, platform.create("monitors"));
		assertTrue(platform.getMonitors().contains(monitor));
		assertSame(monitor, platform.destroy("monitors"));
		assertEquals(MonitorStatus.DESTROYED, monitor.getStatus());
		assertNull(platform.get("monitors"));
		assertFalse(platform.getMonitors().contains(monitor));
		// Destroying an id that is gone gives null rather than throwing.
		assertNull(platform.destroy("monitors"));
	}

	@Test
	public void monitorsCreatedAndDestroyedOnManyThreadsAreFound() throws Exception {
		// A separate platform keeps the 40,000 monitors (8 threads × 5000) and the stop away from
		// the shared instance.
		DefaultMonitorPlatform own = new DefaultMonitorPlatform();
		AtomicInteger lost = new AtomicInteger();
		Thread[] senders = new Thread[8];
		for (int t = 0; t < senders.length; t++) {
			senders[t] = new Thread(() -> {
				for (int i = 0; i < 5000; i++) {
					String id = UUID.randomUUID().toString();
					Monitor monitor = own.create(id);
					// Random UUIDs don't clash across threads, so any mismatch means the platform
					// lost or swapped a monitor under concurrent use.
					if (own.get(id) != monitor || own.destroy(id) != monitor) {
						lost.incrementAndGet();
					}
				}
			});
			senders[t].start();
		}
		for (Thread sender : senders) {
			sender.join();
		}
		own.stop();
		assertEquals(0, lost.get());
		assertTrue(own.getMonitors().isEmpty());
	}

	@Test
	public void eventReachesAcceptingListenersOnly() throws Exception {
		Recorder accepting = new Recorder("accepting", true);
		Recorder refusing = new Recorder("refusing", false);
		platform.registerListener(accepting);
		platform.registerListener(refusing);
		Monitor monitor = platform.create("monitoring");
		monitor.setFeature(MonitorFeature.network);
		monitor.setComponent(MonitorComponent.port);
		try {
			// The event itself says na for feature and component, yet network and port are
			// expected below, so sending through a monitor gives the event the monitor's values.
			MonitorEventBuilder.build("sent", MonitorLevel.INFO, MonitorFeature.na, MonitorComponent.na, MonitorType.LOG)
					.send(monitor);
			assertNotNull(accepting.nextAccepted());
			// The refusing listener is still asked through accept; only its onEvent is withheld.
			assertNotNull(refusing.nextAccepted());
			MonitorEvent event = accepting.nextReceived();
			assertEquals("sent", event.getId());
			assertEquals(MonitorFeature.network, event.getFeature());
			assertEquals(MonitorComponent.port, event.getComponent());
			assertSame(monitor, accepting.monitor);
			assertEquals(getClass().getName(), accepting.debugInfo.getClassName());
			assertEquals("eventReachesAcceptingListenersOnly", accepting.debugInfo.getMethodName());
			// refusing has already answered accept, and its false answer means onEvent isn't
			// called, so checking now is enough.
			assertTrue(refusing.received.isEmpty());
		} finally {
			platform.removeListener(accepting);
			platform.removeListener(refusing);
			platform.destroy("monitoring");
		}
	}

	@Test
	public void builderSendsItsDataOnceThroughATemporaryMonitor() throws Exception {
		Recorder recorder = new Recorder("builder", true);
		platform.registerListener(recorder);
		try {
			MonitorEventBuilder builder = MonitorEventBuilder
					.build("built", MonitorLevel.WARNING, MonitorFeature.user, MonitorComponent.order, MonitorType.MESSAGE)
					.setName("name").addData("a", 1).addData("b", "two");
			// Without a monitor, send goes through a temporary monitor that is destroyed
			// afterwards, as the next checks show.
			builder.send();
			MonitorEvent first = recorder.nextReceived();
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("a", 1);
			data.put("b", "two");
			assertEquals(data, first.getData());
			Monitor temporary = recorder.monitor;
			assertEquals(MonitorStatus.DESTROYED, temporary.getStatus());
			assertNull(platform.get(temporary.getId()));

			// The second send keeps id, name, level, feature, component and type, but carries no
			// data: the first send cleared what was added.
			builder.send();
			MonitorEvent second = recorder.nextReceived();
			assertEquals("built", second.getId());
			assertEquals("name", second.getName());
			assertEquals(MonitorLevel.WARNING, second.getLevel());
			assertEquals(MonitorFeature.user, second.getFeature());
			assertEquals(MonitorComponent.order, second.getComponent());
			assertEquals(MonitorType.MESSAGE, second.getType());
			assertNull(second.getData());
		} finally {
			platform.removeListener(recorder);
		}
	}

	@Test
	public void listenersAreRegisteredAndRemovedByName() throws Exception {
		Recorder own = new Recorder("own", true);
		Recorder given = new Recorder("other", true);
		// taken shares the name "own"; it gets nothing below, so the first listener registered
		// under a name is kept.
		Recorder taken = new Recorder("own", true);
		platform.registerListener(own);
		// This one is registered under "given" rather than its own name "other", so it is removed
		// by "given" below.
		platform.registerListener("given", given);
		platform.registerListener(taken);
		MonitorEventBuilder.build("first").send();
		assertNotNull(own.nextAccepted());
		assertNotNull(given.nextAccepted());
		assertTrue(taken.accepted.isEmpty());

		platform.removeListener(own);
		platform.removeListener("given");
		Recorder witness = new Recorder("witness", true);
		platform.registerListener(witness);
		MonitorEventBuilder.build("second").send();
		assertNotNull(witness.nextAccepted());
		platform.removeListener(witness);
		// witness getting "second" proves that event was handed out, so the empty queues show own
		// and given were removed.
		assertTrue(own.accepted.isEmpty());
		assertTrue(given.accepted.isEmpty());

		// A null listener, a null name and a blank name are each refused with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> platform.registerListener(null));
		assertThrows(IllegalArgumentException.class, () -> platform.registerListener("name", null));
		assertThrows(IllegalArgumentException.class, () -> platform.registerListener(null, own));
		assertThrows(IllegalArgumentException.class, () -> platform.registerListener(" ", own));
	}

	@Test
	public void listenerRemovedWhileAnEventIsHandedOutLeavesTheOthersServed() throws Exception {
		DefaultMonitorPlatform own = new DefaultMonitorPlatform();
		// This listener removes itself while the platform is handing out "first"; served still
		// receiving both events shows that removal mid-hand-out leaves the others served.
		own.registerListener(new Recorder("once", true) {
			@Override
			public void onEvent(MonitorEvent event, Monitor monitor, DebugInfo debugInfo) {
				own.removeListener(this);
			}
		});
		Recorder served = new Recorder("served", true);
		own.registerListener(served);
		Monitor monitor = own.create("served");
		try {
			MonitorEventBuilder.build("first").send(monitor);
			MonitorEventBuilder.build("second").send(monitor);
			assertEquals("first", served.nextReceived().getId());
			assertEquals("second", served.nextReceived().getId());
		} finally {
			// Ends this platform's thread even when an assertion fails.
			own.stop();
		}
	}

	/**
	 * program for platformLetsAProgramEndWithoutStop: sends an event and
	 * returns without stopping the platform
	 */
	public static void main(String[] args) {
		// Runs in a separate JVM started by the next test, where it must exit although the
		// platform was never stopped.
		MonitorEventBuilder.build("last").send();
	}

	@Test
	public void platformLetsAProgramEndWithoutStop() throws Exception {
		// Starts this class's main with the same Java and class path; exiting within ten seconds
		// shows the platform does not keep the JVM alive.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), getClass().getName()).inheritIO().start();
		try {
			assertTrue("program still running", program.waitFor(10, TimeUnit.SECONDS));
		} finally {
			// Kills the program if it is still running after the wait; this does nothing if it
			// already exited.
			program.destroyForcibly();
		}
	}

	@Test
	public void stoppedPlatformEndsItsProcessorAndIgnoresEvents() throws Exception {
		DefaultMonitorPlatform stopped = new DefaultMonitorPlatform();
		Recorder recorder = new Recorder("stopped", true);
		stopped.registerListener(recorder);
		LogCapture capture = new LogCapture();
		Logger.getLogger(DefaultMonitorPlatform.class).addAppender(capture);
		try {
			stopped.stop();
			String message;
			// Skips any other lines the platform logs until the one saying it has been stopped.
			do {
				LoggingEvent logged = capture.next();
				// A null here means five seconds passed with no line, so the processor never
				// reported stopping.
				assertNotNull("processor still running", logged);
				message = logged.getRenderedMessage();
			} while (!message.contains("has been stopped"));

			// create still works on a stopped platform, but the event is logged as ignored and no
			// listener is asked.
			Monitor monitor = stopped.create("after stop");
			MonitorEventBuilder.build("late").send(monitor);
			assertTrue(capture.next().getRenderedMessage().contains("ignore event"));
			assertTrue(recorder.accepted.isEmpty());

			// onEvent rejects a null event or a null monitor with IllegalArgumentException, even
			// after stop.
			assertThrows(IllegalArgumentException.class, () -> stopped.onEvent(null, monitor));
			assertThrows(IllegalArgumentException.class, () -> stopped.onEvent(new MonitorEvent("e", "e"), null));
		} finally {
			Logger.getLogger(DefaultMonitorPlatform.class).removeAppender(capture);
		}
	}
}
