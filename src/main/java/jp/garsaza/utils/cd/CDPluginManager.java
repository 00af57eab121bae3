package jp.garsaza.utils.cd;

import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;

/**
 * Thie common class for managing the multiple plugin components.<br>
 * If you write the code like to show new windows in your plugin, this manager help you.<br>
 * This manager's supports status changing of multiple components.<br>
 * The following methods are implemented for this.
 * <br>
 * {@link #isStarted()}
 * {@link #setStarted(boolean, Object)}
 * {@link #registerWindow(Window)}
 * {@link #unregisterWindow(Window)}
 * <br>
 * Example is the below.
 * <pre>
 * private void showWindow() {
 * //Examaple source. the following command is a button.
 *   jButton(new jButton(){
 *   	public void actionPerformed(ActionEvent ev) {
 *   		//Show new Window.
 *   		//Regist the new window to observe.
 *   		pluginManager.registerWindow(instance of new Window);
 *   	}
 *   });
 * </pre>
 * 
 * If the new window is closed or hidden, listener call {@link #setStarted(boolean, Object)} 
 */
public class CDPluginManager  {
	/**
	 * Guards statusMap and the recalculation of the combined state, so that two sources reporting
	 * at once cannot interleave their updates.
	 */
	private final Object lock = new Object();
	/**
	 * Keys are event sources and values are their last reported started state. Entries are never
	 * removed, including by unregisterWindow.
	 */
	private Map<Object, Boolean> statusMap;
	private CellDesignerPlugin plugin;
	/**
	 * Maps each registered window to its listener, so unregisterWindow can detach the same
	 * listener instance that was attached.
	 */
	private Map<Window, PluginWindowStatusListener> statusListerMap;
	/**
	 * 
	 * @param plugin the plugin whose status is managed
	 */
	public CDPluginManager(CellDesignerPlugin plugin) {
		this.plugin = plugin;
	}
	/**
	 * Records the status of the source and sets the plugin as started
	 * if any registered source is started.
	 * @param isStarted
	 * @param source
	 * @see CellDesignerPlugin#setStarted()
	 */
	public void setStarted(boolean isStarted, Object source) {
		synchronized (lock) {
			if (statusMap == null) statusMap = new HashMap<Object, Boolean>();
			statusMap.put(source, isStarted);
			// The plugin counts as started while any source last reported true. For example, one
			// window shown and one hidden gives true, while both hidden gives false.
			boolean st = false;
			for (boolean value: statusMap.values()) {
				st |= value;
			}
			plugin.setStarted(st);
		}
	}
	/**
	 * get status by plugin status
	 * @return
	 * @see CellDesignerPlugin#isStarted()
	 */
	public boolean isStarted() {
		synchronized (lock) {
			return plugin.isStarted();
		}
	}
	
	/**
	 * 
	 * @param window
	 */
	public void registerWindow(Window window) {

		// Register each window only once: a second call attaches another listener, and the map
		// keeps only the newest one for unregistering.
		PluginWindowStatusListener statusListener = new PluginWindowStatusListener(this, window);
		statusListener.register();
		if (statusListerMap == null) statusListerMap = new HashMap<Window, PluginWindowStatusListener>();
		statusListerMap.put(window, statusListener);
	}

	public void unregisterWindow(Window window) {
		if (statusListerMap == null) return;
		PluginWindowStatusListener listener = statusListerMap.remove(window);
		if (listener == null) return;
		listener.unregister();
	}
	
	/**
	 * <p/>This inner class is handling for status changing of multiple windows.
	 * The status changing callback method {@link CDPluginManager#setStarted(boolean, Object)}
	 *
	 */
	class PluginWindowStatusListener extends WindowAdapter implements ComponentListener{
		private CDPluginManager pluginManager;
		private Window window;
		public PluginWindowStatusListener(CDPluginManager pluginManager, Window window) {
			this.pluginManager = pluginManager;
			this.window = window;
		}
		public void register() {
			window.addWindowListener(this);
			window.addComponentListener(this);
		}
		public void unregister() {
			window.removeComponentListener(this);
			window.removeWindowListener(this);
		}
		@Override
		public void windowClosed(WindowEvent e) {
			// Closing or hiding a window reports it as stopped, and showing it reports it as
			// started again.
			pluginManager.setStarted(false, e.getSource());
		}
		@Override
		public void componentHidden(ComponentEvent e) {
			pluginManager.setStarted(false, e.getSource());
		}
		@Override
		public void componentMoved(ComponentEvent e) {
		}
		@Override
		public void componentResized(ComponentEvent e) {
		}
		@Override
		public void componentShown(ComponentEvent e) {
			pluginManager.setStarted(true, e.getSource());
		}
	}
}
