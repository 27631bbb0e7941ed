/*
 * Two states only, with nothing between running and destroyed.
 */
package console.mw.monitor.model;

/**
 * Monitor状态
 */
public enum MonitorStatus {
	RUNNING, DESTROYED
}
