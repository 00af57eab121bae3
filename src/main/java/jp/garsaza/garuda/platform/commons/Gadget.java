package jp.garsaza.garuda.platform.commons;

/**
 * <p>
 * This class is used to represent the remote user's compatible gadget(s).
 * 
 */
public class Gadget implements LoadableGadget {

	/**
	 * <p>
	 * Unique ID version of the compatible Gadget.
	 * </p>
	 */
	private String UUID_ = null;

	/**
	 * <p>
	 * Name of the compatible Gadget.
	 * </p>
	 */
	private String name_ = null;

	/**
	 * <p>
	 * Binary name (entry point) of the compatible Gadget.
	 * </p>
	 */
	private String EntryPoint = null;
	
	/**
	 * <p>
	 * the location of the icon file
	 * </p>
	 */
	private String iconPath = null;
	
	public Gadget(){}
	
	/**
	 * Leaves the entry point null; only setEntryPoint sets it.
	 */
	public Gadget(String UUID,String name, String iconPath){
		this.UUID_ = UUID;
		this.name_ = name;
		this.iconPath = iconPath;
	}

	public void setID(String id) {
		this.UUID_ = id;
	}

	public void setName(String name) {
		this.name_ = name;
	}
	
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	
	/**
	 * GadgetConfig overrides this getter and setter with its own field, so this field stays null
	 * on a GadgetConfig.
	 */
	public String getEntryPoint() {
		return EntryPoint;
	}

	public void setEntryPoint(String entryPoint) {
		EntryPoint = entryPoint;
	}

	public String getID() {
		return UUID_;
	}

	public String getName() {
		return name_;
	}
	
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * <p>
	 * String representation of the Gadget Object.
	 * </p>
	 */
	public String toString() {
		// The entry point is left out. Null fields print as "null".
		final StringBuffer sb = new StringBuffer();
		sb.append("Gadget[");
		sb.append("id=" + UUID_ + ",");
		sb.append("name=" + name_ + ",");
		sb.append("iconPath=" + iconPath + ",");
		sb.append("]");
		return sb.toString();
	}
}
