/*
 * Common view of tree nodes: their kind (folder or file), display title and panel.
 */
package jp.garsaza.utils.preference;

import jp.garsaza.utils.ui.component.TransparencyPanel;

interface PreferenceInterface extends PreferenceActionInterface {
	public enum TYPE {
		FOLDER,
		FILE,
	}
	TYPE getType();
	String getTitle();
	TransparencyPanel getComponent() ;
}
