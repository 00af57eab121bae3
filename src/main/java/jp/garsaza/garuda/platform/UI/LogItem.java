/*
 * Carries one event-log entry (sender and receiver names and icons, a timestamp string and a
 * message) that the constructor sets once for LoggerListItemRenderer to read. No field can change
 * afterwards.
 */
package jp.garsaza.garuda.platform.UI;

import javax.swing.ImageIcon;

/**
 * 
 * Custom model for logger list content
 *
 */
public class LogItem 
{
	
	private String fromName;
	private String toName;
	private String timestamp;
	private String message;
	private ImageIcon fromIcon;
	private ImageIcon toIcon;
	
	/**
	 * The parameter order puts the two icons before the message, unlike the field order.
	 */
	public LogItem(String fromName,String toName,String timestamp,ImageIcon fromIcon,ImageIcon toIcon,String message)
	{
		this.fromName=fromName;
		this.toName=toName;
		this.timestamp=timestamp;
		this.fromIcon=fromIcon;
		this.toIcon=toIcon;
		this.message=message;
	}

	public String getFromName() {
		return fromName;
	}

	public String getToName() {
		return toName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public ImageIcon getFromIcon() {
		return fromIcon;
	}

	public ImageIcon getToIcon() {
		return toIcon;
	}

	
	public String getMessage() {
		return message;
	}
	
	
	

}
