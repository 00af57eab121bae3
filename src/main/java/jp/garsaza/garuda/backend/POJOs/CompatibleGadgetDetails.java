package jp.garsaza.garuda.backend.POJOs;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A gadget the Core named as compatible with a file: id, name and icon path.
 */
public class CompatibleGadgetDetails {
	private String ID;
	private String name;
	private String iconPath;

	/**
	 * Without this, the bean name would be "id". Unknown properties are skipped, so the Core's
	 * "ID" would silently leave the field null.
	 */
	@JsonProperty("ID")
	public String getID() {
		return ID;
	}

	@JsonProperty("ID")
	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
