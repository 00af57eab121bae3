package jp.garsaza.utils.ui.button;

import java.io.File;

import jp.garsaza.utils.exception.UtilException;

/**
 * Export機能用ファイル入出力処理インタフェース
 */
public interface FileActionInterface {

	/**
	 * ファイルChooserDialogタイトル
	 * @return ファイルChooserDialogタイトル
	 */
	public String getChooserTitle();

	/**
	 * 前回選択ファイル名
	 * @return 前回選択ファイル名
	 */
	public String getChooserFileName();

	/**
	 * Export処理
	 * @param selectedFile 選択ファイル
	 * @throws UtilException ファイル入出力例外
	 */
	public void actionPerformed(File selectedFile) throws UtilException;

	/**
	 * Import/Export処理前処理実行
	 * @return 処理続行可否
	 * @throws UtilException ファイル入出力例外
	 */
	public boolean preactionPerformed() throws UtilException;

	/**
	 * Import/Export処理後処理実行
	 * @throws UtilException ファイル入出力例外
	 */
	public void postPerformed() throws UtilException;

}
