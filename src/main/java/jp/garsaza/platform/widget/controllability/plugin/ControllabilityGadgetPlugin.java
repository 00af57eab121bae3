/*
 * Registers a CellDesigner menu whose single item triggers a ControllabilityGadgetAction bound to
 * this plugin. The model and SBase callbacks shown here have empty bodies.
 */
package jp.garsaza.platform.widget.controllability.plugin;

import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.PluginMenu;
import jp.garsaza.celldesigner.plugin.PluginMenuItem;
import jp.garsaza.celldesigner.plugin.PluginSBase;
import jp.garsaza.platform.widget.controllability.ui.ControllabilityUI;

/**
 * CellDesigner plugin registering the controllability menu.
 */
public class ControllabilityGadgetPlugin extends CellDesignerPlugin {

	/**
	 * Main UI
	 */
	private ControllabilityUI mainWindow;
	/**
	 * Menu label
	 */
	private final static String MENULABEL = "Controlability";
	/**
	 * Submenu label
	 */
	private final static String SUBMENULABEL = "Launch Controlability";

	/**
	 * Constructor adding the plugin menu
	 */
	public ControllabilityGadgetPlugin() {
		PluginMenu menu = new PluginMenu(MENULABEL);
		// The action keeps this plugin, so the window it opens is tied to the same plugin
		// instance.
		ControllabilityGadgetAction action = new ControllabilityGadgetAction(this);
		PluginMenuItem item = new PluginMenuItem(SUBMENULABEL, action);
		menu.add(item);
		// Registration happens in the constructor after the item has been added, so the menu is
		// complete when it is handed over.
		this.addCellDesignerPluginMenu(menu);
	}

	/** {@inheritDoc} */
	public void modelClosed(PluginSBase arg0) {
	}

	/** {@inheritDoc} */
	public void SBaseAdded(PluginSBase arg0) {
	}

	/** {@inheritDoc} */
	public void SBaseChanged(PluginSBase arg0) {
	}

	/** {@inheritDoc} */
	public void SBaseDeleted(PluginSBase arg0) {
	}

	/** {@inheritDoc} */
	public void addPluginMenu() {
	}

	/** {@inheritDoc} */
	public void modelOpened(PluginSBase arg0) {
	}

	/** {@inheritDoc} */
	public void modelSelectChanged(PluginSBase arg0) {
	}

}
