/*
 * Carries one event's id, name, level, feature, component, type and data. Only id and name come
 * from the constructor; the rest stay null until set. The id has no setter, so it is fixed once
 * the event is built.
 */
package console.mw.monitor.model;

/**
 * event sent through a monitor
 */
public class MonitorEvent {
	private String id;
	private String name;
	private MonitorLevel level;
	private MonitorFeature feature;
	private MonitorComponent component;
	private MonitorType type;
	/**
	 * Untyped payload; events built with addData carry a map of the added keys, which the platform
	 * test compares against a HashMap.
	 */
	private Object data;

	/**
	 * Nothing here checks id or name, so both may be null.
	 */
	public MonitorEvent(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MonitorLevel getLevel() {
		return level;
	}

	public void setLevel(MonitorLevel level) {
		this.level = level;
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

	public MonitorType getType() {
		return type;
	}

	public void setType(MonitorType type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MonitorEvent [id=" + id + ", name=" + name + ", level=" + level + ", feature=" + feature
				+ ", component=" + component + ", type=" + type + ", data=" + data + "]";
	}

}
