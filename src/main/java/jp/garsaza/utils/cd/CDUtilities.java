/*
 * Static helpers that let plugin code reach into the host editor's live model and drawing:
 * opening, saving and cloning model files; finding, recoloring, selecting and moving species
 * aliases; selecting reactions; bulk-removing model elements; and managing layers. Several
 * operations read private host fields through reflection ("fileManager", "filer", "editor", a
 * static message flag on MainWindow) and branch on PluginEnv.isCDVersion_41OrLater, handing some
 * work to a lazily created CDUtilitiesHelper_V41. Plugin-side proxies (PluginSpecies,
 * PluginSpeciesAlias, PluginReaction) are mapped to the real model objects by ID through the
 * getReal* methods. Most selection and coloring methods first require the frame to be the window's
 * current model and throw otherwise, and every species search clears the structure's selection as
 * a side effect.
 */
package jp.garsaza.utils.cd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jp.caldatra.graphics.draw.GContainableAtom;
import jp.caldatra.graphics.draw.GElement;
import jp.caldatra.graphics.draw.GLink;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.draw.GStructureEditor;
import jp.caldatra.graphics.multiwindow.ContentsFiler;
import jp.caldatra.graphics.multiwindow.FileManager;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;
import jp.garsaza.celldesigner.ComplexSpeciesAlias;
import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.MonoSpeciesProperty;
import jp.garsaza.celldesigner.MonoSpeciesShape;
import jp.garsaza.celldesigner.MyFileManager;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.SBMLFiler;
import jp.garsaza.celldesigner.SBModel;
import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.SpeciesProperty;
import jp.garsaza.celldesigner.SpeciesShape;
import jp.garsaza.celldesigner.SpeciesShapePainting;
import jp.garsaza.celldesigner.layer.LayerManager;
import jp.garsaza.celldesigner.layer.swing.LayerTreePanel;
import jp.garsaza.celldesigner.layer.symbol.species.LayerMonoSpeciesShape;
import jp.garsaza.celldesigner.layer.symbol.species.LayerSpeciesAlias;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.PluginCompartment;
import jp.garsaza.celldesigner.plugin.PluginEvent;
import jp.garsaza.celldesigner.plugin.PluginFunctionDefinition;
import jp.garsaza.celldesigner.plugin.PluginListOf;
import jp.garsaza.celldesigner.plugin.PluginModel;
import jp.garsaza.celldesigner.plugin.PluginModifierSpeciesReference;
import jp.garsaza.celldesigner.plugin.PluginParameter;
import jp.garsaza.celldesigner.plugin.PluginReaction;
import jp.garsaza.celldesigner.plugin.PluginRule;
import jp.garsaza.celldesigner.plugin.PluginSBase;
import jp.garsaza.celldesigner.plugin.PluginSBaseConverter;
import jp.garsaza.celldesigner.plugin.PluginSpecies;
import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;
import jp.garsaza.celldesigner.plugin.PluginSpeciesReference;
import jp.garsaza.celldesigner.sbmlExtension.SpeciesAnnotation;
import jp.garsaza.sbml.util.LibSBMLUtil;
import jp.garsaza.utils.exception.CellDesignerPluginException;
import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.reflection.ReflectionUtils;

import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.Species;

/**
 * CellDesignerのUtilityクラスです。
 *
 */
public class CDUtilities {

	/**
	 * The classname of this class.
	 */
	private static final String CLASS_NAME = "CDUtilities";

