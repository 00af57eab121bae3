package jp.garsaza.garuda.platform.event;

/**
 * Receives the platform events whose type it accepts.
 */
public interface PlatformEventListener {

	boolean accept(PlatformEventType type);

	void fire(PlatformEvent event);
}
