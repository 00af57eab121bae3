/*
 * Marks the plugin as started and shows one extractor window, which is built on the first action
 * and then reused and brought to the front. myActionPerformed does nothing.
 */
package jp.garsaza.celldesigner.ext.plugin.speciesExtractor.plugin;

import java.awt.event.ActionEvent;

import jp.garsaza.celldesigner.ext.plugin.speciesExtractor.SpeciesExtractor;
import jp.garsaza.celldesigner.ext.plugin.speciesExtractor.UI.SpeciesExtractorUI;
import jp.garsaza.celldesigner.plugin.PluginDoSthAbstractAction;

public class SpeciesExtractrorPluginAction extends PluginDoSthAbstractAction{

	private SpeciesExtractorPlugin plugin;
	private SpeciesExtractorUI instanceOfUI;
	
	public SpeciesExtractrorPluginAction(SpeciesExtractorPlugin plg) {
		this.plugin = plg;
	}

	public void myActionPerformed(ActionEvent arg0) {}

	public void actionPerformed(ActionEvent arg0) {	
		plugin.setStarted(true);
		// The window is created lazily, so later actions only show it again and raise it instead
		// of opening a second one.
		if(instanceOfUI == null){
			instanceOfUI = new SpeciesExtractorUI(new SpeciesExtractor(plugin));
		}
		instanceOfUI.setVisible(true);
		instanceOfUI.toFront();
	}

}
