/*
 * Builds one plugin menu in the constructor, holding a single item whose action is a
 * SpeciesExtractrorPluginAction bound to this plugin, and registers that menu with the host.
 */
package jp.garsaza.celldesigner.ext.plugin.speciesExtractor.plugin;

import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.PluginMenu;
import jp.garsaza.celldesigner.plugin.PluginMenuItem;

/**
 * CellDesigner plugin registering the species extractor menu.
 */
public class SpeciesExtractorPlugin extends CellDesignerPlugin {

	private final static String MENULABEL = "Species Extractor";

	private final static String SUBMENULABEL = "Launch Species Extractor";

	public SpeciesExtractorPlugin() {
		PluginMenu menu = new PluginMenu(MENULABEL);
		menu.add(new PluginMenuItem(SUBMENULABEL, new SpeciesExtractrorPluginAction(this)));
		this.addCellDesignerPluginMenu(menu);
	}
}
