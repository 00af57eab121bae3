package jp.garsaza.algobuilder2.notificationtimeline;

import java.util.Calendar;

/**
 * The Class NotificationTimelineElement.
 */
public class NotificationTimelineElement {
	
	/** The timestamp. */
	private Calendar timestamp = Calendar.getInstance();
	
	/** The status. */
	private TIMELINE_MESSAGE_STATUS status;
	
	/** The message. */
	private String message;
	
	/** The extended info. */
	private String extendedInfo;

	/**
	 * The timestamp is the moment of construction, not the moment of display, unless setTimestamp
	 * replaces it later.
	 */
	public NotificationTimelineElement(TIMELINE_MESSAGE_STATUS status, String message, String extendedInfo) {
		this.status = status;
		this.message = message;
		this.extendedInfo = extendedInfo;
	}
	
	/**
	 * Gets the timestamp.
	 *
	 * @return the timestamp
	 */
	public Calendar getTimestamp() {
		// The Calendar is returned as it stands, so a caller that changes it changes this
		// element's time.
		return timestamp;
	}

	/**
	 * Sets the timestamp.
	 *
	 * @param timestamp the new timestamp
	 */
	public void setTimestamp(Calendar timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public TIMELINE_MESSAGE_STATUS getStatus() {
		return status;
	}

	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(TIMELINE_MESSAGE_STATUS status) {
		this.status = status;
	}

	/**
	 * Gets the message.
	 *
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the message.
	 *
	 * @param message the new message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Gets the extended info.
	 *
	 * @return the extended info
	 */
	public String getExtendedInfo() {
		return extendedInfo;
	}

	/**
	 * Sets the extended info.
	 *
	 * @param extendedInfo the new extended info
	 */
	public void setExtendedInfo(String extendedInfo) {
		this.extendedInfo = extendedInfo;
	}

	/**
	 * The Enum TIMELINE_MESSAGE_STATUS.
	 */
	public enum TIMELINE_MESSAGE_STATUS {
		ERROR,
		INFO
	}

}
