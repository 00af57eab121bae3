package jp.garsaza.garuda.platform.commons;

import java.util.List;

/**
 * A view of the descriptive data of a gadget configuration.
 * 
 *
 */
public interface ConfigViewElement {

	public String getElementId();
	public String getName();
	public List<String> getCategories();
	public List<Gadget> getCompatibleGadgetsList();
	public List<String> getSnapshotPaths();
	public String getProvider();
	public String getDescription();
	/**
	 * GadgetConfig answers this with its 32x32 icon path.
	 */
	public String getIconPath();
	
}
