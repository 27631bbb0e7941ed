/*
 * Queue entry that carries one monitor event from onEvent to the processor thread, together with
 * the monitor it came through and the caller's DebugInfo.
 */
package console.mw.monitor.impl;

import console.mw.monitor.Monitor;
import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorEvent;

/**
 * binds a monitor event with its source {@link Monitor} and debug info<br>
 * 
 * 
 */
class MonitorEventImpl {
	/**
	 * The same event object the sender passed, already stamped with the monitor's feature and
	 * component.
	 */
	private MonitorEvent event;
	private Monitor monitor;
	private DebugInfo debugInfo;
	/**
	 * Random UUID assigned per queued event; it has no getter and only appears in toString.
	 */
	private String id;

	public MonitorEventImpl(String id, MonitorEvent event, Monitor monitor, DebugInfo debugInfo) {
		this.id = id;
		this.event = event;
		this.monitor = monitor;
		this.debugInfo = debugInfo;
	}

	public DebugInfo getDebugInfo() {
		return debugInfo;
	}

	public void setDebugInfo(DebugInfo debugInfo) {
		this.debugInfo = debugInfo;
	}

	public MonitorEvent getEvent() {
		return event;
	}

	public void setEvent(MonitorEvent event) {
		this.event = event;
	}

	public Monitor getMonitor() {
		return monitor;
	}

	public void setMonitor(Monitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public String toString() {
		return "MonitorEventImpl [event=" + event + ", monitor=" + monitor + ", debugInfo=" + debugInfo + ", id=" + id
				+ "]";
	}

}
