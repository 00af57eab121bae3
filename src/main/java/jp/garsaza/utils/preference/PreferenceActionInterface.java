/*
 * Actions every preference node supports: resetting to defaults and applying edits.
 */
package jp.garsaza.utils.preference;

import jp.garsaza.utils.exception.CellDesignerPluginException;

interface PreferenceActionInterface {
	void restoreDefaults() throws CellDesignerPluginException ;
	void apply() throws CellDesignerPluginException ;
}
