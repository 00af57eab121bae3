/*
 * Folder node of the preference tree that carries its own title and panel like a Preference. It
 * also owns lists of child folders and leaf files, each created empty on first use. createFolder
 * and createFile build a child whose parent is this folder and append it, so the tree is built
 * top-down from a root. Iteration visits child folders only; leaf files are reached through
 * getFileList.
 */
package jp.garsaza.utils.preference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class Preferences extends Preference implements PreferenceHoloderable<Preferences, Preference> {

	private List<Preferences> folderList;
	private List<Preference> fileList;
	
	public Preferences(Preferences parent, String title, AbstractPreferencePanel component) {
		super(parent, title, component);
	}

	public List<Preferences> getFolderList() {
		if (folderList == null)
			folderList = new ArrayList<Preferences>();
		return folderList;
	}

	/**
	 * Passing null is allowed; the next getter or add call starts a fresh empty list.
	 */
	public void setFolderList(List<Preferences> folderList) {
		this.folderList = folderList;
	}

	public void addFolder(Preferences folder) {
		if (folderList == null)
			folderList = new ArrayList<Preferences>();
		folderList.add(folder);
	}

	public List<Preference> getFileList() {
		if (fileList == null)
			fileList = new ArrayList<Preference>();
		return fileList;
	}

	public void setFileList(List<Preference> fileList) {
		this.fileList = fileList;
	}
	/**
	 * Appends like addFile rather than replacing any entry.
	 */
	public void setFile(Preference file) {
		if (fileList == null)
			fileList = new ArrayList<Preference>();
		fileList.add(file);
	}
	public void addFile(Preference file) {
		if (fileList == null)
			fileList = new ArrayList<Preference>();
		fileList.add(file);
	}
	public Iterator<Preferences> iterator() {
		return getFolderList().iterator();
	}
	public TYPE getType() {
		return TYPE.FOLDER;
	}
	public Preferences createFolder(String title, AbstractPreferencePanel component) {
		Preferences preferences = new Preferences(this, title, component);
		addFolder(preferences);
		return preferences;
	}
	public Preference createFile(String title, AbstractPreferencePanel component) {
		Preference preference = new Preference(this, title, component);
		addFile(preference);
		return preference;
	}
}
