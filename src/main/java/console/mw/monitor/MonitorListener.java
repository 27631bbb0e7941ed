package console.mw.monitor;

import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorEvent;

/**
 * listening monitor event
 * 
 * 
 */
public interface MonitorListener {

	/**
	 * process monitor event
	 * 
	 * @param event
	 *            monitor event
	 * @param monitor
	 *            source of event
	 * @param debugInfo
	 *            {@link DebugInfo}
	 */
	public void onEvent(MonitorEvent event, Monitor monitor, DebugInfo debugInfo);

	/**
	 * used for filter
	 * 
	 * @param event
	 *            monitor event
	 * @param monitor
	 *            monitor
	 * @return true if wanted to process the event
	 */
	public boolean accept(MonitorEvent event, Monitor monitor);
	
	/**
	 * the uniq name used for identity a listener whithin platform
	 */
	public String getName();
}
