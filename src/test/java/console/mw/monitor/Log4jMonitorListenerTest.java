/*
 * Checks that the log4j listener logs each monitor level at the matching log4j level, with a
 * message that names the event, its data and where it was sent from. A capture appender on the
 * listener's logger collects the lines. Everything registered is removed in finally, so other
 * tests on the shared platform are unaffected.
 */
package console.mw.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import console.mw.monitor.log4j.Log4jMonitorListener;
import console.mw.monitor.model.MonitorLevel;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class Log4jMonitorListenerTest {

	@Test
	public void eventLevelsAreLoggedAtLog4jLevels() throws Exception {
		Log4jMonitorListener listener = new Log4jMonitorListener();
		LogCapture capture = new LogCapture();
		Logger.getLogger(Log4jMonitorListener.class).addAppender(capture);
		MonitorPlatform.INSTANCE.registerListener(listener);
		Monitor monitor = MonitorPlatform.INSTANCE.create("log4j");
		try {
			MonitorEventBuilder builder = MonitorEventBuilder.build("logged").setName("levels");
			MonitorLevel[] levels = { MonitorLevel.DEBUG, MonitorLevel.INFO, MonitorLevel.WARNING, MonitorLevel.ERROR,
					MonitorLevel.FATA };
			for (MonitorLevel level : levels) {
				builder.setLevel(level).addData("k", "v").send(monitor);
			}
			// Pairs by position with the levels sent above: WARNING maps to WARN and FATA to
			// FATAL.
			Level[] expected = { Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR, Level.FATAL };
			for (Level level : expected) {
				// next waits at most five seconds, so a line that is never logged yields null and
				// the test fails instead of hanging.
				LoggingEvent logged = capture.next();
				assertEquals(level, logged.getLevel());
				// The prefix stops at the method name, so the line number in DebugInfo can move
				// without breaking the test.
				assertTrue(logged.getRenderedMessage(), logged.getRenderedMessage().startsWith(
						"eventName=levels,eventData={k=v},debugInfo=DebugInfo [className=" + getClass().getName()
								+ ", methodName=eventLevelsAreLoggedAtLog4jLevels"));
			}
		} finally {
			MonitorPlatform.INSTANCE.removeListener(listener);
			MonitorPlatform.INSTANCE.destroy("log4j");
			Logger.getLogger(Log4jMonitorListener.class).removeAppender(capture);
		}
	}
}
