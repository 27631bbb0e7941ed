/*
 * Two monitor kinds; the trailing comma after MESSAGE is legal Java.
 */
package console.mw.monitor.model;

/**
 * Monitor类型
 */
public enum MonitorType {
	LOG, MESSAGE,
}
