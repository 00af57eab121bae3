/*
 * Swing button that, on click, asks its FileActionInterface whether to proceed, shows a save
 * dialog parented to the window and passes the chosen file to that action, then runs the action's
 * post step. The chooser is built on the first click, looked up in and stored back into UIAdmin
 * properties under chooserPropKey, and limited to this button's file filters. Checked
 * UtilExceptions from the action are rethrown as RuntimeException.
 */
package jp.garsaza.utils.ui.button;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.io.UniversalFileFilter;
import jp.garsaza.utils.ui.UIAdmin;

/**
 * Export出力設定ボタン
 */
public class ExportButton extends FancyButton {

	private static final long serialVersionUID = -5539152789871285209L;

	/** 親ウインドウ */
	private Window window;

	/** 入出力処理 */
	private FileActionInterface fileAction;

	/** ファイル選択Adminプロパティキー */
	private String chooserPropKey = getClass().getName() + "::FileChooser";

	/** ファイル選択フィルタ */
	private UniversalFileFilter[] fileFilters;

	/**
	 * コンストラクタ
	 * @param window 親ウインドウ
	 * @param fileAction 入出力処理
	 */
	public ExportButton(Window window, final FileActionInterface fileAction) {
		this.window = window;
		this.fileAction = fileAction;
		init();
		addActionListener(createExportAction(this.fileAction));
	}

	/**
	 * 初期化処理
	 */
	private void init() {
		this.setText("Export");
	}

	/**
	 * @return the window
	 */
	public Window getWindow() {
		return window;
	}

	/**
	 * @param window the window to set
	 */
	public void setWindow(Window window) {
		this.window = window;
	}

	/**
	 * @return the fileAction
	 */
	public FileActionInterface getFileAction() {
		return fileAction;
	}

	/**
	 * @param fileAction the fileAction to set
	 */
	public void setFileAction(FileActionInterface fileAction) {
		this.fileAction = fileAction;
	}

	/**
	 * @return the chooserPropKey
	 */
	public String getChooserPropKey() {
		return chooserPropKey;
	}

	/**
	 * @param chooserPropKey the chooserPropKey to set
	 */
	public void setChooserPropKey(String chooserPropKey) {
		this.chooserPropKey = chooserPropKey;
	}

	/**
	 * @return the fileFilters
	 */
	public UniversalFileFilter[] getFileFilters() {
		return fileFilters;
	}

	/**
	 * @param fileFilters the fileFilters to set
	 */
	public void setFileFilters(UniversalFileFilter[] fileFilters) {
		this.fileFilters = fileFilters;
	}

	/**
	 * Export出力処理生成
	 * @param fileAction ファイル入出力インタフェース
	 */
	private ActionListener createExportAction(final FileActionInterface fileAction) {
		return new ActionListener() {

			private JFileChooser fileChooser;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the field at click time, so a later setFileAction changes what runs; with
				// no action the click does nothing and postPerformed is not called.
				final FileActionInterface fileAction = ExportButton.this.fileAction;
				if (fileAction == null) {
					return;
				}
				// postPerformed runs in finally, so it follows a false preaction, a cancelled
				// dialog or a failure alike; an exception it throws replaces any earlier one.
				try {
					if (!fileAction.preactionPerformed()) {
						return;
					}
					// selectFile returns null when the dialog is cancelled or closed, so
					// actionPerformed must accept a null file.
					fileAction.actionPerformed(selectFile(fileAction.getChooserFileName(), fileAction.getChooserTitle()));
				} catch (UtilException e1) {
					throw new RuntimeException(e1);
				} finally {
					try {
						fileAction.postPerformed();
					} catch (UtilException e1) {
						throw new RuntimeException(e1);
					}
				}
			}

			/**
			 * ファイル選択
			 * @param fileName 1st選択ファイル名
			 * @param title ファイル選択ダイアログタイトル
			 * @return 選択ファイル
			 */
			private File selectFile(String fileName, String title) {
				JFileChooser chooser = createFileChooser();
				chooser.setDialogTitle(title);
				if (fileName != null && fileName.length() != 0) {
					File currentFile = new File(fileName);
					// The suggested name is preselected only when at least one filter accepts it;
					// with no filters any non-empty name is preselected.
					if (fileFilters != null) {
						for (UniversalFileFilter universalFileFilter : fileFilters) {
							if (universalFileFilter.accept(currentFile)) {
								chooser.setSelectedFile(currentFile);
								break;
							}
						}
					} else {
						chooser.setSelectedFile(currentFile);
					}
				}

				int selected = chooser.showSaveDialog(window);
				if (selected == JFileChooser.APPROVE_OPTION) {
					return chooser.getSelectedFile();
				} else {
					return null;
				}
			}

			/**
			 * ファイル選択ダイアログ生成
			 * @return ファイル選択ダイアログ
			 */
			private JFileChooser createFileChooser() {
				// The chooser is configured once per listener, so filters set after the first
				// click are not offered in the dialog, though selectFile still checks them for
				// preselection.
				if (fileChooser != null) {
					return fileChooser;
				}
				if (chooserPropKey != null) {
					fileChooser = (JFileChooser) UIAdmin.getInstance().getProperties(chooserPropKey);
				}
				if (fileChooser == null) {
					fileChooser = new JFileChooser();
				}
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.setMultiSelectionEnabled(false);
				for (FileFilter filter : fileChooser.getChoosableFileFilters()) {
					fileChooser.removeChoosableFileFilter(filter);
				}
				if (fileFilters != null) {
					// Each added filter becomes the current one, so adding in reverse leaves
					// fileFilters[0] selected when the dialog opens.
					for (int i = fileFilters.length - 1; i >= 0; i--) {
						fileChooser.addChoosableFileFilter(fileFilters[i]);
					}
				}
				fileChooser.setOpaque(false);
				if (chooserPropKey != null) {
					UIAdmin.getInstance().setProperties(chooserPropKey, fileChooser);
				}
				return fileChooser;
			}

		};
	}

}
