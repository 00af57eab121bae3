package jp.garsaza.celldesigner;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import jp.co.mki.celldesigner.simulation.util.MyProgressBar;
import jp.caldatra.graphics.draw.GStructureEditor;
import jp.caldatra.graphics.draw.GStructureListener;
import jp.caldatra.graphics.draw.GStructureReporter;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrame;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.layer.swing.LayerTreePanel;
import jp.garsaza.celldesigner.miriam.MIRIAM;
import jp.garsaza.celldesigner.sbmlExtension.AntiSenseRNADialog2;
import jp.garsaza.celldesigner.sbmlExtension.GeneDialog2;
import jp.garsaza.celldesigner.sbmlExtension.ProteinDialog2;
import jp.garsaza.celldesigner.sbmlExtension.RNADialog2;
import jp.garsaza.sbml.util.AlgebraicRuleDialog;
import jp.garsaza.sbml.util.CompartmentDialog;
import jp.garsaza.sbml.util.CompartmentTypeDialog;
import jp.garsaza.sbml.util.CompartmentVolumeRuleDialog;
import jp.garsaza.sbml.util.ConstraintDialog;
import jp.garsaza.sbml.util.EventAssignmentDialog;
import jp.garsaza.sbml.util.EventDialog;
import jp.garsaza.sbml.util.FunctionDefinitionDialog;
import jp.garsaza.sbml.util.InitialAssignmentDialog;
import jp.garsaza.sbml.util.KineticLawDialog;
import jp.garsaza.sbml.util.ListPanel;
import jp.garsaza.sbml.util.ModelDialog;
import jp.garsaza.sbml.util.ModifierSpeciesReferenceDialog;
import jp.garsaza.sbml.util.NotesDialog;
import jp.garsaza.sbml.util.ParameterDialog;
import jp.garsaza.sbml.util.ParameterListPanel;
import jp.garsaza.sbml.util.ParameterRuleDialog;
import jp.garsaza.sbml.util.ReactionDialog;
import jp.garsaza.sbml.util.RuleDialog;
import jp.garsaza.sbml.util.RuleListPanel;
import jp.garsaza.sbml.util.SBaseListPanel;
import jp.garsaza.sbml.util.SpeciesConcentrationRuleDialog;
import jp.garsaza.sbml.util.SpeciesDialog;
import jp.garsaza.sbml.util.SpeciesListPanel;
import jp.garsaza.sbml.util.SpeciesReferenceDialog;
import jp.garsaza.sbml.util.SpeciesTypeDialog;
import jp.garsaza.sbml.util.UnitDefinitionDialog;
import jp.garsaza.sbml.util.UnitDialog;

/**
 * Main application frame. It listens for window, zoom frame, model change and item events. It also
 * holds static tables (actionStatus, menuStatus, panelStatus, dialogStatus and others) whose rows
 * give a class or menu path, a visible flag and an enabled flag. Because these tables are static,
 * every instance shares them, and a change made through one window is seen by all.
 */
