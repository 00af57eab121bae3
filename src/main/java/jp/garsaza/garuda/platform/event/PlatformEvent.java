package jp.garsaza.garuda.platform.event;

/**
 * An event: its type, the object that raised it, a message and an optional carried object.
 */
public class PlatformEvent {

	private final PlatformEventType type;
	private final Object source;
	private final String message;
	private final Object carriedObject;

	public PlatformEvent(PlatformEventType type, Object source, String message) {
		this(type, source, message, null);
	}

	public PlatformEvent(PlatformEventType type, Object source, String message, Object carriedObject) {
		this.type = type;
		this.source = source;
		this.message = message;
		this.carriedObject = carriedObject;
	}

	public PlatformEventType getType() {
		return type;
	}

	public Object getSource() {
		return source;
	}

	public String getMessage() {
		return message;
	}

	public Object getCarriedObject() {
		return carriedObject;
	}
}
