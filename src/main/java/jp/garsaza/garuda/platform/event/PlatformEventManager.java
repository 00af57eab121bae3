/*
 * Singleton dispatcher that delivers each fired event synchronously, on the caller's thread, to
 * every listener whose accept returns true for the event's type, in the order the listeners were
 * added.
 */
package jp.garsaza.garuda.platform.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Hands each fired event to the listeners that accept its type.
 */
public class PlatformEventManager {

	private static final Logger LOG = Logger.getLogger(PlatformEventManager.class);
	private static final PlatformEventManager instance_ = new PlatformEventManager();

	private final List<PlatformEventListener> listeners_ = new CopyOnWriteArrayList<PlatformEventListener>();

	private PlatformEventManager() {
	}

	public static PlatformEventManager getInstance() {
		return instance_;
	}

	public void addListener(PlatformEventListener listener) {
		// Copy-on-write, so a listener can be added during a dispatch. A listener added twice
		// receives each event twice.
		listeners_.add(listener);
	}

	public void fireEvent(PlatformEvent event) {
		LOG.debug(event.getType() + ": " + event.getMessage());
		// Iterates a snapshot. An exception thrown by a listener propagates to the caller, and
		// later listeners miss the event.
		for (PlatformEventListener listener : listeners_) {
			if (listener.accept(event.getType())) {
				listener.fire(event);
			}
		}
	}
}
