/*
 * Leaf node of the preference tree that pairs a title and a parent folder with a panel. apply and
 * restoreDefaults forward to the panel and turn anything it throws, errors included, into
 * CellDesignerPluginException.
 */
package jp.garsaza.utils.preference;

import jp.garsaza.utils.exception.CellDesignerPluginException;
import jp.garsaza.utils.ui.component.TransparencyPanel;

class Preference implements PreferenceInterface {
	private Preferences parent;
	private String title;
	private AbstractPreferencePanel component;
	public Preference(Preferences parent, String title, AbstractPreferencePanel component) {
		this.parent = parent;
		this.title = title;
		this.component = component;
	}
	public Preferences getParent() {
		return parent;
	}
	public void setParent(Preferences parent) {
		this.parent = parent;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * The panel is returned as its TransparencyPanel supertype to satisfy PreferenceInterface.
	 */
	public TransparencyPanel getComponent() {
		return component;
	}
	public void setComponent(AbstractPreferencePanel component) {
		this.component = component;
	}
	public TYPE getType() {
		// Preferences overrides this to report FOLDER.
		return TYPE.FILE;
	}
	public void apply() throws CellDesignerPluginException {
		try{
			component.apply();
		} catch (Throwable e) {
			// Throwable is caught, so a CellDesignerPluginException from the panel gets wrapped a
			// second time.
			throw new CellDesignerPluginException(e);
		}
	}
	public void restoreDefaults() throws CellDesignerPluginException {
		try{
			component.restoreDefaults();
		} catch (Throwable e) {
			throw new CellDesignerPluginException(e);
		}
	}
}