public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener {

	/**
	 * to create new file.
	 *
	 */
	public class NewAction extends MyAbstractAction {
		NewAction(String name, String description, KeyStroke stroke) {
			super(name, description, stroke);
		}

		/**
		 * After a new worksheet is created, the CP menu enablement is recomputed so that its items
		 * reflect the new worksheet. A log entry is then recorded.
		 */
		public void actionPerformed(ActionEvent evt) {
			fileManager.getNewCommand();
			changeCPMenuEnability();
			SBEventRecorder.addLog("New worksheet");
		}
	}

	/**
	 * to open file.
	 *
	 */
	public class OpenAction extends MyAbstractAction {
		OpenAction(String name, String description, KeyStroke stroke) {
			super(name, description, stroke);
		}

		/**
		 * As with New, the CP menu enablement is recomputed after opening, but no log entry is
		 * written here.
		 */
		public void actionPerformed(ActionEvent evt) {
			fileManager.getOpenCommand();
			changeCPMenuEnability();
		}
	}

	/**
	 * to close file.
	 *
	 */
	public class CloseAction extends MyAbstractAction {
		CloseAction(String name, String description, KeyStroke stroke) {
			super(name, description, stroke);
		}
		public void actionPerformed(ActionEvent evt) {
			// If getCloseCommand throws, changeCPMenuEnability is skipped and the exception is
			// discarded, so the menu enablement keeps its previous state.
			try {
				fileManager.getCloseCommand(getCurrentModel(),true, true);
				changeCPMenuEnability();
			} catch (Exception e) {}
		}
	}

	/**
	 * to close all file.
	 *
	 */
	public class CloseAllAction extends MyAbstractAction {
		CloseAllAction(String name, String description, KeyStroke stroke) {
			super(name, description, stroke);
		}

		/**
		 * The start entry is always logged. The close, menu refresh, list clearing and end entry
		 * run in order, and any exception stops the rest of the sequence and is discarded here. A
		 * start entry without a matching end entry therefore marks a close-all that did not
		 * finish.
		 */
		public void actionPerformed(ActionEvent evt) {
			try {
				SBEventRecorder.addLog("Close ALL file Start...");
				fileManager.getCloseAllCommand(true, true);
				changeCPMenuEnability();
				// The CP lists are cleared only after the menu enablement has been recomputed for
				// the state with no files open.
				removeAllListOfCP();
				SBEventRecorder.addLog("Close ALL file End");
			} catch (Exception e) {}
		}
	}

	/** zoomのメニュー表示文字。 */
	public static final String[] zoomSelect = new String[ZoomFrame.zoomRate.length];
	static {
		// Pads each rate to three characters before the percent sign. Rates below 10 get two
		// leading spaces, rates from 10 to 99 get one, and larger rates get none, so the menu
		// entries line up. Entry i always corresponds to ZoomFrame.zoomRate[i].
		for (int i = 0; i < ZoomFrame.zoomRate.length; i++) {
			String rate = String.valueOf(ZoomFrame.zoomRate[i]);
			if(ZoomFrame.zoomRate[i] < 10){
				rate = "  "+ZoomFrame.zoomRate[i];
			}
			else if(ZoomFrame.zoomRate[i] < 100){
				rate = " "+ZoomFrame.zoomRate[i];
			}
			zoomSelect[i] = rate + "%"; //$NON-NLS-1$
		}
	}

	/** macro members. */
	/** macroの英語の項目名 */
	public static final String[] SystemMacroNameSET = {
		"Catalysis",
		"Inhibition",
		"Complex Association",
		"Complex Dissociation",
		"ATP/ADP",
		"GTP/GDP",
		"Add Catalysis",
		"Add Inhibition",
		"Phosphorylation",
		"Add/Edit Residue Modification",
		"State Transition",
		"Transcription",
		"Translation",
		"Ion Channel",
		"Reaction Target"
	};
	/** macroの数 */
	public static final int SystemMacroNumbers = SystemMacroNameSET.length;
	/** macroの表示（　1:表示　0:非表示　）をするためのflg セットデフォルトは全部表示*/
	public static int[] SystemMacroShowFlagSET = new int[SystemMacroNumbers];
	static {
		// By default every macro is shown, using 1 for shown and 0 for hidden.
		for (int i = 0; i < SystemMacroNumbers; i++) {
			SystemMacroShowFlagSET[i] = 1;
		}
	}
	/** macroの表示順番のインデックス SystemMacroNameSETと同じサイズ */
	public static int[] SystemMacroShowOrderSET = new int[SystemMacroNumbers];
	static {
		// Builds a 1-based display order for the macros. Index 10 (State Transition) gets 1,
		// indices 0 to 9 get 2 to 11, and indices 11 to 14 get 12 to 15. Each value from 1 to
		// SystemMacroNumbers therefore appears exactly once, and State Transition comes first. For
		// example, Catalysis at index 0 gets 2 and Ion Channel at index 13 gets 14. The literal 10
		// is tied to the position of State Transition in SystemMacroNameSET, so it must change
		// whenever names are inserted before it or reordered.
		for (int i = 0; i < SystemMacroNumbers; i++) {
			if (i == 10) {
				SystemMacroShowOrderSET[i] = 1;
			} else if (i > 10) {
				SystemMacroShowOrderSET[i] = i+1;
			} else {
				SystemMacroShowOrderSET[i] = i+2;
			}
		}
	}
	/** 現在のmacroの項目名 clone(SystemMacroNameSET)で初期化 */
	public static String[] currMacroShowNameSET = SystemMacroNameSET.clone();
	/** 現在のmacroの表示（　1:表示　0:非表示　） */
	public static int[] currMacroShowFlagSET = new int[0];
	/** 現在のmacroの表示順番のインデックス */
	public static int[] currMacroShowOrderSET = new int[0];
	/** 読込んだmacroの項目名 */
	public static String[] readedMacroShowNameSET = new String[0];
	/** 読込んだmacroの表示（　1:表示　0:非表示　） */
	public static int[] readedMacroShowFlagSET = new int[0];
	/** 読込んだmacroの表示順番のインデックス */
	public static int[] readedMacroShowOrderSET = new int[0];
	public static boolean bHaveSavedMacroUIDataFlg = false;
	public static boolean bSavedMacroUIDataHaveErrFlg = false;

	private static MyProgressBar progressBar = new MyProgressBar(0,100);

	/** editモードまたはviewモード */
	private static boolean isEditMode = true;

	private static int divideposition = -1;

	/**
	 * Each row pairs a key with the menu description for one Compartment toolbar display choice:
	 * all buttons or compact.
	 */
	public static final String[][] strArrCompartmentToolbarAddtionalMsg = {
		{"compartmentToolbarAll", "Show all buttons of Compartment toolbar"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"compartmentToolbarCompact","Show compact Compartment toolbar"} //$NON-NLS-1$ //$NON-NLS-2$
		}; //$NON-NLS-1$
	private static boolean bIgnorAllCheckAndMessageNotice = false;

	/* --------------------- Action Separater Line ----------------------------- */

	/**
	 * Actionのフレームワークに使う表
	 * index0		fullname (package付き名以外) index1もしくはvisible actionのvisible（現状と初期値）
	 * index2:		enabledの現在値 enableをfalseでcreateして、状況でenabled変わる
	 */
	public static final Object[][] actionStatus = {
			{NewAction.class, true, true },
			{OpenAction.class, true, true },
			{CloseAction.class, true, true },
			{CloseAllAction.class, true, true },
			{SaveAction.class, true, false },
			{SaveAsAction.class, true, false },
			{SaveAllAction.class, true, false },
			{ExportListAsCSVAction.class, true, false},
			{ExportPureLevel1Version1Action.class, true, false},
			{ExportPureLevel1Version2Action.class, true, false},
			{ExportPureLevel2Version1Action.class, true, false},
			{ExportPureLevel2Version2Action.class, true, false},
			{ExportPureLevel2Version3Action.class, true, false},
			{ExportPureLevel2Version4Action.class, true, false},
			{ExportSBGNMLAction.class, true, false},
			{ExportImageAction.class, true, true },
			{PrintAction.class, true, true},
			{ExitAction.class, true, true },

			{UndoAction.class, true, false },
			{RedoAction.class, true, false },
			{CutAction.class, true, false },
			{CopyAction.class, true, false },
			{PasteAction.class, true, false },
			{DeleteAction.class, true, false },
			{CreateGroupAction.class, true, false },
			{SetGridSizeAction.class, true, false},
			{SetGridSnapAction.class, true, true },
			{SetGridVisibilityAction.class, true, true },
			{RepeatedCreationAction.class, true, false },
			{NameDialogAppearanceAction.class, true, false },
			{AlignmentLeftAction.class, true, false },
			{AlignmentHorizontalCenterAction.class, true, false },
			{AlignmentRightAction.class, true, false },
			{AlignmentTopAction.class, true, false },
			{AlignmentVerticalCenterAction.class, true, false },
			{AlignmentBottomAction.class, true, false },
			{AlignmentHorizontalAction.class, true, false },
			{AlignmentVerticalAction.class, true, false },
			{FinetuningUpAction.class, true, false },
			{FinetuningDownAction.class , true, false },
			{FinetuningLeftAction.class, true, false },
			{FinetuningRightAction.class, true, false },
			// edit follow
			{SelectAllAction.class, true, false },

			{FindSpeciesAction.class, true, false },
			{ChangeIdentityAction.class, true, false },
			{InfoBoxEditAction.class, true, false },
			{ChangeSpeciesNameFontSize.class, true, true },
			{OpenSBMLEditDialogAction.class, true, false },
			{OpenKineticLawEditDialogAction.class, true, false },
			{OpenProteinEtcEditDialogAction.class, true, false },
			{SetActiveAction.class, true, false },
			{ChangeComplexViewAction.class, true, false },
			{ChangeCompartmentTypeAction.class, true, false },
			{ReformReactionAction.class, true, false },
			{ChangeReactionConnectionPolicyAction.class, true, false },

			{ModelInformationAction.class, true, false },
			{ModelDescriptionAction.class, true, false },
			{ModelMiriamInfoAction.class, true, false },
			{ModelMiriamInfoEnhanceEditorAction.class, true, false },
			{ModelNotesAction.class, true, false },

			{GeneralNotesAction.class, true, false },
			{ProteinNotesAction.class, true, false },
			{SBOTermNotCareAction.class, true, false },
			{SBOTermSetAction.class, true, false },
			{SBOTermRemoveAction.class, true, false },
			{AddTextAction.class, true, false },
			{ResourceOfDescriptionOfReactionAction.class, true, false },

			{ZoomInAction.class, true, true },
			{ZoomOutAction.class, true, true },
			{ZoomFitAction.class, true, true },
			{ZoomResetAction.class, true, true },
			{MoveToFrontAction.class, true, true },
			{MoveToBackAction.class, true, true },
			{ShowBirdsEyeViewAction.class, true, true },
			{ResizeDrawAreaAction.class, true, false },
			{ResizeListAreaAction.class, true, false },
			{ShowTreeAction.class, true, false },
			{ShowListAction.class, true, true },
			{AntialiasAction.class, true, true },
			{ShowReactionNameAction.class, true, true },
			{ConnectToBioModelsAction.class, true, false },
			{ConnectToJWSOnlineAction.class, true, false },
			{ConnectToSabioRKAction.class, true, false },
			{ConnectToPANTHERAction.class, true, false },
			{ConnectToSGDAction.class, true, false },

			{ConnectToDBGETAction.class, true, false },
			{ConnectToPubmedAction.class, true, false },
			{ConnectToEntrezGeneAction.class, true, false },
			{ConnectToUniProtAction.class, true, false },

			{ConnectToChEBIAction.class, true, false },
			{ConnectToMetaCycAction.class, true, false },
			{ConnectToGeneWikiAction.class, true, false },
			{ConnectToPANTHERWebAction.class, true, false },
			{ConnectToiHOPAction.class, true, false },
			{ConnectToGenomeNetworkPlatformAction.class, true, false },

			{OrthogonalLayoutAction.class, true, false },
			{OrthogonalEdgeRouterAction.class, true, false },
			{OrganicLayoutSmartAction.class, true, false },
			{OrganicLayoutClassicAction.class, true, false },
			{OrganicEdgeRouterAction.class, true, false },
			{IncrementalHierarchicLayoutAction.class, true, false },
			{HierarchicLayoutAction.class, true, false },
			{CircularLayoutAction.class, true, false },
			{TreeLayoutAction.class, true, false },

			{DefaultAutoLayoutAction.class, true, false},

			{ApplyComponentSettingsToAllAction.class, true, false},
			{ShowAutoTagAction.class, true, true},
			{OpenInSBGNViewerAction.class, true, false},
	};

	/*------------------------ MenuName --------------------------------*/
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_FILE = "File"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT = "Edit"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_ALIGNMENT = "Alignment"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_SPECIESIDREPLACE = "Replace Species ID ..."; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_REACTIONIDREPLACE = "Replace Reaction ID ..."; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_ADDLAYER = "Add Layer"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_SBOTERMVALUE = "SBOTerm Value"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_COMPONENT = "Component"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_COMPONENT_ADDTEXT = "Add Text"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_VIEW = "View"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_DATABASE = "Database"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_LAYOUT = "Layout"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_SIMULATION = "Simulation"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_PLUGIN = "Plugin"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_WINDOW = "Window"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_SBW = "SBW"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_GARUDA = "Garuda"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_PREFERENCE = "Preference"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_HELP = "Help"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_ZOOM_SELECT = "Zoom Select"; //$NON-NLS-1$

	/*------------------------ MenuStatus Array --------------------------------*/
	/**
	 *  index0: fullname (package付き名以外) 配列のときはMenuのパラ名
	 * index1もしくはvisible actionのvisible（現状と初期値）
	 * index2: enabledの現在値 enableをfalseでcreateして、状況でenabled変わる
	 */
	public static final Object[][] menuStatus = {
		{new String[]{MENU_NAME_FILE}, true, true },
		{new String[]{MENU_NAME_EDIT}, true, true },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_ALIGNMENT}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_SPECIESIDREPLACE}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_REACTIONIDREPLACE}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_ADDLAYER}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_SBOTERMVALUE}, true, false },
		{new String[]{MENU_NAME_COMPONENT}, true, false },
		{new String[]{MENU_NAME_COMPONENT,MENU_NAME_COMPONENT_ADDTEXT}, false, false },
		{new String[]{MENU_NAME_VIEW}, true, true },
		{new String[]{MENU_NAME_DATABASE}, true, false },
		{new String[]{MENU_NAME_LAYOUT}, true, false },
		{new String[]{MENU_NAME_SIMULATION}, true, false },
		{new String[]{MENU_NAME_PLUGIN}, true, false },
		{new String[]{MENU_NAME_SBW}, true, false },
		{new String[]{MENU_NAME_GARUDA}, true, false },
		{new String[]{MENU_NAME_PREFERENCE}, true, false },
		{new String[]{MENU_NAME_HELP}, true, true },
		{new String[]{MENU_NAME_VIEW, MENU_NAME_ZOOM_SELECT}, true, true }
	};

	/*------------------------ Listener --------------------------------*/

	/**
	 * Listener Array index0: Listenerのクラス名
	 */
	public static final Object[][] listenerStatus = {
		{ SBModel.class, true, false },
		{ SBModelChangeEvent.class, true, true },
		{ GStructureListener.class, true, false },
		{ GStructureReporter.class, true, false },
		{ GStructureEditor.class, true, false }, };

	/*------------------------ Panel --------------------------------*/
	/**
	 * Panel Array index0: Panelのクラス名 index1: Panelのvisible index2:
	 * Panelのenabled
	 */
	public static final Object[][] panelStatus = { { JTabbedPane.class, true, false },
		{ MyTreePanel.class, true, false }, { LayerTreePanel.class, true, false },
		{ NotesDisplayPanel.class, true, false },
		{ SpeciesListPanel.class, true, false },
		{ SBaseListPanel.class, true, false },
		{ ListPanel.class, true, false },
		{ ParameterListPanel.class, true, false },
		{ RuleListPanel.class, true, false } };

	/*------------------------ Dialog --------------------------------*/
	/**
	 * Dialog Array
	 */
	public static final Object[][] dialogStatus = { { AlgebraicRuleDialog.class, true, false },
		{ AntiSenseRNADialog2.class, true, false },
		{ CompartmentDialog.class, true, false },
		{ CompartmentVolumeRuleDialog.class, true, false },
		{ EventAssignmentDialog.class, true, false },
		{ EventDialog.class, true, false },
		{ FunctionDefinitionDialog.class, true, false },
		{ GeneDialog2.class, true, false },
		{ KineticLawDialog.class, true, false },
		{ ModelDialog.class, true, false },
		{ ModifierSpeciesReferenceDialog.class, true, false },
		{ ParameterDialog.class, true, false },
		{ ParameterRuleDialog.class, true, false },
		{ ProteinDialog2.class, true, false },
		{ ReactionDialog.class, true, false },
		{ RNADialog2.class, true, false },
		{ RuleDialog.class, true, false },
		{ SpeciesConcentrationRuleDialog.class, true, false },
		{ SpeciesDialog.class, true, false },
		{ SpeciesReferenceDialog.class, true, false },
		{ UnitDefinitionDialog.class, true, false },
		{ UnitDialog.class, true, false },
		{ SpeciesTypeDialog.class, true, false },
		{ CompartmentTypeDialog.class, true, false },
		{ InitialAssignmentDialog.class, true, false },
		{ ConstraintDialog.class, true, false },

		{ EditComponentsDialog2.class, true, false },
		{ EditReactionsDialog.class, true, false },
		{ GLogicGateDefaultSettingDialog.class, true, false },
		{ MacroUIsettingDialog.class, true, false },
		{ SBSymbolPaletteDialog.class, true, false },
		{ SelectResidueModificationDialog.class, true, false },
		{ ReactionTargetDialog.class, true, false },
		{ SetIconSizeDialog.class, true, false },
		{ MonoSpeciesPropertyDialog.class, true, false },
		{ CompartmentAliasDialog.class, true, false },
		{ ReactionLinkDialog.class, true, false },
		{ FindSpecieDialog.class, true, false },
		{ NotesDialog.class, true, false },
		{ SBSymbolEditDialog.class, true, false },
		{ SelectUpdateOptionDialog.class, true, false },

		{ MiriamEditDialog.class, true, false },
		{ MiriamMainDialog.class, true, false },
		{ MiriamListingEditorDialog.class, true, false }
	};

	/*------------------------ MouseActionStatus --------------------------------*/
	/**
	 * MouseCursor
	 */
	public static final Object[][] mouseActionStatus = { { new int[]{501, 2501}, true, false },
		{ new int[]{502, 2502}, true, true } };

	/*------------------------ MIRIAM --------------------------------*/
	/**
	 * Registryの取扱。
	 */
	private static MIRIAM instanceMIRIAM = null;

	/**
	 * 全てのtoolbarに対するInsets(0,0,0,0)の設定。
	 */
	static final Insets toolBarButtonInsets = new Insets(0, 0, 0, 0);

	/** toolbarの名前と表示切替メニューの説明 */
	public static final String[][] strToolbarVisibleMenuMsg = {
		{"File", "Change File toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Edit", "Change Edit toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Alignment", "Change Alignment toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Component", "Change Component toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"View", "Change View toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"EditTool", "Change EditTool toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ReactionSymbolCreator", "Change ReactionSymbolCreator toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Species", "Change Species toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Reaction", "Change Reaction toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Reduced Notation", "Change Reduced Notation toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Compartment", "Change Compartment toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Layer", "Change Layer toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Macro", "Change Macro toolbar visible"} //$NON-NLS-1$ //$NON-NLS-2$
	};
	/** toolbarの表示のシステムデフォルト（Reduced Notationだけ非表示） */
	public static final boolean[] bToolbarVisibleSystemDefault = {
		true, true, true, true, true, true, true, true, true, false, true, true, true
	};
	/**
	 * These three arrays are sized from strToolbarVisibleMenuMsg and filled from
	 * bToolbarVisibleSystemDefault by the same index. Both tables must keep the same length and
	 * the same toolbar order. A shorter default table makes the static initializer throw, and the
	 * class then cannot be loaded.
	 */
	private static boolean[] bToolbarVisibleStatesFromInitFile = new boolean[strToolbarVisibleMenuMsg.length];
	private static boolean[] bToolbarVisibleStatesOfShowAll = new boolean[strToolbarVisibleMenuMsg.length];
	private static boolean[] bToolbarVisibleStatesOfShowNone = new boolean[strToolbarVisibleMenuMsg.length];
	static {
		// The init-file states start as a copy of the system defaults, where only Reduced Notation
		// at index 9 is hidden. The show-all preset is all true and the show-none preset is all
		// false, one entry per toolbar.
		for (int i = 0; i < strToolbarVisibleMenuMsg.length; i++) {
			bToolbarVisibleStatesFromInitFile[i] = bToolbarVisibleSystemDefault[i];
			bToolbarVisibleStatesOfShowAll[i] = true;
			bToolbarVisibleStatesOfShowNone[i] = false;
		}
	}

}
