/*
 * Contract for a folder holding child folders of type T and leaf files of type F; iteration covers
 * the folder type.
 */
package jp.garsaza.utils.preference;

import java.util.List;

interface PreferenceHoloderable<T extends PreferenceInterface, F extends PreferenceInterface> extends Iterable<T> {
	public List<T> getFolderList();
	public void setFolderList(List<T> list);
	public void addFolder(T folder);
	public List<F> getFileList();
	public void setFileList(List<F> list);
	public void setFile(F file);
}
