package console.mw.monitor;

import console.mw.monitor.model.MonitorComponent;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorFeature;
import console.mw.monitor.model.MonitorStatus;

/**
 * monitor represent an monitor instance,it can be used to monitor anything which is happens in
 * system together with {@link MonitorEventBuilder},you can monitor RPC service,MQ message or cache
 */
public interface Monitor {

	/**
	 * event can be used for monitoring statics,warnings,errors,livecycle
	 * 
	 * @param event
	 */
	public void monitor(MonitorEvent event);

	/**
	 * 
	 * @return unique id for monitor
	 */
	public String getId();

	/**
	 * 
	 * @return the category which monitor belong to for tag filter
	 */
	public String getCategory();

	/**
	 * category for filter event in listener
	 * 
	 * @param category
	 */
	public void setCategory(String category);

	/**
	 * status for monitor lifecycle states
	 * 
	 * @return
	 */
	public MonitorStatus getStatus();

	/**
	 * set feature for monitor
	 * 
	 * @param feature
	 *            feature for filter event in listener
	 */
	public void setFeature(final MonitorFeature feature);

	/**
	 * 
	 * @return feature
	 */
	public MonitorFeature getFeature();

	/**
	 * set component for monitor
	 * 
	 * @param component
	 *            for filter event in listener
	 */
	public void setComponent(final MonitorComponent component);

	/**
	 * get component
	 * 
	 * @return {@link MonitorComponent}
	 */
	public MonitorComponent getComponent();

}