	/**
	 * The type of search condition for name.
	 */
	public enum SEARCH_CONDITION {
		/**
		 * Each constant carries a display label that toString returns instead of the constant
		 * name; isMatch picks exact, substring, prefix or suffix comparison from the constant.
		 */
		EQUAL("equal"),
		INCLUDE("include"),
		BEGIN_WITH("begin with"),
		END_WITH("end with");
		private final String name;
		private SEARCH_CONDITION(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * A temporary folder path.
	 */
	private static final String[] folderPaths = {
		PluginInfo.USER_ABSOLUTE_PLUGIN_TEMP_PATH, PluginInfo.TEMP_ABSOLUTE_PLUGIN_TEMP_PATH,
	};

	/**
	 * CellDesigner 4.1用のヘルパーです。
	 */
	private static CDUtilitiesHelper_V41 v41;

	/**
	 * non constructor
	 */
	private CDUtilities() {
		// DO NOTHING
	}

	/**
	 * CellDesigner 4.1用のヘルパーを取得します。初回呼び出し時に生成します。
	 * 
	 * @return CellDesigner 4.1用のヘルパー。
	 */
	private static synchronized CDUtilitiesHelper_V41 getV41() {
		// Creation happens under the class lock, so concurrent first callers share one helper and
		// every later call returns the same cached instance.
		if (v41 == null) {
			v41 = new CDUtilitiesHelper_V41();
		}
		return v41;
	}

	/**
	 * プラグイン領域のファイルを作成します。
	 * 
	 * @param frame SBMLのファイル名を取得します。
	 * SBMLのファイル名が取得できなかった場合は、"untitled"とします。
	 * @param cloneFileName クローンのファイル名にするか。
	 * @return 対象となるファイル。取得できない場合がある。
	 * @throws CellDesignerPluginException
	 */
	private static File createPluginTempFile(SBModelFrame frame, boolean cloneFileName) throws CellDesignerPluginException {
		// A clone name carries a millisecond suffix so each clone gets its own file, while the
		// default name is the same for every save of a model and so reuses one file.
		String fileName =
			cloneFileName ?
				new CloneFileNameCreator().create(frame) :
					new DefaultFileNameCreator().create(frame);
		File folder = null;
		File file = null;
		// Folders are tried in array order; the loop stops at the first folder that exists or can
		// be created and in which createNewFile does not throw.
		for (String folderPath : folderPaths) {
			folder = new File(folderPath);
			// mkdirs is only attempted when the path is not already a directory, so an existing
			// folder is reused as is.
			if (folder.isDirectory() || folder.mkdirs()) {
				file = new File(folder, fileName);
				try {
					// createNewFile returns false when the file already exists; that result is
					// ignored, so an existing file with the same name is accepted and later
					// overwritten by the save.
					file.createNewFile();
					break;
				} catch (IOException e) {
					System.out.println(
						"CDUtilities#createPluginTempFile(SBModelFrame, boolean) Could not create a plug-in temporary file. File["
							+ file + "]");
				}
			}
		}
		// Null comes back only when no folder passed the directory check; callers turn that into
		// an exception.
		return file;
	}

	/**
	 * ファイル名を生成するインターフェースオブジェクトです。<br>
	 * {@code DefaultFileNameCreator}およびCloneFileNameCreator
	 * の共通メソッドを定義しています。<br><br>
	 * ファイル名はモデルファイル名と合わせます。
	 */
	interface FileNameCreatorInterface {
		/**
		 * ファイル名を作成します。
		 * 
		 * @param frame CellDesignerが保持しているモデルの保存領域。
		 * @return ファイル名。
		 * @throws CellDesignerPluginException
		 */
		public String create(SBModelFrame frame) throws CellDesignerPluginException;
	}

	/**
	 * デフォルトのファイル名を生成するクラスです。
	 */
	static class DefaultFileNameCreator implements FileNameCreatorInterface {
		@Override
		public String create(SBModelFrame frame) throws CellDesignerPluginException {

			// The frame's file name drives the result; a null or empty name becomes "untitled",
			// giving "untitled.xml".
			String modelName = frame.getFilename();
			if (modelName == null || modelName.length() == 0) {
				modelName = "untitled";
			} else {
				// Only the last extension is removed: "model.sbml" becomes "model.xml", "a.b.sbml"
				// becomes "a.b.xml", and a name with no dot such as "model" becomes "model.xml".
				int dotIndex = modelName.lastIndexOf('.');
				if (dotIndex != -1) {
					modelName = modelName.substring(0, dotIndex);
				}
			}
			return new StringBuilder(modelName).append(".xml").toString();
		}
	}

	/**
	 * クローンモデルのファイル名を生成するクラスです。
	 */
	static class CloneFileNameCreator implements FileNameCreatorInterface {
		@Override
		public String create(SBModelFrame frame) throws CellDesignerPluginException {
			// Name derivation matches the default creator, so "model.xml" and "model.sbml" share
			// the same base "model".
			String modelName = frame.getFilename();
			if (modelName == null || modelName.length() == 0) {
				modelName = "untitled";
			} else {
				int dotIndex = modelName.lastIndexOf('.');
				if (dotIndex != -1) {
					modelName = modelName.substring(0, dotIndex);
				}
			}
			// The result looks like "model_Clone" followed by System.currentTimeMillis() and
			// ".xml"; two clones made within the same millisecond would get the same name.
			return new StringBuilder(modelName)
				.append("_").append("Clone").append(System.currentTimeMillis()).append(".xml").toString();
		}
	}

	/**
	 * 指定のモデルファイルを開きます。
	 * 開いたモデルはCellDesignerのプロジェクトツリーに追加されます。<br>
	 * 
	 * @param file　モデルファイル。
	 * @throws CellDesignerPluginException
	 * @see #openModel(File, String)
	 * @see #openModel(StringBuffer, String)
	 */
	public static void openModel(File file) throws CellDesignerPluginException {
		// The file's bare name becomes the model ID, so opening two files with the same name in
		// different folders gives duplicate IDs.
		openModel(file, file.getName());
	}

	/**
	 * 指定のモデルファイルを開きます。
	 * ただし、IDは変更されます。
	 * 開いたモデルはCellDesignerのプロジェクトツリーに追加されます。<br>
	 * 
	 * @param file　モデルファイル。
	 * @param id これモデルに付加するID。ユニークである必要があります。重複するとCellDesignerがクローズしてしまうおそれがあります。
	 * @throws CellDesignerPluginException
	 * @see #openModel(File)
	 * @see #openModel(StringBuffer, String)
	 */
	public static void openModel(File file, String id) throws CellDesignerPluginException {
		// Messages stay on; only the three-argument overload can suppress them.
		openModel(file, id, false);
	}

	/**
	 * 指定のモデルファイルを開きます。
	 * ただし、IDは変更されます。
	 * 開いたモデルはCellDesignerのプロジェクトツリーに追加されます。<br>
	 * メッセージを出力させたくない場合は、{@code messageOff}に{@literal true}を指定してください。
	 * 
	 * @param file　モデルファイル。
	 * @param id これモデルに付加するID。ユニークである必要があります。重複するとCellDesignerがクローズしてしまうおそれがあります。
	 * @param messageOff 開く際に、メッセージを出力させたくない場合は{@literal true}。
	 * @throws CellDesignerPluginException
	 * @see #openModel(File)
	 * @see #openModel(StringBuffer, String)
	 */
	public static void openModel(File file, String id, boolean messageOff) throws CellDesignerPluginException {
		// The whole file is read into memory before anything is opened, so the file may be deleted
		// as soon as this method returns.
		BufferedReader reader = null;
		StringBuffer buf;
		try {
			reader = new BufferedReader(new FileReader(file));
			buf = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips each terminator and "\n" is appended back, so CRLF files are
				// normalized to LF and the text always ends with a newline.
				buf.append(line).append("\n");
			}
		} catch (FileNotFoundException e) {
			// Both read failures are wrapped with the file path, so callers see one exception type
			// whether the file is missing or unreadable.
			throw new CellDesignerPluginException(
				CLASS_NAME + "#openModel(File, String, boolean) FileNotFoundException occurred. File["
					+ file + "]", e);
		} catch (IOException e) {
			throw new CellDesignerPluginException(
				CLASS_NAME + "#openModel(File, String, boolean) IOException occurred. File["
					+ file + "]", e);
		} finally {
			// A close failure is only logged; the text already read is still opened below.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					System.out.println(
						"CDUtilities#openModel(File, String, boolean) Could not close reader.");
					e.printStackTrace();
				}
			}
		}
		// Reached only after a successful read, because every catch above throws; buf is therefore
		// always assigned here.
		openModel(buf, id, messageOff);
	}

	/**
	 * 指定のモデルを開きます。
	 * ただし、IDは変更されます。
	 * 開いたモデルはCellDesignerのプロジェクトツリーに追加されます。<br>
	 * 
	 * @param buf モデル。
	 * @param id これモデルに付加するID。ユニークである必要があります。重複するとCellDesignerがクローズしてしまうおそれがあります。
	 * @throws CellDesignerPluginException
	 * @see #openModel(File)
	 * @see #openModel(File, String)
	 */
	public static void openModel(StringBuffer buf, String id) throws CellDesignerPluginException {
		openModel(buf, id, false);
	}

	/**
	 * 指定のモデルファイルを開きます。
	 * ただし、IDは変更されます。
	 * 開いたモデルはCellDesignerのプロジェクトツリーに追加されます。<br>
	 * メッセージを出力させたくない場合は、messageOffにtrueを指定してください。
	 * 
	 * @param buf モデル。
	 * @param id これモデルに付加するID。ユニークである必要があります。
	 * 重複するとCellDesignerがクローズしてしまうおそれがあります。
	 * @param messageOff 開く際に、メッセージを出力させたくない場合はtrue
	 * @throws CellDesignerPluginException
	 * @see #openModel(File)
	 * @see #openModel(File, String)
	 */
	public static void openModel(StringBuffer buf, String id, boolean messageOff) throws CellDesignerPluginException {
		// fld stays null unless the flag is actually switched below, which is how the finally
		// block knows whether a restore is needed.
		Field fld = null;
		boolean bIgnorAllCheckAndMessageNotice = false;
		// The message flag is a static field on MainWindow, so null is passed as the instance; it
		// is only touched on newer hosts and only when the caller asked for silence.
		if (PluginEnv.isCDVersion_41OrLater() && messageOff) {
			try {
				fld = ReflectionUtils.getAccessibleField(MainWindow.class, "bIgnorAllCheckAndMessageNotice");
				// The previous value is kept so the finally block can put back whatever state the
				// host had, rather than forcing false.
				bIgnorAllCheckAndMessageNotice = (Boolean) ReflectionUtils.getInstance(fld, null);
				ReflectionUtils.setInstance(fld, null, true);
			} catch (UtilException e) {
				// A reflection failure here happens before the model is opened, so nothing has
				// been loaded when this exception is thrown.
				throw new CellDesignerPluginException("CD Structure could has been changed.", e);
			}
		}
		try {
			// Opening goes through the host file manager fetched by reflection, and the menu
			// enabling is refreshed afterwards so menu state reflects the newly added model.
			MyFileManager fileManager = getFileManager();
			fileManager.getOpenCommand(buf, id);
			MainWindow.getLastInstance().changeCPMenuEnability();
		} finally {
			// フラグの値とアクセスモードを元に戻す。
			if (PluginEnv.isCDVersion_41OrLater() && messageOff && fld != null) {
				try {
					ReflectionUtils.setInstance(fld, null, bIgnorAllCheckAndMessageNotice);
					fld.setAccessible(false);
				} catch (UtilException e) {
					// A failed restore is logged but not rethrown, so an exception from the open
					// itself is not replaced by this one.
					System.out.println(
						"CDUtilities#openModel(StringBuffer, String, boolean) Could not set 'bIgnorAllCheckAndMessageNotice' to original value.");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * ファイルを直接CellDesignerのWorld画面に描画します。
	 * 
	 * @param toOpen
	 *            CellDesignerに開かせるファイル
	 * @throws CellDesignerPluginException
	 */
	public static void openDirectFile(File toOpen) throws CellDesignerPluginException {

		// CellDesigner version 4.1以降で動作します。
		if (PluginEnv.isCDVersion_41OrLater()) {
			// Opening only happens on newer hosts; on older ones the call returns without opening
			// anything and without signalling it.
			try {
				MyFileManager fileManager = getFileManager();
				fileManager.getOpenCommand(toOpen);
				MainWindow.getLastInstance().changeCPMenuEnability();
			} catch (CellDesignerPluginException e) {
				e.printStackTrace();
				// The original exception is printed and wrapped, so the stack trace appears on the
				// console as well as in the thrown chain.
				throw new CellDesignerPluginException(
					"CD Structure could has been changed.",
					e);
			}
		}
	}

	/**
	 * モデルをファイルに保存します。
	 * 保存ダイアログ等を出力させない場合はこのメソッドを使用してください。<br>
	 * プラグイン専用のテンポラリ領域を使用します。
	 * テンポラリ領域は、{@code PluginInfo#USER_ABSOLUTE_PLUGIN_TEMP_PATH}または
	 * {@code PluginInfo#TEMP_ABSOLUTE_PLUGIN_TEMP_PATH}です。<br>
	 * このプラグイン専用のテンポラリ領域が作成できなかった場合は、保存ができません。
	 * <br>
	 * 
	 * @param frame CellDesignerが保持しているモデルの保存領域。
	 * @return 保存したファイル。
	 * @throws CellDesignerPluginException 保存できなかった場合
	 */
	public static File writeModel(SBModelFrame frame) throws CellDesignerPluginException {
		// Saves under the model-derived name with the file kept on disk; repeated calls for the
		// same model overwrite the same file.
		return writeModel(frame, true, false);
	}

	/**
	 * Pluginの一時領域にフレーム成分をファイルに保存します。<br>
	 * ファイル名は、CellDesignerが保持しているファイル名（SBMLのファイルパス）を使用します。<br>
	 * {@code cloneFileName}を{@literal true}とすることで、ファイル名を保証します。
	 * ファイル名に時間を付加します（ミリ秒）。<br>
	 * 
	 * @param frame
	 *            CellDesignereが保持しているモデルの保存領域。
	 * @param createEntityFile true：実体ファイルを生成する。
	 * 			false：実体ファイルを生成しない。作成後、ファイルは削除します。
	 * @param cloneFileName クローンのファイル名（一意）にするか。
	 * @return 
	 *         ファイル化したフレーム。プラグインフォルダの一時フォルダ配下にファイルをつくる。
	 * @throws CellDesignerPluginException
	 *             ファイルを作成または保存できなかった場合
	 */
	private static File writeModel(SBModelFrame frame, boolean createEntityFile, boolean cloneFileName)
		throws CellDesignerPluginException {
		// Null means no temporary folder could be used, which is turned into an exception instead
		// of writing to a null path.
		File file = createPluginTempFile(frame, cloneFileName);
		if (file == null) {
			throw new CellDesignerPluginException(
				"CDUtilities#writeModel(SBModelFrame, boolean, boolean) Could not create a save file.");
		}
		// cloneFileName is passed on again but only the file name already chosen above depends on
		// it.
		return writeModel(frame, file, createEntityFile, cloneFileName);
	}

	/**
	 * フレーム成分をファイルに保存します。<br>
	 * 
	 * @param frame
	 *            CellDesignereが保持しているコンテンツファイルです。
	 * @param toWrite
	 *            コンテンツファイル（モデル）を保存するFileオブジェクトです。
	 * @param createEntityFile true：実体ファイルを生成する。
	 * 			false：実体ファイルを生成しない。作成後、ファイルは削除します。
	 * @param cloneFileName クローンのファイル名（一意）にするか。
	 * @return
	 * 
	 *         ファイル化したコンテンツです。
	 * @throws CellDesignerPluginException
	 *             保存できなかった場合
	 */
	private static File writeModel(SBModelFrame frame, File toWrite,
		boolean createEntityFile, boolean cloneFileName)
		throws CellDesignerPluginException {

		try {
			MyFileManager fileManager = getFileManager();
			// Newer hosts save through the host file manager; older ones go through the local
			// saveXmlFile, which reaches the SBML filer by reflection. Validation is switched off
			// in both paths.
			if (PluginEnv.isCDVersion_41OrLater()) {
				fileManager.saveXmlFile(frame, toWrite, false);
			} else {
				saveXmlFile(frame, toWrite, false);
			}
		} catch (Throwable e) {
			throw new CellDesignerPluginException(e);
		}
		// With createEntityFile false the file is deleted right after writing and the returned
		// File points to a path that no longer exists; the delete result is not checked.
		if (createEntityFile == false) {
			toWrite.delete();
		}
		return toWrite;
	}

	/**
	 * CellDesigner 4.1より前のバージョンで、フレームをXMLファイルに保存します。
	 * 
	 * @param multiwindowframe 保存するフレーム。
	 * @param file 保存先のファイル。
	 * @param validation 保存時に検証を行うか。
	 * @throws CellDesignerPluginException
	 */
	private static void saveXmlFile(MultiWindowFrame multiwindowframe, File
		file, boolean validation) throws CellDesignerPluginException {
		// The filer is read from the private "filer" field declared on FileManager, not on the
		// manager's runtime subclass.
		FileManager fileManager = getFileManager();
		ContentsFiler filer = getContentsFiler(fileManager);
		// A missing frame, file or filer ends the save before any write with an exception carrying
		// no message.
		if (multiwindowframe == null || file == null || filer == null) {
			throw new CellDesignerPluginException();
		}

		SBMLFiler sbmlFiler = (SBMLFiler) filer;

		// The filer is shared with the host, so its validation setting is saved here and restored
		// in finally; without that, every later host save would run with this call's setting.
		boolean validationFlag = sbmlFiler.isValidationEnabled();
		try {
			sbmlFiler.setValidationEnabled(validation);
			sbmlFiler.write(file, multiwindowframe);
		} catch (Throwable e) {
			throw new CellDesignerPluginException(e);
		} finally {
			// Restoring in finally keeps the host's validation setting intact even when the write
			// throws.
			sbmlFiler.setValidationEnabled(validationFlag);
		}
	}

	/**
	 * 指定のモデルのクローンモデルを開きます。
	 * 
	 * @throws CellDesignerPluginException
	 * 
	 */
	public static void cloneModel(SBModelFrame frame) throws CellDesignerPluginException {
		// The clone is written under a unique millisecond-stamped name, and that name is also used
		// as the model ID so it does not clash with the source model.
		File f = writeModel(frame, true, true);
		openModel(f, f.getName());
		try {
			// Deleting right after opening works because the model text was already read into
			// memory; a failed delete is only logged and leaves the temporary file behind.
			if (f.delete() == false) {
				System.out.println("CDUtilitiescloneModel(SBModelFrame) Could not delete a file. Path[" + f.getAbsolutePath() + "]");
			}
		} catch (SecurityException e) {
			System.out.println("CDUtilitiescloneModel(SBModelFrame) Could not delete a file. Path[" + f.getAbsolutePath() + "]");
			e.printStackTrace();
		}
	}

	/**
	 * CellDesignerのファイルマネージャを取得します。
	 * 
	 * @return CellDesignerが使用しているファイルマネージャクラス
	 * @throws CellDesignerPluginException
	 */
	public static MyFileManager getFileManager() throws CellDesignerPluginException {

		// The host keeps its file manager in a private field; it is read from whatever MainWindow
		// instance was created last.
		MainWindow window = MainWindow.getLastInstance();

		try {
			Field fld = ReflectionUtils.getAccessibleField(window.getClass(), "fileManager");
			// The cast assumes the field holds the host's own file manager subclass, which the
			// open and save paths rely on.
			return (MyFileManager) ReflectionUtils.getInstance(fld, window);
		} catch (UtilException e) {
			throw new CellDesignerPluginException(e);
		}
	}

	/**
	 * ContentsFilerを取得します。
	 * 
	 * @param manager
	 * @return
	 * @throws CellDesignerPluginException
	 */
	private static ContentsFiler getContentsFiler(FileManager manager) throws CellDesignerPluginException {
		try {
			// The field is looked up on FileManager itself, so it works for any manager subclass
			// that inherits it.
			Field fld = ReflectionUtils.getAccessibleField(FileManager.class, "filer");
			return (ContentsFiler) ReflectionUtils.getInstance(fld, manager);
		} catch (UtilException e) {
			throw new CellDesignerPluginException(e);
		}
	}

	/**
	 * CellDesignerのメニューの処理を呼び出します。
	 * {@code menuName}で{@code MainWindow#getJMenuBar()}のメニューを探し、
	 * {@code menuItemName}と{@code JMenuItem#getActionCommand()}を比較します。合致した場合は、その処理を実行します。
	 * 
	 * @param mainWindow
	 * @param menuName
	 * @param menuItemName
	 * @throws CellDesignerPluginException
	 */
	public static void execCommand(MainWindow mainWindow, String menuName, String menuItemName) throws CellDesignerPluginException {
		final String METHOD_NAME = "execCommand(MainWindow, String, String)";
		// Lookup runs menu bar to menu by visible text, then menu to item by action command, both
		// case-insensitive; each miss is printed and thrown.
		JMenuBar menuBar = mainWindow.getJMenuBar();
		JMenu viewMenu = getMenu(menuBar, menuName);
		if (viewMenu == null) {
			System.out.printf("%s:Not found menu. Menu:%s\n", METHOD_NAME, menuName);
			throw new CellDesignerPluginException("Not found menu. Menu:" + menuName);
		}
		JMenuItem item = getMenuItem(viewMenu, menuItemName);
		if (item == null) {
			System.out.printf("%s:Not found menu item. Menu:%s Menu item:%s\n",
				METHOD_NAME,
				menuName,
				menuItemName);
			throw new CellDesignerPluginException("Not found menu. Menu:" + menuName + " Menu item:" + menuItemName);
		}
		// Items driven by plain listeners rather than an Action are reported as not found, since
		// only the Action is invoked.
		Action action = item.getAction();
		if (action == null) {
			System.out.printf("%s:Not found action item. Menu:%s Menu item:%s\n",
				METHOD_NAME,
				menuName,
				menuItemName);
			throw new CellDesignerPluginException("Not found menu. Menu:" + menuName + " Menu item:" + menuItemName);
		}
		// The action runs synchronously on the calling thread with a null event, so it must not
		// read the event argument.
		action.actionPerformed(null);
	}

	/**
	 * メニューバーから指定名のメニューを取得します。
	 * 
	 * @param mbar
	 *            CellDesignerのメニューバー
	 * @param menuName
	 *            メニュー名
	 * @return mbarの中のmenuNameのJMenu
	 */
	private static JMenu getMenu(JMenuBar mbar, String menuName) {

		// Returns the first menu whose text matches ignoring case; JMenuBar.getMenu yields null
		// for components that are not menus, and those slots are skipped.
		for (int i = 0; i < mbar.getMenuCount(); i++) {
			if (mbar.getMenu(i) == null) {
				continue;
			}
			if (!menuName.equalsIgnoreCase(mbar.getMenu(i).getText())) {
				continue;
			}
			return mbar.getMenu(i);
		}
		return null;
	}

	/**
	 * メニューから指定のアクションコマンドのメニューアイテムを取得します。
	 * 
	 * @param menu
	 *            メニュー
	 * @param actionCommand
	 *            メニューアイテム名
	 * @return menuのactionCommand:アイテム名
	 */
	private static JMenuItem getMenuItem(JMenu menu, String actionCommand) {
		// Matches on the action command, not the visible label, ignoring case; JMenu.getItem
		// returns null for separators, which are skipped.
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) == null) {
				continue;
			}
			if (!actionCommand.equalsIgnoreCase(menu.getItem(i).getActionCommand())) {
				continue;
			}
			return menu.getItem(i);
		}
		return null;
	}

	/**
	 * モデルが対象のフレームか判定します。
	 * 
	 * @param frame
	 *            対象のフレームか気になるフレーム
	 * @return frameがCellDesignerの現在のモデルの場合はtrue
	 */
	public static boolean isCurrentFrame(SBModelFrame frame) {
		// Used as a guard by the selection and coloring methods so they act only on the model the
		// user is viewing.
		return MainWindow.getLastInstance().getCurrentModel().equals(frame);
	}

	/**
	 * 指定の名前のSpeciesをハイライトします。<br>
	 * 現在の選択済みのSpeciesは選択解除されます。<br>
	 * {@code speciesCompareType}の値2のビットが立っている場合は、コンパートメントも比較対象にします。<br>
	 * 
	 * @param name 探索する対象の名前。
	 * @param compartmentName 探索する対象のコンパートメント名。{@code null}可。コンパートメントを探索対象にしない場合にも{@code null}可。
	 * @param speciesCaseSensitive 大文字、小文字判定。{@literal true}の場合は、大文字、小文字を区別します。
	 * @param speciesCompareType 比較方法。
	 * @param frame　選択するフレーム。
	 * @param plugin pluginインターフェースを実装したクラス。
	 * @throws CellDesignerPluginException
	 */
	public synchronized static void highlight(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String name,
		String compartmentName,
		int speciesCompareType,
		boolean speciesCaseSensitive)
			throws CellDesignerPluginException {

		// Fails fast when the frame is not the current model, before any search or repaint.
		if (isCurrentFrame(frame) == false) {
			throw new CellDesignerPluginException("The specified frame is not selected.");
		}

		GStructure structure = frame.getSBModel().getGStructure();
		// Exact name match, with case handled by speciesCaseSensitive; the compartment is checked
		// only when bit 2 of speciesCompareType is set, and the search itself also clears the
		// selection.
		Vector<SpeciesAlias> ges = findSpecies(plugin, structure, name, false, speciesCaseSensitive, SEARCH_CONDITION.EQUAL, false,
			isCheckCompartment(speciesCompareType), compartmentName);
		structure.deselectAll();
		boolean isFirst = true;
		for (SpeciesAlias sa : ges) {
			structure.select(sa, true, false, true);

			// Be sure to highlight
			MonoSpeciesShape mono = (MonoSpeciesShape) sa.getGFramedShape();
			// Line width and paint scheme are kept from the current painting while the color is
			// forced to black for every match.
			SpeciesShapePainting ssp = mono.getSpeciesShapePainting();
			frame.getSBModel().changeSpeciesShapePainting(
				sa, new Dimension(-1, -1),
				new SpeciesShapePainting(ssp.getLineWidth(), Color.BLACK, ssp.getPaintScheme()),
				-1,
				1,
				false, false, false, true, false);

			// Only the first match is scrolled into view, using findSpecies order: plain atoms
			// before containable atoms.
			if (isFirst) {
				frame.scrollToShow(sa, false);
				isFirst = false;
			}
		}
	}

	/**
	 * コンパートメントを比較対象にするか判定します。
	 * 
	 * @param speciesCompareType 比較方法。
	 * @return 値2のビットが立っている場合は{@literal true}。
	 */
	private static boolean isCheckCompartment(int speciesCompareType) {
		// Only bit 2 is tested: 2 and 3 give true, 0 and 1 give false, and other bits are ignored.
		return (speciesCompareType & 2) != 0;
	}

	/**
	 * 第二引数の名前でSpeciesを検索します。<br>
	 * 色を変更します。<br>
	 * <dl>
	 * <dt>注意：第三引数のindex番目を選択します。</dt>
	 * 		...<br>
	 * </dl>
	 * 
	 * @param name 探索する対象の名前。
	 * @param compartmentName 探索する対象のコンパートメント名。
	 * @param color 変更する色。
	 * @param index 検索したリストの何番目を選択するか。
	 * @param speciesCompareType 比較方法。
	 * @param speciesCaseSensitive 大文字、小文字判定。{@literal true}の場合は、大文字、小文字を区別します。
	 * @param frame　選択するフレーム。{@literal null}はだめです。
	 * @param plugin pluginインターフェースを実装したクラス。{@literal null}はだめです。
	 * @return
	 * @throws CellDesignerPluginException
	 */
	public static Map<SpeciesAlias, Color> highlightAndChangeColor(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String name,
		String compartmentName,
		Color color,
		int index,
		int speciesCompareType,
		boolean speciesCaseSensitive)
			throws CellDesignerPluginException {

		// Name and compartment are wrapped as one-element lists; a null compartmentName stays a
		// null element and then means the "default" compartment when compartments are checked.
		return highlightAndChangeColor(plugin,
			frame,
			Arrays.asList(new String[] { name }),
			Arrays.asList(new String[] { compartmentName }),
			color,
			index,
			speciesCompareType,
			speciesCaseSensitive);
	}

	/**
	 * 第二引数の名前のリストでSpeciesを検索して、色を変更します。<br>
	 * 
	 * @param name 色変更したい名前の配列。
	 * @param compartmentName 名前を検索する対象のコンパートメントの配列。{@code null}可。
	 * @param color 色変更したい色。
	 * @param index {@code name}に合致したリストの何番目を選択するか。
	 * @param speciesCompareType 比較方法。
	 * @param speciesCaseSensitive 大文字、小文字判定。{@literal true}の場合は、大文字、小文字を区別します。
	 * @param frame 変更するフレーム。
	 * @throws CellDesignerPluginException 
	 * @return 色を変更した要素とそのもとの色の組。
	 */
	public static Map<SpeciesAlias, Color> highlightAndChangeColor(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String[] names,
		String[] compartmentNames,
		Color color,
		int index,
		int speciesCompareType,
		boolean speciesCaseSensitive)
			throws CellDesignerPluginException {

		// The two arrays are paired by position, so compartmentNames must be at least as long as
		// names.
		return highlightAndChangeColor(plugin,
			frame,
			Arrays.asList(names),
			Arrays.asList(compartmentNames),
			color,
			index,
			speciesCompareType,
			speciesCaseSensitive);
	}

	/**
	 * 第二引数の名前のリストでSpeciesを検索して、色を変更します。<br>
	 * {@code index}が{@code names}の何番目にあたるのかを判定するのが大変なので、{@code index}は目的のSpeciesであることを保証しません。
	 * リストの個数が{@code index}を超えた最初のSpeciesを目的のSpeciesとします。<br>
	 * 
	 * @param name 色変更したい名前の配列。
	 * @param compartmentName 名前を検索する対象のコンパートメントの配列。{@code null}可。
	 * @param color 色変更したい色。
	 * @param index {@code name}に合致したリストの個数。
	 * @param speciesCompareType 比較方法。
	 * @param speciesCaseSensitive 大文字、小文字判定。{@literal true}の場合は、大文字、小文字を区別します。
	 * @param frame 変更するフレーム。
	 * @throws CellDesignerPluginException 
	 * @return 色を変更した要素とそのもとの色の組。
	 */
	public synchronized static Map<SpeciesAlias, Color> highlightAndChangeColor(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		java.util.List<String> names,
		java.util.List<String> compartmentNames,
		Color color,
		int index,
		int speciesCompareType,
		boolean speciesCaseSensitive)
			throws CellDesignerPluginException {

		// Guard before any change; nothing is recolored when the frame is not current.
		if (isCurrentFrame(frame) == false) {
			throw new CellDesignerPluginException("The specified frame is not selected.");
		}

		Map<SpeciesAlias, Color> colorMap = new HashMap<SpeciesAlias, Color>();
		GStructure structure = frame.getSBModel().getGStructure();
		// countIndex numbers matches across all names combined, not per name, which is why index
		// may not point at a particular name.
		int countIndex = 0;
		for (int i = 0; i < names.size(); i++) {
			// The explicit clear only runs while no match has been seen yet; once a match exists,
			// later names no longer trigger this clear.
			if (countIndex == 0) {
				structure.deselectAll();
			}
			String name = names.get(i);
			// Requires compartmentNames to be at least as long as names; each name pairs with the
			// compartment at the same position.
			String compartmentName = compartmentNames.get(i);
			Vector<SpeciesAlias> ges = findSpecies(plugin, structure, name, false, speciesCaseSensitive, SEARCH_CONDITION.EQUAL, false,
				isCheckCompartment(speciesCompareType), compartmentName);
			for (SpeciesAlias sa : ges) {
				// 変更する前の色を取得します。
				colorMap.putIfAbsent(sa, changeColor(plugin, frame, sa, color));
				// Example: index 2, where name A has two matches (counts 0 and 1) and name B has
				// one (count 2); B's alias is selected with the last flag true and scrolled into
				// view. If index is not below the total match count, nothing is scrolled.
				if (index == countIndex) {
					structure.select(sa, true, false, true);
					frame.scrollToShow(sa, false);
				} else {
					structure.select(sa, true, false, false);
				}
				countIndex++;
			}
		}
		return colorMap;
	}

	/**
	 * SpeciesAliasの色を変更します。<br>
	 * この色変更は、前方表現以外の表現はすべてにおいて色が変更されます。<br>
	 * 変更した内容が{@literal saved}でないモデルに行い場合他のSpeciesAliasと同時に色が変更
	 * されてしまうことがあります。他のSpeciesAliasにおいて色変更されている場合は先にモデルを
	 * 保存（{@literal saved}）してから色変更してください。<br>
	 * 対応策としては、{@link #changeColor(CellDesignerPlugin, SBModelFrame, SpeciesAlias[], Color[])}
	 * を推奨します。<br>
	 * 
	 * @param sa 色を変更する基準となるSpeciesAliasの前方表現。
	 * @param color 変更したい色。
	 * @param frame SpeciesAliasが属するモデル。
	 * @throws CellDesignerPluginException    
	 * @return 変更前の色。
	 * @see #changeColor(CellDesignerPlugin, SBModelFrame, SpeciesAlias[], Color[])
	 */
	public synchronized static Color changeColor(CellDesignerPlugin plugin, SBModelFrame frame, SpeciesAlias sa, Color color) throws CellDesignerPluginException {
		// A one-element list in, a one-element list of old colors out; get(0) is the alias's
		// previous color.
		return changeColor(plugin, frame, Arrays.asList(new SpeciesAlias[] { sa }), color).get(0);
	}

	/**
	 * SpeciesAliasの色を変更します。<br>
	 * この色変更は、前方表現以外の表現はすべてにおいて色が変更されます。<br>
	 * 
	 * @param saList SpeciesAliasの前方表現のリスト。{@code species}とそれに対応する{@code color}の個数が同じでなければなりません。
	 * @param color 変更したい色。
	 * @param frame SpeciesAliasが属するモデル。
	 * @throws CellDesignerPluginException    
	 * @return 変更前の色のリスト。
	 * @see #changeColor(CellDesignerPlugin, SBModelFrame, SpeciesAlias[], Color[])
	 */
	public synchronized static List<Color> changeColor(CellDesignerPlugin plugin,
		SBModelFrame frame,
		List<SpeciesAlias> saList,
		Color color)
			throws CellDesignerPluginException {

		// Every alias gets the same color; the null highlight list means none of them is selected
		// afterwards.
		Color[] colors = new Color[saList.size()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = color;
		}
		return changeColor(plugin, frame, saList, Arrays.asList(colors), null);
	}

	/**
	 * SpeciesAliasの色を変更します。<br>
	 * この色変更は、前方表現以外の表現はすべてにおいて色が変更されます。<br>
	 * 
	 * @param species SpeciesAliasの前方表現のリスト。
	 * @param color 変更したい色のリスト。
	 * @param frame SpeciesAliasが属するモデル。
	 * @throws CellDesignerPluginException    
	 * @return 変更前の色のリスト。
	 * @see #changeColor(CellDesignerPlugin, SBModelFrame, SpeciesAlias[], Color[])
	 */
	public synchronized static List<Color> changeColor(CellDesignerPlugin plugin,
		SBModelFrame frame,
		SpeciesAlias[] saList,
		Color[] color)
			throws CellDesignerPluginException {

		// The arrays are paired by position, so color needs at least as many entries as saList.
		return changeColor(plugin, frame, Arrays.asList(saList), Arrays.asList(color), null);
	}

	/**
	 * SpeciesAliasの色を変更します。<br>
	 * この色変更は、前方表現以外の表現はすべてにおいて色が変更されます。<br>
	 * {@code highlightList}で{@literal true}が指定されたSpeciesが選択状態になり、その最初のSpeciesが表示されます。<br>
	 * modelに格納されているspeciesの総数とspeciesに格納されている数は一致しません。<br>
	 * 
	 * @param saList SpeciesAliasの前方表現のリスト。
	 * @param color 変更したい色のリスト。
	 * @param frame SpeciesAliasが属するモデル。
	 * @throws CellDesignerPluginException    
	 * @return 変更前の色のリスト。
	 * @see #changeColor(CellDesignerPlugin, SBModelFrame, SpeciesAlias[], Color[])
	 */
	public synchronized static List<Color> changeColor(CellDesignerPlugin plugin,
		SBModelFrame frame,
		List<SpeciesAlias> saList,
		List<Color> color,
		List<Boolean> highlightList)
			throws CellDesignerPluginException {

		// Checked before the try, so this guard's exception is not wrapped a second time.
		if (isCurrentFrame(frame) == false) {
			throw new CellDesignerPluginException("The specified frame is not selected.");
		}

		try {
			// この色変更は、前方表現以外の表現はすべてにおいて色が変更されます。
			List<Color> colorList = new ArrayList<Color>(saList.size());
			for (int i = 0; i < saList.size(); i++) {
				SpeciesAlias sa = saList.get(i);
				Color newColor = color.get(i);
				// The cast assumes a mono species shape; any other shape type ends in an exception
				// wrapped by the catch below.
				MonoSpeciesShape mono = (MonoSpeciesShape) sa.getGFramedShape();

				// 大きさ変更。別に今の大きさそのままでいいけど一応
				Point2D.Double size = sa.getFrameSize();

				// 現在の色を保持
				SpeciesShapePainting ssp = mono.getSpeciesShapePainting();
				Color oldColor = ssp.getColor();

				// テキストの大きさ。標準の値でいい?
				int fs = 11;
				if (sa instanceof LayerSpeciesAlias) {
					LayerMonoSpeciesShape shape = (LayerMonoSpeciesShape) sa.getGFramedShape();
					fs = shape.getLayerTextFontSize();
				}
				// Only the color changes: line width and paint scheme are copied from the old
				// painting.
				frame.getSBModel().changeSpeciesShapePainting(
					sa, new Dimension((int) size.x, (int) size.y),
					new SpeciesShapePainting(ssp.getLineWidth(), newColor, ssp.getPaintScheme()),
					fs,
					2,
					false, false, false, true, false);
				// Old colors are added in input order, so result position i belongs to saList
				// position i.
				colorList.add(oldColor);
			}

			GStructure structure = frame.getSBModel().getGStructure();
			// The selection is always cleared, even when nothing is highlighted afterwards.
			structure.deselectAll();
			boolean isFirst = true;
			for (int i = 0; i < saList.size(); i++) {
				SpeciesAlias sa = saList.get(i);
				// A null highlight list selects nothing; a non-null list needs an entry for every
				// alias.
				boolean highlight = highlightList == null ? false : highlightList.get(i);
				if (highlight) {
					structure.select(sa, true, false, true);
					// Only the first highlighted alias is scrolled into view so the view does not
					// jump across several aliases.
					if (isFirst) {
						frame.scrollToShow(sa, false);
						isFirst = false;
					}
				}
			}

			return colorList;
		} catch (Throwable e) {
			throw new CellDesignerPluginException(e);
		}
	}

	/**
	 * 指定のSpeciesAliasを移動します。<br>
	 * 
	 * @param frame SpeciesAliasが属するモデル。
	 * @param sa 対象のSpeciesAlias。
	 * @param point 移動先の座標。
	 * @param updateLinks 現在は使用されません。
	 * @throws CellDesignerPluginException    
	 */
	public static void moveSpeciesAlias(SBModelFrame frame, SpeciesAlias sa, Point point, boolean updateLinks)
		throws CellDesignerPluginException {

		// Integer point coordinates are widened to double; updateLinks is handed on but does not
		// affect the move.
		moveSpeciesAlias(frame, sa, point.x, point.y, updateLinks);
	}

	/**
	 * 指定のSpeciesAliasを移動します。<br>
	 * 
	 * @param frame SpeciesAliasが属するモデル。
	 * @param sa 対象のSpeciesAlias。
	 * @param x X座標。
	 * @param y Y座標。
	 * @param updateLinks 現在は使用されません。
	 * @throws CellDesignerPluginException    
	 */
	public static void moveSpeciesAlias(SBModelFrame frame, SpeciesAlias sa, double x, double y, boolean updateLinks)
		throws CellDesignerPluginException {
		try {
			// The move is done by the drawing structure of the frame's model with the last flag
			// set to true.
			frame.getSBModel().getGStructure().move(sa, x, y, true);
		} catch (NullPointerException e) {
			// A NullPointerException from a missing model, structure or alias is reported as an
			// unknown alias, naming it when sa is non-null.
			throw new CellDesignerPluginException(
				"CDUtilities#moveSpeciesAlias(SBModelFrame, SpeciesAlias, double, double, boolean) Not found speciesAlias. SpeciesAlias["
					+ (sa == null ? null : sa.getName()) + "]", e);
		}
	}

	/**
	 * 対象のSpeciesAliasが同じかを判定します。
	 * IDをもとにして判定します。null同士の場合はtrueと判定します。
	 * 
	 * @param sa1
	 * @param sa2
	 * @return sa1 のIDとsa2 のIDが同じならtrue
	 */
	private static boolean isSameSpeciesAlias(SpeciesAlias sa1, SpeciesAlias sa2) {
		// Aliases are compared by their name, which holds the alias ID; sa2 must not be null.
		return isSameSpeciesAlias(sa1, sa2.getName());
	}

	/**
	 * 対象のSpeciesAliasが同じかを判定します。
	 * IDをもとにして判定します。null同士の場合はtrueと判定します。
	 * 
	 * @param sa precedence
	 * @param psa target
	 * @return object のIDとtarget のIDが同じならtrue
	 */
	private static boolean isSameSpeciesAlias(SpeciesAlias sa, PluginSpeciesAlias psa) {
		// The plugin alias is compared through its alias ID against the real alias's name.
		return isSameSpeciesAlias(sa, psa.getAliasID());
	}

	/**
	 * 対象のSpeciesAliasが同じかを判定します。
	 * IDをもとにして判定します。null同士の場合はtrueと判定します。
	 * 
	 * @param sa precedence
	 * @param psaId target
	 * @return object のIDとtarget のIDが同じならtrue
	 */
	private static boolean isSameSpeciesAlias(SpeciesAlias sa, String psaId) {
		// どちらか一方だけがnullの場合もfalseであることに注意
		return ((sa.getName() == null && psaId == null)
			|| (sa.getName() != null && sa.getName().equals(psaId)));
	}

	/**
	 * 指定のPluginSpeciesAliasに対応するSpeciesAliasを取得します。<br>
	 * 
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のSBフレーム。
	 * @param psa 対象のPluginSpeciesAlias。
	 * @return 対応するSpeciesAlias。指定のIDが存在しない場合は{@code null}。
	 * @throws CellDesignerPluginException
	 */
	public static SpeciesAlias findSpeciesAlias(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		PluginSpeciesAlias psa)
			throws CellDesignerPluginException {

		// Case-sensitive exact name search with no compartment filter, so aliases of the same name
		// in any compartment are candidates.
		boolean speciesCaseSensitive = true;
		boolean isCheckCompartment = false;

		// Checked outside the try so the caller gets this message rather than a wrapped
		// NullPointerException.
		if (psa == null) {
			throw new CellDesignerPluginException("SpeciesAlias cannot be null.");
		}
		try {
			GStructure structure = frame.getSBModel().getGStructure();
			// Several aliases can share a display name, so the name search only narrows the
			// candidates and the alias ID picks the exact one.
			List<SpeciesAlias> speciesAliasList =
				findSpecies(
					plugin,
					structure,
					psa.getName(),
					false,
					speciesCaseSensitive,
					SEARCH_CONDITION.EQUAL,
					false,
					isCheckCompartment,
					null);
			for (SpeciesAlias speciesAlias : speciesAliasList) {
				if (isSameSpeciesAlias(speciesAlias, psa)) {
					return speciesAlias;
				}
			}
			// Null when no alias of that name carries the requested ID.
			return null;
		} catch (Throwable e) {
			throw new CellDesignerPluginException(e);
		}
	}

	/**
	 * 指定名のSpeciesに対応するSpeciesAliasを取得します。<br>
	 * 
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のSBフレーム。
	 * @param name Speciesの名前。
	 * @param compartmentName コンパートメント名。{@code null}可。
	 * @param psa 対象のPluginSpeciesAlias。
	 * @return 対応するSpeciesAlias。指定のIDが存在しない場合は{@code null}。
	 * @throws CellDesignerPluginException
	 */
	public static SpeciesAlias findSpeciesAlias(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String name,
		String compartmentName,
		PluginSpeciesAlias psa)
			throws CellDesignerPluginException {
		// Only the alias ID of psa is used; name and compartment come from the caller.
		return findSpeciesAlias(plugin, frame, name, compartmentName, psa.getAliasID());
	}

	/**
	 * 指定名のSpeciesに対応するSpeciesAliasを取得します。<br>
	 * 
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のSBフレーム。
	 * @param name Speciesの名前。
	 * @param compartmentName コンパートメント名。{@code null}可。
	 * @param aliasId 対象のSpeciesAliasのID。
	 * @return 対応するSpeciesAlias。指定のIDが存在しない場合は{@code null}。
	 * @throws CellDesignerPluginException
	 */
	public static SpeciesAlias findSpeciesAlias(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String name,
		String compartmentName,
		String aliasId)
			throws CellDesignerPluginException {

		// Name and compartment narrow the candidates, then the first with a matching alias ID is
		// returned.
		List<SpeciesAlias> species = findSpecies(plugin, frame, name, compartmentName);
		for (SpeciesAlias speciesAlias : species) {
			if (isSameSpeciesAlias(speciesAlias, aliasId)) {
				return speciesAlias;
			}
		}
		return null;
	}

	/**
	 * 指定名のSpeciesを取得します。<br>
	 * {@code compartmentName}は{@code null}可です。<br>
	 * {@code compartmentName}が{@code null}の場合は、デフォルトのコンパートメントから検索します。<br>
	 * 
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のSBフレーム。
	 * @param name Speciesの名前。
	 * @param compartmentName　コンパートメント名。{@code null}可。
	 * @return 対応するSpeciesAliasの最初の1つ。指定の名前が存在しない場合は{@code null}。
	 * @throws CellDesignerPluginException
	 */
	public static SpeciesAlias findFirstSpeciesAlias(
		CellDesignerPlugin plugin, SBModelFrame frame, String name,
		String compartmentName)
			throws CellDesignerPluginException {

		// First in search order, which places plain atoms before containable atoms.
		List<SpeciesAlias> species = findSpecies(plugin, frame, name, compartmentName);
		return species.size() == 0 ? null : species.get(0);
	}

	/**
	 * 指定名のSpeciesを取得します。<br>
	 * {@code compartmentName}は{@code null}可です。<br>
	 * {@code compartmentName}が{@code null}の場合は、デフォルトのコンパートメントから検索します。<br>
	 * 
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のSBフレーム。
	 * @param name Speciesの名前。
	 * @param compartmentName　コンパートメント名。{@code null}可。
	 * @return 対応するSpeciesAliasのリスト。
	 * @throws CellDesignerPluginException
	 * @see #findFirstSpeciesAlias(CellDesignerPlugin, SBModelFrame, String, String)
	 */
	public static List<SpeciesAlias> findSpecies(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String name,
		String compartmentName)
			throws CellDesignerPluginException {

		// Compartment checking is always on here: a null or empty compartmentName, or one that
		// matches no compartment name, limits results to aliases whose species compartment is
		// "default".
		boolean speciesCaseSensitive = true;
		boolean isCheckCompartment = true;

		try {
			GStructure structure = frame.getSBModel().getGStructure();
			return findSpecies(
				plugin,
				structure,
				name,
				false,
				speciesCaseSensitive,
				SEARCH_CONDITION.EQUAL,
				false,
				isCheckCompartment,
				compartmentName);

		} catch (Throwable e) {
			// Any failure, including a missing model or structure, is wrapped into the plugin
			// exception.
			throw new CellDesignerPluginException(e);
		}
	}

	/**
	 * 指定名のSpeciesを取得します。<br>
	 * @param plugin プラグインオブジェクト。
	 * @param structure 対象のGStructure。
	 * @param searchingfor 対象のID。
	 * @param bID searchingforがIDの場合はtrue SpeciesNameの場合はfalse
	 * @param casesensitive 大文字・小文字を区別する場合はtrue
	 * @param matchFlag searchingforに対する比較条件
	 * @param single 未使用
	 * @param checkCompartment コンパートメントを判定するか
	 * @param compartmentName 判定するコンパートメント名
	 * @return 対応するSpeciesAliasのリスト。
	 * @throws CellDesignerPluginException
	 */
	@SuppressWarnings("unchecked")
	private static Vector<SpeciesAlias> findSpecies(
		CellDesignerPlugin plugin,
		GStructure structure,
		String searchingfor,
		boolean bID,
		boolean casesensitive,
		SEARCH_CONDITION matchFlag,
		boolean single,
		boolean checkCompartment,
		String compartmentName)
			throws CellDesignerPluginException {
		try {
			// Every search clears the current selection, so callers select the results afterwards.
			structure.deselectAll();

			Vector<GElement> speciesAliasList = new Vector<GElement>();

			// Atoms are gathered before containable atoms; that order decides which match counts
			// as first for callers.
			Vector<GElement> atoms = structure.getAtoms();
			if (atoms != null) {
				speciesAliasList.addAll(atoms);
			}

			Vector<GElement> complexs = structure.getContainableAtoms();
			if (complexs != null) {
				speciesAliasList.addAll(complexs);
			}

			// コンパートメント名からIDに変換します。
			String compartmentId = null;
			// Compartment names are resolved in the plugin's selected model, not in the frame's
			// model; the first compartment with an equal name supplies the ID.
			if (checkCompartment && isEmpty(compartmentName) == false) {
				PluginListOf compartments = plugin.getSelectedModel().getListOfCompartments();
				for (int i = 0; i < compartments.size(); i++) {
					PluginCompartment pc = (PluginCompartment) compartments.get(i);
					if (compartmentName.equals(pc.getName())) {
						compartmentId = pc.getId();
						break;
					}
				}
			}

			Vector<SpeciesAlias> matched = new Vector<SpeciesAlias>();
			for (int i = 0; i < speciesAliasList.size(); i++) {
				if (speciesAliasList.elementAt(i) instanceof SpeciesAlias == false) {
					continue;
				}
				String some = null;
				SpeciesAlias alias = ((SpeciesAlias) speciesAliasList.elementAt(i));

				// An alias passes when compartments are not checked, when no ID was resolved and
				// its species sits in "default", or when its species compartment equals the
				// resolved ID.
				boolean isSameCompartment =
					checkCompartment == false
						|| (compartmentId == null
									&& "default".equals(alias.getOriginalSpecies().getCompartment()))
						|| (compartmentId != null
									&& compartmentId.equals(alias.getOriginalSpecies().getCompartment()));

				if (isSameCompartment == false) {
					continue;
				}
				// With bID the species ID is compared; otherwise the displayed name comes from a
				// mono species property, and other property types give null and are skipped.
				if (bID) {
					some = alias.getOriginalSpecies().getId();
				} else {
					SpeciesProperty property = ((SpeciesShape) alias.getGFramedShape()).getProperty();
					if (property instanceof MonoSpeciesProperty) {
						some = ((MonoSpeciesProperty) property).getName();
					}
				}

				if (some == null) {
					continue;
				}

				// Only the string comparison remains here; single does not affect the search.
				if (isMatch(some, searchingfor, casesensitive, matchFlag)) {
					matched.add(alias);
				}
			}
			return matched;
		} catch (Throwable e) {
			throw new CellDesignerPluginException(e);
		}
	}

	/**
	 * SpeciesAliasが複合体の場合はtrue
	 * 
	 * @param alias
	 *            対象のSpeciesAlias。
	 * @return trueならComplex、falseならORの分子です。
	 */
	public static boolean isComplex(SpeciesAlias alias) {
		// Decided purely by type: an alias that is a GContainableAtom counts as a complex.
		return alias instanceof GContainableAtom;
	}

	/**
	 * PluginSpeciesAliasが複合体の場合はtrue
	 * 
	 * @param frame
	 *            対象のSBフレーム。
	 * @param palias
	 *            対象のPluginSpeciesAlias。
	 * @return trueならComplex、falseならORの分子です。
	 */
	public static boolean isComplex(SBModelFrame frame, PluginSpeciesAlias palias) {
		// An alias that cannot be resolved in the frame's model is reported as not a complex.
		SpeciesAlias alias = getRealSpeciesAlias(frame, palias);
		if (alias == null) {
			return false;
		}
		return isComplex(alias);
	}

	/**
	 * SpeciesAliasが複合体の中身の一覧に含まれる場合はtrue
	 * 
	 * @param alias
	 *            対象のSpeciesAlias。
	 * @return trueならComplexに含まれる、falseならORの分子です。
	 */
	public static boolean isInComplex(SpeciesAlias alias) {
		// Membership comes from the alias itself, not from any complex's geometry.
		return alias.isIncludedInComplex();
	}

	/**
	 * PluginSpeciesAliasが複合体の中身の一覧に含まれる場合はtrue
	 * 
	 * @param frame
	 *            対象のSBフレーム。
	 * @param palias
	 *            対象のPluginSpeciesAlias。
	 * @return trueならComplexに含まれる、falseならORの分子です。
	 */
	public static boolean isInComplex(SBModelFrame frame, PluginSpeciesAlias palias) {
		// An unresolvable alias is reported as not being inside a complex.
		SpeciesAlias alias = getRealSpeciesAlias(frame, palias);
		if (alias == null) {
			return false;
		}
		return isInComplex(alias);
	}

	/**
	 * {@code complex}が複合体で、{@code inComplex}が複合体に含まれる{@code SpeciesAlias}であり、
	 * {@code complex}の枠が{@code inComplex}の枠を包含する場合に{@literal true}を返します。
	 * 
	 * @param complex 複合体の判定をしたい複合体。
	 * @param inComplex 複合体に含まれ得る{@code SpeciesAlias}。
	 * @return 上記の条件を満たす場合は{@literal true}。
	 */
	public static boolean contains(SpeciesAlias complex, SpeciesAlias inComplex) {
		// Both type tests run before any geometry is read, so a non-complex container or a
		// top-level alias always gives false.
		if (isComplex(complex) == false) {
			return false;
		}
		if (isInComplex(inComplex) == false) {
			return false;
		}
		// A true result means the complex's frame encloses inComplex's frame. A null frame on the
		// complex gives false.
		if (complex.getFrameBounds() != null &&
			complex.getFrameBounds().contains(inComplex.getFrameBounds())) {
			// Enclosure is tested on frame rectangles only, so an alias inside a nested complex
			// also counts as contained by the outer one.
			return true;
		}
		return false;
	}

	/**
	 * 指定のComplexに含まれる{@code SpeciesAlias}のリストを返します。
	 * @param plugin プラグイン。
	 * @param structure コンテンツファイル。
	 * @param complexSa 取得したい複合体。
	 * @return 指定の複合体に含まれる{@code SpeciesAlias}のリスト。
	 * @throws CellDesignerPluginException
	 */
	@SuppressWarnings("unchecked")
	public static Vector<SpeciesAlias> findSpeciesInComplex(CellDesignerPlugin plugin,
		GStructure structure,
		SpeciesAlias complexSa) throws CellDesignerPluginException {

		// The null check comes before the try so the caller gets this message rather than a
		// wrapped error.
		if (complexSa == null) {
			throw new CellDesignerPluginException("Complex cannot be null.");
		}

		try {
			// Clears the current selection, the same side effect as the species search.
			structure.deselectAll();

			Vector<GElement> speciesAliasList = new Vector<GElement>();

			Vector<GElement> atoms = structure.getAtoms();
			if (atoms != null) {
				speciesAliasList.addAll(atoms);
			}

			Vector<GElement> complexs = structure.getContainableAtoms();
			if (complexs != null) {
				speciesAliasList.addAll(complexs);
			}

			Vector<SpeciesAlias> matched = new Vector<SpeciesAlias>();
			for (int i = 0; i < speciesAliasList.size(); i++) {
				if (speciesAliasList.elementAt(i) instanceof SpeciesAlias == false) {
					continue;
				}
				SpeciesAlias alias = (SpeciesAlias) speciesAliasList.elementAt(i);
				// The complex itself is skipped by name, since its own bounds would otherwise
				// count as containing it.
				if (isSameSpeciesAlias(complexSa, alias)) {
					continue;
				}
				// Candidates must be flagged as inside some complex and lie within this complex's
				// frame.
				if (contains(complexSa, alias)) {
					matched.add(alias);
				}
			}
			return matched;
		} catch (Throwable e) {
			throw new CellDesignerPluginException(e);
		}
	}

	/**
	 * SBModel中の指定反応IDのReactionを選択します。<br>
	 * scrollがtrueの場合は反応が表示されるようにスクロールします。
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のモデル。
	 * @param reactionId 選択するPluginReactionのID。
	 * @param highlight true：反応を強調表示する false：非強調表示
	 * @param scroll true：画面をスクロールさせる false
	 * @throws CellDesignerPluginException
	 */
	public static void selectReaction(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String reactionId,
		boolean highlight,
		boolean scroll)
			throws CellDesignerPluginException {
		// A single ID is wrapped in a one-element list.
		selectReaction(plugin, frame, Arrays.asList(new String[] { reactionId }), highlight, scroll);
	}

	/**
	 * SBModel中の指定反応IDのReactionを選択します。<br>
	 * scrollがtrueの場合は反応が表示されるようにスクロールします。
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のモデル。
	 * @param reactionIds 選択するPluginReactionのIDの配列。
	 * @param highlight true：反応を強調表示する false：非強調表示
	 * @param scroll true：画面をスクロールさせる false
	 * @throws CellDesignerPluginException
	 */
	public static void selectReaction(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String[] reactionIds,
		boolean highlight,
		boolean scroll)
			throws CellDesignerPluginException {
		// The array is wrapped as a list view before delegating.
		selectReaction(plugin, frame, Arrays.asList(reactionIds), highlight, scroll);
	}

	/**
	 * SBModel中の指定反応IDのReactionを選択します。<br>
	 * scrollがtrueの場合は反応が表示されるようにスクロールします。
	 * @param plugin プラグインオブジェクト。
	 * @param frame 対象のモデル。
	 * @param reactionIds 選択するPluginReactionのIDのリスト。
	 * @param highlight true：反応を強調表示する false：非強調表示
	 * @param scroll true：画面をスクロールさせる false
	 * @throws CellDesignerPluginException
	 */
	public static void selectReaction(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		List<String> reactionIds,
		boolean highlight,
		boolean scroll)
			throws CellDesignerPluginException {

		List<ReactionLink> links = null;

		for (String reactionId : reactionIds) {
			if (links == null) {
				// The first result list is reused and later results are appended to it;
				// findReaction throws when the frame is not the current model.
				links = findReaction(plugin, frame, reactionId);
			} else {
				links.addAll(findReaction(plugin, frame, reactionId));
			}
		}
		// No matching link means nothing is selected or scrolled.
		if (links == null || links.size() == 0) {
			return;
		}
		GStructure structure = frame.getSBModel().getGStructure();
		for (ReactionLink link : links) {
			// Only base links are selected; when scroll is true each base link is scrolled to in
			// turn, so the view ends on the last one.
			if (link.isBaseLink()) {
				structure.select(link, true, false, highlight);
				if (scroll) {
					frame.scrollToShow(link, false);
				}
			}
		}
	}

	/**
	 * SBModel中の指定反応IDのReactionのリンクを取得します。
	 * 
	 * @param plugin
	 *            プラグインオブジェクト。
	 * @param frame
	 *            対象のモデル。
	 * @param reactionId
	 *            反応ID。
	 * @return 指定反応IDのReactionLinkのリスト
	 * @throws CellDesignerPluginException
	 */
	public static List<ReactionLink> findReaction(
		CellDesignerPlugin plugin,
		SBModelFrame frame,
		String reactionId)
			throws CellDesignerPluginException {

		// Guard so links are only looked up in the model on screen.
		if (isCurrentFrame(frame) == false) {
			throw new CellDesignerPluginException("The specified frame is not selected.");
		}

		List<ReactionLink> links = new ArrayList<ReactionLink>();
		GStructure structure = frame.getSBModel().getGStructure();
		// Links are matched by their parent reaction's ID; a null ID matches only reactions whose
		// ID is also null.
		for (Object obj : structure.getLinks()) {
			if (obj instanceof GLink == false) {
				continue;
			}
			ReactionLink link = (ReactionLink) obj;
			// A reaction drawn with several links contributes all of them, which selectReaction
			// then filters down to base links.
			if ((reactionId == null && link.getParentReaction().getId() == null)
				|| (reactionId != null && reactionId.equals(link.getParentReaction().getId()))) {
				links.add(link);
			}
		}
		return links;
	}

	/**
	 * すべてのSBSymbolとLinkを非選択状態にします。
	 * 
	 * @param plugin
	 *            プラグインオブジェクト。
	 * @param frame
	 *            対象のSBフレーム。
	 */
	public static void deselectAll(CellDesignerPlugin plugin, SBModelFrame frame) {
		// Clears species, compartments and links alike, and needs no current-frame check.
		frame.getSBModel().getGStructure().deselectAll();
	}

	/**
	 * 文字列を比較します。
	 * 
	 * @param anyInput
	 *            Any word:anyword
	 * @param searchingforInput
	 *            What you is searching for
	 * @param casesensitive
	 *            casesensitive When it will be include in case sensitive, the
	 *            value is true, or it return false
	 * @param matchFlag
	 *            matching condition: equal, include, begin with or end with
	 * @return whether anyword is containing searchingfor
	 */
	private final static boolean isMatch(String anyInput,
		String searchingforInput,
		boolean casesensitive,
		SEARCH_CONDITION matchFlag) {
		// A null on either side is never a match.
		if (anyInput == null || searchingforInput == null) {
			return false;
		}
		String any = new String(anyInput);
		String searchingfor = new String(searchingforInput);
		// Both sides are lower-cased when case is ignored, so "ATP" matches "atp" under EQUAL.
		if (!casesensitive) {
			any = new String(anyInput.toLowerCase());
			searchingfor = new String(searchingforInput.toLowerCase());
		}
		if (SEARCH_CONDITION.EQUAL.equals(matchFlag)) {
			if (any.equals(searchingfor)) {
				return true;
			}
		} else if (SEARCH_CONDITION.INCLUDE.equals(matchFlag)) {
			// Substring test: "pATPase" includes "ATP" when case-sensitive.
			if (any.indexOf(searchingfor) != -1) {
				return true;
			}
		} else if (SEARCH_CONDITION.BEGIN_WITH.equals(matchFlag)) {
			// Prefix test: "ATPase" begins with "ATP".
			if (any.startsWith(searchingfor)) {
				return true;
			}
		} else if (SEARCH_CONDITION.END_WITH.equals(matchFlag)) {
			// Suffix test: "pATP" ends with "ATP"; a null or unknown condition falls through to
			// false.
			if (any.endsWith(searchingfor)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 文字列がnull　もしくは　""の判定を行う。<br>
	 * 単なるnullの判定メソッド。
	 * 
	 * @param str nullの判定する文字列。
	 * @return {@code str}がnull or ""ならtrue
	 */
	private static boolean isEmpty(String str) {
		// Used to decide whether a compartment name needs resolving to an ID.
		return (str == null || str.length() == 0);
	}

	/**
	 * SpeciesAliasから対応するPluginSpeciesAliasへ変換します。
	 * 
	 * @param model モデル。SpeciesAliasが存在するモデル。{@code sa}が存在しないモデルでは正常動作保証できません。
	 * @param sa 取得したいPluginSpeciesAliasの前方表現。
	 * @return SpeciesAliasに対応するPluginSpeciesAlias。
	 */
	public static PluginSpeciesAlias toPluginSpeciesAlias(SBModel model, SpeciesAlias sa) {
		// The species annotation is read through the libSBML helper, then a plugin species is
		// built from species and annotation, and finally the plugin alias is built from the alias
		// and that plugin species.
		SpeciesAnnotation annotation = (SpeciesAnnotation) LibSBMLUtil.getAnnotation(model, sa.getOriginalSpecies(), null);
		PluginSpecies ps = PluginSBaseConverter.convertToPluginSpecies(sa.getOriginalSpecies(), annotation);
		PluginSpeciesAlias psa = PluginSBaseConverter.convertToPluginSpeciesAlias(sa, ps);
		return psa;
	}

	/**
	 * すべてのSpeciesを削除します。
	 * {@code Species}に対応する{@code SpeciesAlias}も同時に削除されます。
	 * @param plugin プラグイン。
	 * @param pm モデル。
	 */
	public static void removeAllSpecies(CellDesignerPlugin plugin, PluginModel pm) {

		// Iterates a snapshot array, so removals do not disturb the loop; each species is removed
		// by ID and the plugin is notified after each removal.
		for (PluginSBase base : pm.getListOfSpecies().toArray()) {
			PluginSpecies p = (PluginSpecies) base;
			pm.removeSpecies(p.getId());
			plugin.notifySBaseDeleted(p);
		}
	}

	/**
	 * {@code SpeciesType}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllSpeciesTypes(CellDesignerPlugin plugin, PluginModel pm) {
		// Handled by the newer-host helper rather than directly here.
		getV41().removeAllSpeciesTypes(plugin, pm);
	}

	/**
	 * {@code Compartment}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllCompartments(CellDesignerPlugin plugin, PluginModel pm) {
		// Compartments are removed by object, not by ID, with a notification after each.
		for (PluginSBase base : pm.getListOfCompartments().toArray()) {
			PluginCompartment p = (PluginCompartment) base;
			pm.removeCompartment(p);
			plugin.notifySBaseDeleted(p);
		}
	}

	/**
	 * {@code CompartmentType}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllCompartmentTypes(CellDesignerPlugin plugin, PluginModel pm) {
		// Handled by the newer-host helper.
		getV41().removeAllCompartmentTypes(plugin, pm);
	}

	/**
	 * {@code Constraint}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllConstraints(CellDesignerPlugin plugin, PluginModel pm) {
		// Handled by the newer-host helper.
		getV41().removeAllConstraints(plugin, pm);
	}

	/**
	 * {@code Event}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllEvents(CellDesignerPlugin plugin, PluginModel pm) {
		// Snapshot iteration as above, with a deletion notice per event.
		for (PluginSBase base : pm.getListOfEvents().toArray()) {
			PluginEvent p = (PluginEvent) base;
			pm.removeEvent(p);
			plugin.notifySBaseDeleted(p);
		}
	}

	/**
	 * {@code FunctionDefinition}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllFunctionDifinitions(CellDesignerPlugin plugin, PluginModel pm) {
		// Snapshot iteration as above, with a deletion notice per function definition.
		for (PluginSBase base : pm.getListOfFunctionDefinitions().toArray()) {
			PluginFunctionDefinition p = (PluginFunctionDefinition) base;
			pm.removeFunctionDefinition(p);
			plugin.notifySBaseDeleted(p);
		}
	}

	/**
	 * {@code InitialAssignment}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllInitialAssignments(CellDesignerPlugin plugin, PluginModel pm) {
		// Handled by the newer-host helper.
		getV41().removeAllInitialAssignments(plugin, pm);
	}

	/**
	 * {@code Parameter}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllParameters(CellDesignerPlugin plugin, PluginModel pm) {
		// Snapshot iteration as above, with a deletion notice per parameter.
		for (PluginSBase base : pm.getListOfParameters().toArray()) {
			PluginParameter p = (PluginParameter) base;
			pm.removeParameter(p);
			plugin.notifySBaseDeleted(p);
		}
	}

	/**
	 * {@code Rule}をすべて消します。
	 * 
	 * @param plugin
	 * @param pm
	 */
	public static void removeAllRules(CellDesignerPlugin plugin, PluginModel pm) {
		// Snapshot iteration as above, with a deletion notice per rule.
		for (PluginSBase base : pm.getListOfRules().toArray()) {
			PluginRule p = (PluginRule) base;
			pm.removeRule(p);
			plugin.notifySBaseDeleted(p);
		}
	}

	/**
	 * 指定の{@code SpeciesAlias}を削除します。
	 * {@code SpeciesAlias}のリストに複合体が含まれる場合は、複合体の削除を優先して複合体の子供の削除をしないことに注意。
	 * @param plugin plugin
	 * @param frame SpeciesAliasが存在するモデル。
	 * @param model modelで削除したいSpeciesAliasのリスト。
	 * @throws CellDesignerPluginException
	 */
	public static void removeSpeciesAlias(CellDesignerPlugin plugin,
		final SBModelFrame frame,
		PluginModel model,
		PluginSpeciesAlias[] speciesAlias)
			throws CellDesignerPluginException {

		// 複合体を先に削除して、複合体の中身は後から削除したいため
		// 並び順をそれに合う形にします。
		Comparator<PluginSpeciesAlias> complexComparator = new Comparator<PluginSpeciesAlias>() {
			// Resolved real aliases are cached per comparator, so each plugin alias is looked up
			// in the model at most once while sorting.
			private Map<PluginSpeciesAlias, SpeciesAlias> m;

			@Override
			public int compare(PluginSpeciesAlias o1, PluginSpeciesAlias o2) {
				if (m == null) {
					m = new HashMap<PluginSpeciesAlias, SpeciesAlias>();
				}
				SpeciesAlias sa1 = m.get(o1);
				if (sa1 == null) {
					sa1 = getRealSpeciesAlias(frame, o1);
					m.put(o1, sa1);
				}
				SpeciesAlias sa2 = m.get(o2);
				if (sa2 == null) {
					sa2 = getRealSpeciesAlias(frame, o2);
					m.put(o2, sa2);
				}

				// An alias that cannot be resolved is null and counts as a non-complex, because
				// isComplex tests the type.
				boolean sa1_isComplex = isComplex(sa1);
				boolean sa2_isComplex = isComplex(sa2);
				// Complexes sort before non-complexes.
				if (sa1_isComplex && sa2_isComplex == false) {
					return -1;
				}
				if (sa1_isComplex == false && sa2_isComplex) {
					return 1;
				}
				// 複合体同士の場合
				if (contains(sa1, sa2)) {
					return 1;
				}
				if (contains(sa2, sa1)) {
					return -1;
				}
				// The alias ID settles all other cases; equal IDs compare as 0, which makes the
				// TreeSet treat them as one entry.
				return o1.getAliasID().compareTo(o2.getAliasID());
			}
		};
		Comparator<PluginSpeciesAlias> orComparator = new Comparator<PluginSpeciesAlias>() {
			private Map<PluginSpeciesAlias, SpeciesAlias> m;

			@Override
			public int compare(PluginSpeciesAlias o1, PluginSpeciesAlias o2) {
				if (m == null) {
					m = new HashMap<PluginSpeciesAlias, SpeciesAlias>();
				}
				SpeciesAlias sa1 = m.get(o1);
				if (sa1 == null) {
					sa1 = getRealSpeciesAlias(frame, o1);
					m.put(o1, sa1);
				}
				SpeciesAlias sa2 = m.get(o2);
				if (sa2 == null) {
					sa2 = getRealSpeciesAlias(frame, o2);
					m.put(o2, sa2);
				}
				boolean sa1_isComplex = isComplex(sa1);
				boolean sa2_isComplex = isComplex(sa2);
				if (sa1_isComplex && sa2_isComplex == false) {
					return 1;
				}
				if (sa1_isComplex == false && sa2_isComplex) {
					return -1;
				}
				// 複合体同士の場合
				if (contains(sa2, sa1)) {
					return 1;
				}
				if (contains(sa1, sa2)) {
					return -1;
				}
				return o1.getAliasID().compareTo(o2.getAliasID());
			}
		};
		// The TreeSet both orders the aliases by the comparator and drops entries the comparator
		// ranks as equal.
		Set<PluginSpeciesAlias> binary = new TreeSet<PluginSpeciesAlias>(complexComparator);

		for (PluginSpeciesAlias psa : speciesAlias) {
			// A duplicate is reported on the console and skipped.
			if (binary.contains(psa)) {
				System.out.println("Contains... ");
				continue;
			}
			binary.add(psa);
		}

		PluginListOf listOfSpeciesAlias = model.getListOfAllSpeciesAlias();

		System.out.println("Removing complex species ...");
		boolean foundComplex = false;
		// Aliases are removed in comparator order, so complexes come before plain aliases.
		for (PluginSpeciesAlias psa : binary) {
			System.out.println(
				"   >>> Normal Species and Complex Species "
					+ psa.getSpecies().getId() + "."
					+ psa.getSpecies().getName() + " "
					+ psa.getAliasID() + "."
					+ psa.getName() + " ("
					+ psa.getSpecies().getCompartment() + ")");
			PluginSpeciesAlias psa2 = null;
			// Once a complex has been removed, the model is fetched again from the plugin and the
			// alias is looked up again by alias ID in the fresh list; an alias no longer present
			// leaves psa2 null and is skipped.
			if (foundComplex) {
				model = plugin.getSelectedModel();
				listOfSpeciesAlias = model.getListOfAllSpeciesAlias();
				for (PluginSBase base : listOfSpeciesAlias.toArray()) {
					PluginSpeciesAlias newPsa = (PluginSpeciesAlias) base;
					if (newPsa.getAliasID().equals(psa.getAliasID())) {
						psa2 = newPsa;
						break;
					}
				}
			} else {
				psa2 = psa;
			}
			// The flag only ever turns on: after the first complex, every later alias goes through
			// the refetch path. The complex test runs before the alias is removed.
			boolean isComplex = foundComplex |= (psa2 != null && isComplex(frame, psa2));
			if (psa2 != null) {
				System.out.println("       Remove!!!");
				// The alias is taken out of the all-alias list and the plugin is notified right
				// after.
				listOfSpeciesAlias.remove(psa2);
				plugin.notifySBaseDeleted(psa2);
			}
			foundComplex = isComplex;
		}
	}

	/**
	 * 指定の{@code PluginReaction}を削除します。
	 * @param plugin plugin
	 * @param model model
	 * @param reactions 削除したいPluginReactionのリスト。
	 */
	public static void removeReactions(CellDesignerPlugin plugin, PluginModel model, PluginReaction[] reactions)
		throws CellDesignerPluginException {

		// Each reaction is removed from the model and announced to the plugin in array order.
		for (PluginReaction pr : reactions) {
			model.removeReaction(pr);
			plugin.notifySBaseDeleted(pr);
		}

	}

	/**
	 * コピーされているモデルコンテンツをフレームに貼り付けます。
	 * @param frame サブフレーム
	 * @throws CellDesignerPluginException 
	 */
	public static void paste(SBModelFrame frame) throws CellDesignerPluginException {

		// Newer hosts paste through the helper; the code below serves older ones.
		if (PluginEnv.isCDVersion_41OrLater()) {
			getV41().paste(frame);
			return;
		}
		GStructureEditor editor;
		try {
			// getDeclaredField only sees fields declared on the frame's exact runtime class, not
			// on its superclasses.
			Field fld_editor = frame.getClass().getDeclaredField("editor");
			fld_editor.setAccessible(true);
			editor = (GStructureEditor) fld_editor.get(frame);
		} catch (SecurityException e) {
			throw new CellDesignerPluginException(e);
		} catch (IllegalArgumentException e) {
			throw new CellDesignerPluginException(e);
		} catch (NoSuchFieldException e) {
			throw new CellDesignerPluginException(e);
		} catch (IllegalAccessException e) {
			throw new CellDesignerPluginException(e);
		}
		// With an empty copy buffer nothing is pasted and no error is raised; otherwise copies go
		// into the frame's logical view area.
		if (GStructureEditor.getCopies().size() > 0) {
			try {
				editor.pasteCopies(frame.getLogicalViewArea());
			} catch (Throwable e) {
				throw new CellDesignerPluginException(e);
			}
		}
	}

	/**
	 * Species are collected by index in model order.
	 */
	public static PluginSpecies[] getSpecies(PluginModel pm) {
		List<PluginSpecies> list = new ArrayList<PluginSpecies>();
		for (int i = 0; i < pm.getNumSpecies(); i++) {
			PluginSpecies ps = pm.getSpecies(i);
			list.add(ps);
		}
		return list.toArray(new PluginSpecies[list.size()]);
	}

	/**
	 * A species is kept when at least one of its aliases satisfies CDUtilitiesHelper.contains for
	 * the rectangle; checking stops at the first such alias.
	 */
	public static PluginSpecies[] getSpecies(PluginModel pm, Rectangle rect) {
		List<PluginSpecies> list = new ArrayList<PluginSpecies>();
		for (int i = 0; i < pm.getNumSpecies(); i++) {
			PluginSpecies ps = pm.getSpecies(i);
			boolean found = false;
			for (int j = 0; j < ps.getNumSpeciesAlias(); j++) {
				PluginSpeciesAlias psa = ps.getSpeciesAlias(j);
				if (CDUtilitiesHelper.contains(psa, rect)) {
					found = true;
					break;
				}
			}
			if (found) {
				list.add(ps);
			}
		}
		return list.toArray(new PluginSpecies[list.size()]);
	}

	/**
	 * Every alias in the model's all-alias list is copied into a new list in list order.
	 */
	public static List<PluginSpeciesAlias> getSpeciesAlias(PluginModel pm) {
		List<PluginSpeciesAlias> list = new ArrayList<PluginSpeciesAlias>();
		PluginListOf listOf = pm.getListOfAllSpeciesAlias();
		for (int i = 0; i < listOf.size(); i++) {
			PluginSpeciesAlias psa = (PluginSpeciesAlias) listOf.get(i);
			list.add(psa);
		}
		return list;
	}

	/**
	 * Keeps the aliases for which CDUtilitiesHelper.contains reports true for the rectangle.
	 */
	public static List<PluginSpeciesAlias> getSpeciesAlias(PluginModel pm, Rectangle rect) {
		List<PluginSpeciesAlias> list = new ArrayList<PluginSpeciesAlias>();
		PluginListOf listOf = pm.getListOfAllSpeciesAlias();
		for (int i = 0; i < listOf.size(); i++) {
			PluginSpeciesAlias psa = (PluginSpeciesAlias) listOf.get(i);
			if (CDUtilitiesHelper.contains(psa, rect)) {
				list.add(psa);
			}
		}
		return list;
	}

	/**
	 * Returns the rectangle filter's result as an array.
	 */
	public static PluginSpeciesAlias[] getSpeciesAliases(PluginModel pm, Rectangle rect) {
		List<PluginSpeciesAlias> list = getSpeciesAlias(pm, rect);
		return getSpeciesAlias(pm, rect).toArray(new PluginSpeciesAlias[list.size()]);
	}

	/**
	 * Starts from all aliases and removes those that pass the rectangle filter; removeAll relies
	 * on the aliases' equals.
	 */
	public static List<PluginSpeciesAlias> getExcludedSpeciesAlias(PluginModel pm, Rectangle rect) {
		List<PluginSpeciesAlias> list = getSpeciesAlias(pm);
		list.removeAll(getSpeciesAlias(pm, rect));
		return list;
	}

	/**
	 * Same subtraction as the list form, returned as an array.
	 */
	public static PluginSpeciesAlias[] getExcludedSpeciesAliases(PluginModel pm, Rectangle rect) {
		List<PluginSpeciesAlias> list = getSpeciesAlias(pm);
		list.removeAll(getSpeciesAlias(pm, rect));
		return list.toArray(new PluginSpeciesAlias[list.size()]);
	}

	/**
	 * Reactions are collected by index in model order.
	 */
	public static List<PluginReaction> getReaction(PluginModel pm) {
		List<PluginReaction> list = new ArrayList<PluginReaction>();
		for (int i = 0; i < pm.getNumReactions(); i++) {
			list.add(pm.getReaction(i));
		}
		return list;
	}

	/**
	 * Array form of all reactions.
	 */
	public static PluginReaction[] getReactions(PluginModel pm) {
		List<PluginReaction> list = getReaction(pm);
		return list.toArray(new PluginReaction[list.size()]);
	}

	/**
	 * A reaction is kept when any reactant, modifier or product alias passes the rectangle filter;
	 * the found flag stops the later loops once one is found.
	 */
	public static List<PluginReaction> getReaction(PluginModel pm, Rectangle rect) {
		List<PluginReaction> list = new ArrayList<PluginReaction>();
		for (int i = 0; i < pm.getNumReactions(); i++) {
			PluginReaction pr = pm.getReaction(i);
			boolean found = false;
			for (int j = 0; found == false && j < pr.getNumReactants(); j++) {
				PluginSpeciesReference psr = pr.getReactant(j);
				PluginSpeciesAlias psa = psr.getAlias();
				if (CDUtilitiesHelper.contains(psa, rect)) {
					found = true;
					break;
				}
			}
			for (int j = 0; found == false && j < pr.getNumModifiers(); j++) {
				PluginModifierSpeciesReference pmsr = pr.getModifier(j);
				PluginSpeciesAlias psa = pmsr.getAlias();
				if (CDUtilitiesHelper.contains(psa, rect)) {
					found = true;
					break;
				}
			}
			for (int j = 0; found == false && j < pr.getNumProducts(); j++) {
				PluginSpeciesReference psr = pr.getProduct(j);
				PluginSpeciesAlias psa = psr.getAlias();
				if (CDUtilitiesHelper.contains(psa, rect)) {
					found = true;
					break;
				}
			}
			if (found) {
				list.add(pr);
			}
		}
		return list;
	}

	/**
	 * Array form of the rectangle filter.
	 */
	public static PluginReaction[] getReactions(PluginModel pm, Rectangle rect) {
		List<PluginReaction> list = getReaction(pm, rect);
		return list.toArray(new PluginReaction[list.size()]);
	}

	/**
	 * All reactions minus those the rectangle filter keeps; removal relies on the reactions'
	 * equals.
	 */
	public static List<PluginReaction> getExcludeOfReaction(PluginModel pm, Rectangle rect) {
		List<PluginReaction> list = getReaction(pm);
		list.removeAll(getReaction(pm, rect));
		return list;
	}

	/**
	 * Array form of the excluded reactions.
	 */
	public static PluginReaction[] getExcludeReactions(PluginModel pm, Rectangle rect) {
		List<PluginReaction> list = getExcludeOfReaction(pm, rect);
		return list.toArray(new PluginReaction[list.size()]);
	}

	/**
	 * Pluginの{@code Species}に対応する{@code Species}を取得します。
	 * @param frame 
	 * @param ps プラグイン内部の{@code Species}。
	 * @return
	 */
	public static final Species getRealSpecies(SBModelFrame frame, PluginSpecies ps) {
		// The real species is looked up by the plugin species' ID in the libSBML model.
		Species species = null;
		try {
			SBModel sbModel = frame.getSBModel();
			species = sbModel.getModel().getSpecies(ps.getId());
		} catch (Throwable e) {
			// Any failure is printed and gives null, the same result as a missing species.
			e.printStackTrace();
			return null;
		}
		if (species == null) {
			System.out.println("CDUtilitiesgetRealSpecies(SBModelFrame, PluginSpecies) Could not find Species. PluginSpecies:" + ps.getId());
		}
		return species;
	}

	/**
	 * Pluginの{@code SpeciesAlias}に対応する{@code SpeciesAlias}を取得します。
	 * @param frame 
	 * @param psa プラグイン内部の{@code SpeciesAlias}。
	 * @return プラグインオブジェクトに対応する実体オブジェクト。取得できない場合は{@code null}。
	 */
	public static final SpeciesAlias getRealSpeciesAlias(SBModelFrame frame, PluginSpeciesAlias psa) {
		// Resolution runs from plugin alias to its species ID, then the real species, then its
		// annotation's referring aliases, then the alias whose name equals the plugin alias ID.
		SpeciesAlias alias = null;
		try {
			SBModel sbModel = frame.getSBModel();
			Species origin = sbModel.getModel().getSpecies(psa.getSpecies().getId());
			// A missing species is logged and null is returned before the annotation is read.
			if (origin == null) {
				System.out.println(
					"CDUtilitiesgetRealSpeciesAlias(SBModelFrame, PluginSpecies) Could not find Species. PluginSpeciesAlias:"
						+ psa.getSpecies().getId() + "." + psa.getAliasID());
				return alias;
			}
			SpeciesAnnotation annotation = (SpeciesAnnotation) LibSBMLUtil.getAnnotation(sbModel, origin, null);
			Vector listOfReferingAliases = annotation.getReferingAliases();
			for (int i = 0; i < listOfReferingAliases.size(); i++) {
				SpeciesAlias aliass = (SpeciesAlias) listOfReferingAliases.get(i);
				// The first referring alias whose name equals the plugin alias ID wins.
				if (aliass.getName().equals(psa.getAliasID())) {
					alias = aliass;
					break;
				}
			}
			if (alias == null) {
				System.out.println("CDUtilitiesgetRealSpeciesAlias(SBModelFrame, PluginSpecies) Could not find SpeciesAlias. PluginSpeciesAlias:" + psa.getSpecies().getId() + "." + psa.getAliasID());
			}
		} catch (Throwable e) {
			// Any failure while resolving is printed and gives null.
			e.printStackTrace();
			return null;
		}
		return alias;
	}

	/**
	 * Pluginの{@code SpeciesAlias}に対応する{@code SpeciesAlias}を取得します。
	 * @param frame 
	 * @param psas プラグイン内部の{@code SpeciesAlias}の配列。
	 * @return
	 */
	public static final SpeciesAlias[] getRealSpeciesAlias(SBModelFrame frame, PluginSpeciesAlias[] psas) {
		// Unresolved aliases stay as null entries, so output position i always matches input
		// position i.
		List<SpeciesAlias> saList = new ArrayList<SpeciesAlias>(psas.length);
		for (PluginSpeciesAlias psa : psas) {
			saList.add(getRealSpeciesAlias(frame, psa));
		}
		return saList.toArray(new SpeciesAlias[saList.size()]);
	}

	/**
	 * Pluginの{@code Reaction}に対応する{@code Reaction}を取得します。
	 * @param frame 
	 * @param pr プラグイン内部の{@code Reaction}。
	 * @return プラグインオブジェクトに対応する実体オブジェクト。取得できない場合は{@code null}。
	 */
	public static final Reaction getRealReaction(SBModelFrame frame, PluginReaction pr) {
		// The real reaction is looked up by the plugin reaction's ID.
		Reaction reaction = null;
		try {
			SBModel sbModel = frame.getSBModel();
			reaction = sbModel.getModel().getReaction(pr.getId());
		} catch (Throwable e) {
			// Any failure is printed and gives null, the same result as a missing reaction.
			e.printStackTrace();
			return null;
		}
		if (reaction == null) {
			System.out.println("CDUtilitiesgetRealReaction(SBModelFrame, PluginReaction) Could not find Reaction. PluginReaction:" + pr.getId());
		}
		return reaction;
	}

	/**
	 * SpeciesAliasが含まれるcomplex名を返します。
	 * @param frame
	 * @param psa
	 * @return psaが含まれるcomplex名を返す。存在しない場合はnull
	 */
	public static String getIncludedSpeciesComplexName(SBModelFrame frame, PluginSpeciesAlias psa) {
		// An alias that cannot be resolved has no complex, so null is returned.
		SpeciesAlias sa = getRealSpeciesAlias(frame, psa);
		if (sa == null) {
			return null;
		}
		GStructure structure = frame.getSBModel().getGStructure();
		// Containable atoms are taken to be complex aliases; each one's targets are searched in
		// order.
		Vector<ComplexSpeciesAlias> containables = structure.getContainableAtoms();
		for (ComplexSpeciesAlias csa : containables) {
			Vector<SpeciesAlias> inners = csa.getTargets();
			for (SpeciesAlias a : inners) {
				// A match is made by alias name, so the result is the complex that holds this alias.
				if (a.getName().equals(sa.getName())) {
					// The first complex holding an alias with the same name is returned, so with
					// nested complexes the one found earlier in the list wins.
					return csa.getName();
				}
			}
		}
		return null;
	}

	/**
	 * Speciesに対応するコンパートメント名を返します。
	 * @param frame
	 * @param ps
	 * @return psが所属するコンパートメント名。Speciesが存在しない場合はnull
	 */
	public static String getCompartmentName(SBModelFrame frame, PluginSpecies ps) {
		// Null when the species is not in the frame's model.
		Species s = getRealSpecies(frame, ps);
		if (s == null) {
			return null;
		}
		return getCompartmentName(frame, s);
	}

	/**
	 * Speciesに対応するコンパートメント名を返します。
	 * @param frame
	 * @param s
	 * @return sが所属するコンパートメント名
	 */
	public static String getCompartmentName(SBModelFrame frame, Species s) {
		// A null or empty compartment is reported as "default", matching how the species search
		// treats unnamed compartments.
		return (s.getCompartment() == null || s.getCompartment().length() == 0 ? "default" : s.getCompartment());
	}

	/**
	 * フレームを選択します。
	 * @param frame
	 */
	static void selectModel(MainWindow window, SBModelFrame modelFrame) {
		// Switches the window's selected model tab to the given frame.
		window.setSelectedModelTab(modelFrame);
	}

	/**
	 * フレームのLayerをすべて削除します。デフォルトレイヤーは削除されません。
	 * @param window
	 * @param frame
	 */
	public static void removeLayers(MainWindow window, SBModelFrame frame) throws CellDesignerPluginException {
		// The layer tree panel comes from the helper and throws if it cannot be reached, before
		// any layer is touched.
		LayerTreePanel pnl = CDUtilitiesHelper.getLayerTreePanel(window);
		GStructure structure = frame.getSBModel().getGStructure();
		Vector<LayerManager> lms = structure.getLayers();
		List<String> systemLayerNames = LayerTreePanel.getSystemReservedLayerNames();
		// A snapshot array is iterated because removing a layer changes the structure's layer
		// vector.
		for (LayerManager lm : lms.toArray(new LayerManager[lms.size()])) {
			if (systemLayerNames.contains(lm.getName()) == false) {
				// Each non-reserved layer is removed from the structure and from the tree panel
				// together so the two stay in step.
				structure.removeLayer(lm);
				pnl.removeNode(lm);
			}
		}
	}

	/**
	 * フレームのLayerを削除します。デフォルトレイヤーは削除されません。
	 * @param window
	 * @param frame
	 */
	public static void removeLayer(MainWindow window, SBModelFrame frame, String layerName) throws CellDesignerPluginException {
		// The panel is fetched first, so a failure leaves every layer in place.
		LayerTreePanel pnl = CDUtilitiesHelper.getLayerTreePanel(window);
		GStructure structure = frame.getSBModel().getGStructure();
		Vector<LayerManager> lms = structure.getLayers();
		List<String> systemLayerNames = LayerTreePanel.getSystemReservedLayerNames();
		for (LayerManager lm : lms.toArray(new LayerManager[lms.size()])) {
			// A null name removes nothing, reserved layer names are never removed, and only the
			// first layer with the given name is removed.
			if (layerName != null && layerName.equals(lm.getName()) && systemLayerNames.contains(lm.getName()) == false) {
				structure.removeLayer(lm);
				pnl.removeNode(lm);
				break;
			}
		}
	}

	/**
	 * 指定したSpeciesに含まれるSpeciesAliasを取得します。
	 */
	public static PluginSpeciesAlias[] getPluginSpeciesAlias(PluginSpecies ps) {
		// Aliases are copied into an array sized by the species' alias count, in index order.
		PluginSpeciesAlias[] psas = new PluginSpeciesAlias[ps.getNumSpeciesAlias()];
		for (int i = 0; i < psas.length; i++) {
			psas[i] = ps.getSpeciesAlias(i);
		}
		return psas;
	}

	/**
	 * 指定したSpeciesに含まれるSpeciesAliasを取得します。
	 */
	public static PluginSpeciesAlias[] getPluginSpeciesAlias(PluginSpecies[] pss) {
		// Aliases of all species are flattened into one array, species by species, in input order.
		List<PluginSpeciesAlias> psaList = new ArrayList<PluginSpeciesAlias>();

		for (PluginSpecies ps : pss) {

			psaList.addAll(Arrays.asList(getPluginSpeciesAlias(ps)));
		}
		return psaList.toArray(new PluginSpeciesAlias[psaList.size()]);
	}

	/**
	 * SBMLの内容が変更された場合の{@link PluginSpecies}を取得します。
	 * @return 同じIDの{@link PluginSpecies}。存在しない場合は{@code null}。
	 */
	public static PluginSpecies updatePluginSpecies(PluginModel pm, PluginSpecies ps) {
		// After the model has been rebuilt, the species with the same ID is fetched from the new
		// model; the first match is returned, or null when the ID is gone.
		for (int i = 0; i < pm.getNumSpecies(); i++) {
			PluginSpecies newPs = pm.getSpecies(i);
			if (newPs.getId().equals(ps.getId())) {
				return newPs;
			}
		}
		return null;
	}
}
