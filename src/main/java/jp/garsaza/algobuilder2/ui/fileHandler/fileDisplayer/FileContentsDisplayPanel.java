/*
 * Base for panels that show one output file. Its constructor stores the discovery rule and then
 * calls the subclass's loadDisplayConfigFile, falling back to noDiscoveryRuleExists when that
 * throws.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer;

import java.io.File;

import javax.swing.JPanel;

import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;

public abstract class FileContentsDisplayPanel extends JPanel {
	
	private String discoveryRule;
	
	
	public FileContentsDisplayPanel(String discoveryRule) {
		this.discoveryRule = discoveryRule;
		// These overrides run before the subclass's own field initialisers and constructor body.
		try {
			loadDisplayConfigFile();
		} catch (DisplayConfigFileDoesNotExistException e) {
			noDiscoveryRuleExists();
		}
	}
	
	public abstract void loadFileContents(File fileToLoad);
	public abstract void clearDisplay();
	public abstract void incompatibleFile();
	protected abstract void noDiscoveryRuleExists();
	protected abstract void loadDisplayConfigFile() throws DisplayConfigFileDoesNotExistException;
	
	protected String getDiscoveryRule() {
		return discoveryRule;
	}
	
	public abstract boolean canDiscoverFromGaruda();
	
	public abstract DiscoveryTouple getDataToDiscover() throws NoDataGeneratedException;
	
}
