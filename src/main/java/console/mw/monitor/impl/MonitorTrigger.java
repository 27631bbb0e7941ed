package console.mw.monitor.impl;

import console.mw.monitor.Monitor;
import console.mw.monitor.model.MonitorEvent;

/**
 * trigger for monitor event
 * 
 * 
 */
interface MonitorTrigger {

	/**
	 * fire monitor event if user call {@link Monitor#monitor(MonitorEvent)}
	 * 
	 * @param event
	 *            {@link MonitorEvent}
	 * @param monitor
	 *            {@link Monitor}
	 */
	public void onEvent(MonitorEvent event, Monitor monitor);
}
