/*
 * Fixed set of monitored feature kinds; each constant's name is its string form.
 */
package console.mw.monitor.model;

public enum MonitorFeature {
	network, user, heatbeat, process, na
}
