package jp.garsaza.utils.ui;

import java.awt.Component;

/**
 * What is dragged between components: the source component, a description to show, and the data.
 */
public class PluginTransferData {

	private final Component source;
	private final String desc;
	private final Object data;

	/**
	 * Nothing is checked, so any argument may be null. data is held by reference, not copied.
	 */
	public PluginTransferData(Component source, String desc, Object data) {
		this.source = source;
		this.desc = desc;
		this.data = data;
	}

	public Component getSource() {
		return source;
	}

	public String getDesc() {
		return desc;
	}

	public Object getData() {
		return data;
	}
}
