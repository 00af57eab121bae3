/*
 * Bundles the details of one gateway gadget for the gadget list renderer, which reads every field
 * except the UUID. Values are set only through the eight-argument constructor and read through
 * getters; there are no setters, so an instance made with the no-argument constructor keeps every
 * field null.
 */
package jp.garsaza.garuda.platform.UI;

import java.util.Date;

/**
 * Holds Gateway gadget details
 * 
 *
 */
public class GetwayGadgetDetailElement {

	private String gadgetUUID;
	private String gadgetName;
	private String gadgetVersion;
	private String osName;
	/**
	 * A byte count kept as text, which the renderer parses and shows in MB.
	 */
	private String size;
	private Date downloaded;
	private String status;
	/**
	 * A file-system path to the icon image. The renderer shows a default image when it is null or
	 * no such file exists.
	 */
	private String icon;
	
	public GetwayGadgetDetailElement()
	{
		
	}
	public GetwayGadgetDetailElement(String gadgetUUID,String gadgetName,String gadgetVersion,String osName, String size, Date downloaded,String status,String icon)
	{
		this.gadgetUUID=gadgetUUID;
		this.gadgetVersion=gadgetVersion;
		this.gadgetName = gadgetName;	
		this.osName= osName;
		this.size=size;
		this.downloaded=downloaded;
		this.status=status;
		this.icon=icon;
	}
	
	public String getGadgetUUID()
	{
		return gadgetUUID;
	}
	
	public String getGadgetVersion()
	{
		return gadgetVersion;
	}
	
	public String getGadgetName() {
		return gadgetName;
	}
	public String getOsName() {
		
		return osName;
	}
	public String getSize() {
		return size;
	}
	public Date getDownloaded() {
		return downloaded;
	}
	public String getStatus() {
		return status;
	}
	public String getIcon() 
	{
		return icon;
	}
}
