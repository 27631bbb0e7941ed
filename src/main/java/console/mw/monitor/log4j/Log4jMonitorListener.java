/*
 * Writes every non-null monitor event to a log4j logger. accept lets any non-null event through,
 * and onEvent joins the event name, data and debug info into one line and logs it at the log4j
 * level matching the event level.
 */
package console.mw.monitor.log4j;

import console.mw.monitor.Monitor;
import console.mw.monitor.MonitorListener;
import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorLevel;

import org.apache.log4j.Logger;

public class Log4jMonitorListener implements MonitorListener {
	private Logger log = Logger.getLogger(Log4jMonitorListener.class);

	@Override
	public void onEvent(MonitorEvent event, Monitor monitor, DebugInfo debugInfo) {
		// Example: name start, data 5 and debugInfo null give
		// eventName=start,eventData=5,debugInfo=null.
		String data = "eventName=" + event.getName() + ",eventData=" + event.getData() + ",debugInfo=" + debugInfo;
		// All five MonitorLevel values are checked below, so trace is reached only when the level
		// is null.
		if (event.getLevel() == MonitorLevel.DEBUG)
			this.log.debug(data);
		else if (event.getLevel() == MonitorLevel.INFO)
			this.log.info(data);
		else if (event.getLevel() == MonitorLevel.WARNING)
			this.log.warn(data);
		else if (event.getLevel() == MonitorLevel.ERROR)
			this.log.error(data);
		else if (event.getLevel() == MonitorLevel.FATA)
			this.log.fatal(data);
		else
			this.log.trace(data);

	}

	@Override
	public boolean accept(MonitorEvent event, Monitor monitor) {
		return event != null;
	}

	@Override
	public String getName() {
		return "log4j";
	}

}
