package jp.garsaza.utils.preference;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for a preference folder; its children are the folder's sub-folders, then its pages.
 */
class PreferenceFolderTreeNode extends DefaultMutableTreeNode implements PreferenceTreeNode<Preferences> {

	private static final long serialVersionUID = -3436117930283052235L;

	public PreferenceFolderTreeNode(Preferences preferences) {
		// true lets a folder hold children even when it is empty.
		super(preferences, true);
		// Sub-folders are added before pages, so they appear first. The whole subtree is built
		// recursively here.
		for (Preferences folder : preferences) {
			add(new PreferenceFolderTreeNode(folder));
		}
		for (Preference file : preferences.getFileList()) {
			add(new PreferenceFileTreeNode(file));
		}
	}

	public Preferences getPreference() {
		return (Preferences) getUserObject();
	}

	@Override
	public String toString() {
		return getPreference().getTitle();
	}
}
