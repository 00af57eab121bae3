/*
 * Top-level container of preference folders and files, built with no parent and titled "root"
 * unless a title is given. getTopPreference picks the page shown first: a page set through
 * setTopPreference, else the first folder, else the first file, else null.
 */
package jp.garsaza.utils.preference;

import java.util.List;

/** ルートのプリファレンスの候補が格納されるclass<br>.
 * {@link jp.garsaza.utils.preference.Preferences}<br>
 * <p>
 * RootPreferences()<br>
 * RootPreferences(String title)<br>
 *
 * <p>
 * {@link jp.garsaza.utils.preference.PreferenceInterface} getTopPreference()<br>
 *    表示するPreferenceが選択されていなければ先頭のフォルダ、なければ先頭のファイルを返す
 * <P>
 * void setTopPreference(PreferenceInterface p)
 *
 * @see jp.garsaza.utils.preference.Preferences
 */
class RootPreferences extends Preferences{
	
	PreferenceInterface topPreference;
	
	public RootPreferences(){
		super(null, "root", null);
	}
	
	public RootPreferences(String title){
		super(null, title, null);
	}

	/** 表示するPreferenceが選択されていなければ先頭のフォルダ、なければ先頭のファイルを返す。 */
	public PreferenceInterface getTopPreference(){
		// For example, with nothing set, no folders and the files General then Duplication, this
		// returns General.
		if(this.topPreference == null){
			/* まずルートPreferenceが選択されていなければファイルもしくはフォルダ一覧から */
			List<Preferences> folderList = this.getFolderList();
			if(folderList.size() != 0) return folderList.get(0);
			List<Preference> fileList = this.getFileList();
			if(fileList.size() == 0) return null;
			return fileList.get(0);
		}else{
			return this.topPreference;
		}
	}


	public void setTopPreference(PreferenceInterface p){
		this.topPreference = p;
	}
	
	public void selectSecurity(String id) {
		
	}

}
