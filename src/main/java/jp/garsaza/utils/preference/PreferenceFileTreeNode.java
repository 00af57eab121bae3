package jp.garsaza.utils.preference;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree leaf for one preference page; it shows the page's title.
 */
class PreferenceFileTreeNode extends DefaultMutableTreeNode implements PreferenceTreeNode<Preference> {

	private static final long serialVersionUID = 5404470410938373624L;

	public PreferenceFileTreeNode(Preference preference) {
		// false means a page node never takes children.
		super(preference, false);
	}

	public Preference getPreference() {
		return (Preference) getUserObject();
	}

	@Override
	public String toString() {
		// The tree shows the page title, so the preference must not be null.
		return getPreference().getTitle();
	}
}
