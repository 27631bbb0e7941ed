/*
 * Fixed set of component kinds; each constant's name is its string form.
 */
package console.mw.monitor.model;

public enum MonitorComponent {
	order, port, connection, sdic, asn, process_start, process_end, process_update, na
}
