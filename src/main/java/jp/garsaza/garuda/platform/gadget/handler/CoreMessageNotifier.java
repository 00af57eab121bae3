package jp.garsaza.garuda.platform.gadget.handler;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;

/**
 * Hands the Core's messages that only the gadget application can act on (dashboard feed,
 * notifications, gateway login and logout, registration and sent-data results) to the listeners
 * the application adds. The property name is the message's header id (e.g. "ShowDashboardRequest"), the new value the message.
 */
public class CoreMessageNotifier {

	/**
	 * One static support for the whole JVM, so every listener sees every message.
	 */
	private static final PropertyChangeSupport support_ = new PropertyChangeSupport(CoreMessageNotifier.class);

	public static void addListener(PropertyChangeListener listener) {
		support_.addPropertyChangeListener(listener);
	}

	public static void removeListener(PropertyChangeListener listener) {
		support_.removePropertyChangeListener(listener);
	}

	static void fire(ProtocolBase message) {
		// The old value is null, so an event is always fired. It runs on the caller's thread, the
		// connection's reading thread.
		support_.firePropertyChange(message.getHeader().getId(), null, message);
	}
}
