/*
 * Log4jMonitorListener maps each value to a log4j level; Slack accepts only WARNING and ERROR.
 */
package console.mw.monitor.model;

/**
 * 监控的错误等级
 */
public enum MonitorLevel {
	INFO, DEBUG, WARNING, ERROR, FATA
}
