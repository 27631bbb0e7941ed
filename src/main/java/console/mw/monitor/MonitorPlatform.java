package console.mw.monitor;

import console.mw.monitor.impl.DefaultMonitorPlatform;

import java.util.List;

/**
 * The core of monitor framework,it provided support for creating,monitoring
 * nodes,and also can register event listener <br>
 */
public abstract class MonitorPlatform {

	/**
	 * The shared platform used by MonitorEventBuilder.send(). Creating it starts the processor
	 * thread when this class loads.
	 */
	public static MonitorPlatform INSTANCE = new DefaultMonitorPlatform();
	
	/**
	 * get monitor
	 * @param id of monitor
	 * @return {@link Monitor}
	 */
	public abstract Monitor get(String id);
	
	/**
	 * create monitor
	 * @param id of monitor
	 * @return {@link Monitor}
	 */
	
	public abstract Monitor create(String id);
	/**
	 * destroy monitor
	 * @param id of monitor
	 * @return {@link Monitor}
	 */
	public abstract Monitor destroy(String id);
	/**
	 * get all monitors
	 * @return monitor list
	 */
	public abstract List<Monitor> getMonitors();
	/**
	 * register listener under its own name
	 * @param listener
	 */
	public abstract void registerListener(MonitorListener listener);
	
	/**
	 * The name must not be blank. In the default platform, the first listener registered under a
	 * name is kept and later ones are only logged.
	 */
	public abstract void registerListener(String name, MonitorListener listener);
	
	public abstract void removeListener(MonitorListener listener);
	
	public abstract void removeListener(String name);
	
}
