package jp.garsaza.utils.net;

import java.io.ByteArrayOutputStream;
import java.util.EventObject;

/**
 * Progress or result of an upload. For errors, the cause holds the server's answer or a stack
 * trace, when there is one.
 */
public class UploadEvent extends EventObject {

	private static final long serialVersionUID = -3160771436571874425L;

	private final UploadEventType type;
	private final String message;
	/**
	 * transient, so a serialized event loses the cause, and it reads back as null.
	 */
	private final transient ByteArrayOutputStream cause;

	public UploadEvent(Object source, UploadEventType type, String message) {
		// Events built this way, such as progress, have a null getCause().
		this(source, type, message, null);
	}

	public UploadEvent(Object source, UploadEventType type, String message, ByteArrayOutputStream cause) {
		super(source);
		this.type = type;
		this.message = message;
		this.cause = cause;
	}

	public UploadEventType getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public ByteArrayOutputStream getCause() {
		return cause;
	}
}
