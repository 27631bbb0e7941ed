/*
 * Registered under the name PagerDuty, but it takes no events: accept always returns false, and
 * onEvent does nothing with what it is given.
 */
package console.mw.monitor.pagerduty;

import console.mw.monitor.Monitor;
import console.mw.monitor.MonitorListener;
import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorEvent;

public class PagerdutyMonitorListener implements MonitorListener {

	@Override
	public void onEvent(MonitorEvent event, Monitor monitor, DebugInfo debugInfo) {
	}

	@Override
	public boolean accept(MonitorEvent event, Monitor monitor) {
		return false;
	}

	@Override
	public String getName() {
		return "PagerDuty";
	}

}
