/*
 * A named monitor that stamps its own feature and component onto each event it is given and
 * forwards the event to its trigger, which for monitors made by DefaultMonitorPlatform.create is
 * that platform's queue. Category, feature and component are plain settable fields; status starts
 * RUNNING and the platform sets it to DESTROYED on destroy.
 */
package console.mw.monitor.impl;

import console.mw.monitor.Monitor;
import console.mw.monitor.model.MonitorComponent;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorFeature;
import console.mw.monitor.model.MonitorStatus;

/**
 * monitor implementation
 * 
 */
class MonitorImpl implements Monitor {
	private String id;
	private String category;
	private MonitorFeature feature;
	private MonitorComponent component;
	private MonitorStatus status = MonitorStatus.RUNNING;
	private MonitorTrigger trigger;

	public MonitorImpl(String id, MonitorTrigger trigger) {
		this.id = id;
		this.trigger = trigger;
	}

	public void monitor(MonitorEvent event) {
		// A null event is ignored silently.
		if (event != null) {
			// fill fields for event
			if (feature != null) {
				event.setFeature(feature);
			}
			if (component != null) {
				event.setComponent(component);
			}
			trigger.onEvent(event, this);
		}
	}

	public MonitorStatus getStatus() {
		return status;
	}

	public void setStatus(MonitorStatus status) {
		this.status = status;
	}

	public MonitorTrigger getTrigger() {
		return trigger;
	}

	public void setTrigger(MonitorTrigger trigger) {
		this.trigger = trigger;
	}

	public String getId() {
		return id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public MonitorFeature getFeature() {
		return feature;
	}

	public void setFeature(MonitorFeature feature) {
		this.feature = feature;
	}

	public MonitorComponent getComponent() {
		return component;
	}

	public void setComponent(MonitorComponent component) {
		this.component = component;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "MonitorImpl [id=" + id + ", category=" + category + ", feature=" + feature + ", component=" + component
				+ ", status=" + status + "]";
	}

}
