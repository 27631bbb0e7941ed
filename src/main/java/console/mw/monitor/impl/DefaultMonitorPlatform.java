/*
 * Keeps monitors by id and listeners by name, and delivers each event asynchronously. A monitor
 * hands its event to onEvent, which records the calling frame as DebugInfo and queues it. One
 * daemon thread, started by the constructor, drains the queue and offers each event to every
 * registered listener whose accept returns true. Monitor bookkeeping is guarded by this object's
 * lock, while listeners sit in a concurrent map so they can be added or removed while the
 * processor iterates. The isRunning flag controls both the processor loop and whether onEvent
 * queues anything.
 */
package console.mw.monitor.impl;

import console.mw.monitor.Monitor;
import console.mw.monitor.MonitorListener;
import console.mw.monitor.MonitorPlatform;
import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class DefaultMonitorPlatform extends MonitorPlatform implements MonitorTrigger {

	/**
	 * Plain HashMap; every access to it is inside a synchronized method of this class.
	 */
	private Map<String, MonitorImpl> id2Monitor = new HashMap<String, MonitorImpl>();
	private Map<String, MonitorListener> name2Listener = new ConcurrentHashMap<String, MonitorListener>();
	private LinkedBlockingQueue<MonitorEventImpl> events = new LinkedBlockingQueue<MonitorEventImpl>();
	private volatile boolean isRunning = false;
	private Logger log = Logger.getLogger(DefaultMonitorPlatform.class);

	private Runnable eventProcessor = new Runnable() {

		@Override
		public void run() {
			log.info("Monitor data processor is running");
			while (isRunning) {
				try {
					// Polls with a 100 ms timeout instead of blocking so the loop rechecks
					// isRunning; after stop it exits within about one poll, and events still
					// queued are not delivered.
					MonitorEventImpl event = events.poll(100, TimeUnit.MILLISECONDS);
					if (event != null) {
						for (MonitorListener listener : name2Listener.values()) {
							// Each listener is guarded separately so one throwing listener does
							// not keep the rest from seeing the event.
							try {
								if (listener.accept(event.getEvent(), event.getMonitor())) {
									listener.onEvent(event.getEvent(), event.getMonitor(), event.getDebugInfo());
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			log.info("Monitor data processor has been stopped succesfully");
		}

	};

	public DefaultMonitorPlatform() {
		start();
	}

	public synchronized void start() {
		log.info("start monitor data processor,isRunning=" + isRunning);
		if (!isRunning) {
			isRunning = true;
			Thread processor = new Thread(eventProcessor);
			// Daemon, so the processor thread does not keep the JVM alive.
			processor.setDaemon(true);
			processor.start();
		}
		log.info("start monitor data processor done,isRunning=" + isRunning);
	}

	public synchronized void stop() {
		log.info("stop monitor data processor,isRunning=" + isRunning);
		isRunning = false;
		synchronized (events) {
			events.notifyAll();
		}
	}

	@Override
	public synchronized Monitor get(final String id) {
		return id2Monitor.get(id);
	}

	@Override
	public synchronized Monitor create(String id) {
		// Creating an id that already exists returns that same monitor with a warning rather than
		// replacing it.
		MonitorImpl monitor = id2Monitor.get(id);
		if (monitor == null) {
			monitor = new MonitorImpl(id, this);
			id2Monitor.put(id, monitor);
		} else {
			log.warn("monitor already exist for id=" + id);
		}
		return monitor;
	}

	public void registerListener(MonitorListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("register require a MonitorListener object");
		}
		registerListener(listener.getName(), listener);
	}

	
	@Override
	public void registerListener(String name, MonitorListener listener) {
		if(name==null||name.trim().isEmpty()){
			throw new IllegalArgumentException("registerListener require a validate name");
		}
		if (listener == null) {
			throw new IllegalArgumentException("register require a MonitorListener object");
		}
		// On a duplicate name the first listener stays registered and the new one is dropped with
		// a warning.
		if (!name2Listener.containsKey(name)) {
			name2Listener.put(name, listener);
		} else {
			log.warn(name + " already exist ");
		}
	}

	public void removeListener(MonitorListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("remove require a MonitorListener object");
		}
		removeListener(listener.getName());
	}

	@Override
	public void removeListener(String name) {
		if (name2Listener.containsKey(name)) {
			name2Listener.remove(name);
		} else {
			log.warn("can't find the listener based on name=" + name);
		}
	}

	@Override
	public void onEvent(MonitorEvent event, Monitor monitor) {
		if (event == null) {
			throw new IllegalArgumentException("onEvent require a MonitorEvent object");
		}
		if (monitor == null) {
			throw new IllegalArgumentException("onEvent require a Monitor object");
		}
		// Events arriving after stop are logged and discarded, not queued.
		if (isRunning) {
			Thread current = Thread.currentThread();
			// frame of the code that sent the event through the monitor
			StackTraceElement stackElement = current.getStackTrace()[4];
			String fullClassName = stackElement.getClassName();
			String methodName = stackElement.getMethodName();
			int lineNo = stackElement.getLineNumber();
			DebugInfo debugInfo = new DebugInfo(fullClassName, methodName, lineNo);
			try {
				events.put(new MonitorEventImpl(UUID.randomUUID().toString(), event, monitor, debugInfo));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			log.warn("[onEvent]MonitorPlatform is not running,ignore event," + event);
		}
	}

	@Override
	public synchronized Monitor destroy(String id) {
		// Returns null with a warning for an unknown id; otherwise the removed monitor is marked
		// DESTROYED and returned.
		MonitorImpl monitor = id2Monitor.remove(id);
		if (monitor == null) {
			log.warn("monitor is not exist for name=" + id);
		} else {
			monitor.setStatus(MonitorStatus.DESTROYED);
		}
		return monitor;
	}

    @Override
    public synchronized List<Monitor> getMonitors() {
       // A new list on each call, so callers can iterate or change it without holding the platform
       // lock.
       List<Monitor> monitors = new ArrayList<Monitor>();
        monitors.addAll(id2Monitor.values());
        return monitors;
    }

}
