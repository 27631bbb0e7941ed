package console.mw.monitor;

import console.mw.monitor.model.MonitorComponent;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorFeature;
import console.mw.monitor.model.MonitorLevel;
import console.mw.monitor.model.MonitorType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * event builder for monitor which help to build monitor event
 * 
 */
public class MonitorEventBuilder {

	/**
	 * The event being filled in; send() replaces it with a fresh copy, so data added before a send
	 * never carries into the next event.
	 */
	private MonitorEvent event;

	/**
	 * build a builder for event
	 * 
	 * @param eventId
	 *            the unique id for the builder,you can attach a event name
	 *            {@link #setName(String)}to an builder for readable
	 * @return
	 */
	public static MonitorEventBuilder build(String eventId) {
		MonitorEventBuilder builder = new MonitorEventBuilder();
		// The name stays "UNKNOWN" until setName is called.
		builder.event = new MonitorEvent(eventId, "UNKNOWN");
		return builder;
	}

	/**
	 * build builder for an event with predefined value
	 * 
	 * @param eventId
	 *            the id for event builder
	 * @param level
	 *            {@link MonitorLevel}
	 * @param feature
	 *            {@link MonitorFeature}
	 * @param component
	 *            {@link MonitorComponent}
	 * @param type
	 *            {@link MonitorType}
	 * @return builder it self
	 */
	public static MonitorEventBuilder build(String eventId, MonitorLevel level, MonitorFeature feature,
			MonitorComponent component, MonitorType type) {
		MonitorEventBuilder builder = MonitorEventBuilder.build(eventId);
		builder.event.setLevel(level);
		builder.event.setFeature(feature);
		builder.event.setComponent(component);
		builder.event.setType(type);
		return builder;
	}

	/**
	 * reset data for builder
	 * 
	 * @return builder itself
	 */
	public MonitorEventBuilder resetData() {
		event.setData(null);
		return this;
	}

	/**
	 * add key value for event builder
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public MonitorEventBuilder addData(String key, Object value) {
		try {
			// If setData stored something other than a Map, this cast throws. The stack trace is
			// printed, the key is dropped and the builder is still returned.
			Map<String, Object> data = (Map<String, Object>) event.getData();
			if (data == null) {
				data = new HashMap<String, Object>();
				event.setData(data);
			}
			data.put(key, value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return this;
	}
	/**
	 * set event name for builder which has set as creating
	 * @param name
	 * @return
	 */
	public MonitorEventBuilder setName(String name) {
		event.setName(name);
		return this;
	}
	/**
	 * set level for event builder
	 * @param level {@link MonitorLevel}
	 * @return builder itself
	 */
	public MonitorEventBuilder setLevel(MonitorLevel level) {
		event.setLevel(level);
		return this;
	}
	/**
	 * set component for event builder
	 * @param component {@link MonitorComponent}
	 * @return builder itself
	 */
	public MonitorEventBuilder setComponent(MonitorComponent component) {
		event.setComponent(component);
		return this;
	}
	/**
	 * set feature for event builder
	 * @param feature {@link MonitorFeature}
	 * @return builder itself
	 */
	public MonitorEventBuilder setFeature(MonitorFeature feature) {
		event.setFeature(feature);
		return this;
	}
	/**
	 * set data for event builder
	 * @param data
	 * @return builder itself
	 */
	public MonitorEventBuilder setData(Object data){
		event.setData(data);
		return this;
	}

	/**
	 * send data within builder to monitor, or to a temporary monitor created
	 * on MonitorPlatform.INSTANCE and destroyed afterwards if monitor
	 * parameter is null
	 * 
	 * @param monitor
	 *            {@link Monitor}
	 * @return
	 */
	public MonitorEventBuilder send(final Monitor monitor) {
		Monitor usedMonitor = monitor;
		boolean destroyRequired = false;
		if (usedMonitor == null) {
			// With no monitor given, a throwaway monitor with a random UUID id is made on the
			// shared platform. The finally block destroys it even if monitor() throws.
			usedMonitor = MonitorPlatform.INSTANCE.create(UUID.randomUUID().toString());
			destroyRequired = true;
		}
		try {
			usedMonitor.monitor(event);
		} finally {
			if (destroyRequired) {
				MonitorPlatform.INSTANCE.destroy(usedMonitor.getId());
			}
		}
		// The sent event object may still be queued for the listener thread, so it is not reused.
		// The copy keeps id, name, level, feature, component and type but not data. Feature and
		// component are the values after the monitor overwrote them.
		event = MonitorEventBuilder
				.build(event.getId(), event.getLevel(), event.getFeature(), event.getComponent(), event.getType())
				.setName(event.getName()).event;
		return this;
	}

	/**
	 * send data to a temporary monitor
	 * 
	 * @return
	 */
	public MonitorEventBuilder send() {
		return send(null);
	}
}
