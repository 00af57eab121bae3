package jp.garsaza.celldesigner;

import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import jp.caldatra.graphics.draw.GGroup;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.CelldPanel.MiriamListingEditorButtonPanel;
import jp.garsaza.celldesigner.CelldPanel.MiriamListingEditorPanel;
import org.sbml.libsbml.SBase;

public class MainWindow
	extends javax.swing.JFrame
	implements MainWindowAccess, MultiWindowListener, ZoomFrameListener,
					SBModelListener, ItemListener
{
	/**
	 * Null means no model frame is current. componentSelectionChanged then disables the editing
	 * actions and clears the panels.
	 */
	private SBModelFrame currentSBFrame = null;
	private boolean isInputRepeat = false;
	private boolean isNameInputDialog = true;

	// Miriam panels
	private static MiriamMainPanel miriamMainPanel;
	/**
	 * These panels are static, so every MainWindow instance updates the same shared panels.
	 */
	private static MiriamListingEditorPanel  miriamListingEditorPanel;
	private static MiriamListingEditorButtonPanel jpanelMiriamButton;

	private UndoAction undoAction;
	private RedoAction redoAction;
	private CutAction cutAction;
	private CopyAction copyAction;
	private PasteAction pasteAction;
	private DeleteAction deleteAction;
	private CreateGroupAction createGroupAction;
	private AlignmentLeftAction alignmentLeftAction;
	private AlignmentHorizontalCenterAction alignmentHorizontalCenterAction;
	private AlignmentRightAction alignmentRightAction;
	private AlignmentTopAction alignmentTopAction;
	private AlignmentVerticalCenterAction alignmentVerticalCenterAction;
	private AlignmentBottomAction alignmentBottomAction;
	private AlignmentHorizontalAction alignmentHorizontalAction;
	private AlignmentVerticalAction alignmentVerticalAction;
	private FinetuningUpAction finetuningUpAction;
	private FinetuningDownAction finetuningDownAction;
	private FinetuningLeftAction finetuningLeftAction;
	private FinetuningRightAction finetuningRightAction;
	private SelectAllAction selectAllAction;

	private SBOTermNotCareAction sBOTermNotCareAction;
	private SBOTermSetAction    sBOTermSetAction;
	private SBOTermRemoveAction sBOTermRemoveAction;

	private JCheckBoxMenuItem gridSnapCheckBoxMenuItem = null;
	private JCheckBoxMenuItem gridVisibleCheckBoxMenuItem = null;
	private JCheckBoxMenuItem inputRepeatCheckBoxMenuItem = null;

	private ChangeIdentityAction changeIdentityAction;
	private InfoBoxEditAction infoBoxEditAction;
	private ChangeSpeciesNameFontSize changeSpeciesNameFontSize;
	private OpenProteinEtcEditDialogAction openProteinEtcEditAction;

	// Enabled when an activatable species alias is selected
	private SetActiveAction setActiveAction;

	// Enabled when a complex whose view can be changed is selected
	private ChangeComplexViewAction changeComplexViewAction;
	private ChangeComplexViewAction changeComplexViewfromtoolbarAction;

	// Toggles a closed compartment between OVAL and SQUARE
	private ChangeCompartmentTypeAction changeCompartmentTypeAction;
	private JMenuItem changeCompartmentTypeMenuItem = null;

	private ReformReactionAction reformReactionAction;
	private ChangeReactionConnectionPolicyAction changeReactionConnectionPolicyAction;
	private GeneralNotesAction generalNotesAction;
	private ProteinNotesAction proteinNotesAction;
	private ChangeColorAndShapeAction changeColorAndShapeAction;
	private ChangeLayerCompartmetnInnerColorAction changeLayerCompartmetnInnerColorAction;
	private AddTextAction addTextAction;
	private ResourceOfDescriptionOfReactionAction resourceOfDescriptionOfReaction;

	private JMenuItem setActiveMenuItem = null;

	private JMenuItem componentsNotesMenuItem = null;
	private javax.swing.JMenu changeComplexViewMenu =
					  new javax.swing.JMenu("Change Complex View");
	private javax.swing.JCheckBoxMenuItem normalComplexMenuItem =
							  new javax.swing.JCheckBoxMenuItem();
	private javax.swing.JCheckBoxMenuItem compactComplexMenuItem =
							  new javax.swing.JCheckBoxMenuItem();
	private javax.swing.JCheckBoxMenuItem noborderComplexMenuItem =
							  new javax.swing.JCheckBoxMenuItem();

	// Copies of the complex view menu, kept in step with the originals when present
	private javax.swing.JMenu copyChangeComplexViewMenu = null;
	private javax.swing.JCheckBoxMenuItem copyNormalComplexMenuItem = null;
	private javax.swing.JCheckBoxMenuItem copyCompactComplexMenuItem = null;
	private javax.swing.JCheckBoxMenuItem copyNoborderComplexMenuItem = null;

	private ZoomInAction zoomInAction;
	private ZoomOutAction zoomOutAction;
	private OpenInSBGNViewerAction openInSBGNViewerAction;
	private AntialiasAction antialiasAction;

	private JMenu zoomSelectActionMenu;

	private ConnectToBioModelsAction  connectToBioModelsAction;
	private ConnectToJWSOnlineAction  connectToJWSOnlineAction;
	private ConnectToPANTHERAction    connectToPANTHERAction;
	private ConnectToSGDAction        connectToSGDAction;
	private ConnectToiHOPAction       connectToiHOPAction;
	private ConnectToDBGETAction      connectToDBGETAction;
	private ConnectToPubmedAction     connectToPubmedAction;
	private ConnectToEntrezGeneAction connectToEntrezGeneAction;
	private ConnectToUniProtAction    connectToUniProtAction;
	private ConnectToChEBIAction      connectToChEBIAction;
	private ConnectToMetaCycAction    connectToMetaCycAction;
	private ConnectToGeneWikiAction connectToGeneWikiAction;
	private ConnectToPANTHERWebAction connectToPANTHERWebAction;
	private ConnectToGenomeNetworkPlatformAction connectToGenomeNetworkPlatformAction;

	private NotesDisplayPanel  notePanel;

	/**
	 * Updates the enabled state and labels of the menu and toolbar actions, the notes panel
	 * and the Miriam panels according to the current frame and its selection.
	 */
	@Override
	public void componentSelectionChanged() {
		if (currentSBFrame == null){
			// Every entry must already be constructed, since a null one would throw on setEnabled.
			// Actions not listed here keep their previous state while no frame is current:
			// BioModels, JWS Online, PANTHER, antialias, add text and reaction resource.
			Action[] actions = {undoAction, redoAction, cutAction,
								copyAction, pasteAction, deleteAction,
								alignmentLeftAction, alignmentHorizontalCenterAction, alignmentRightAction,
								alignmentTopAction, alignmentVerticalCenterAction, alignmentBottomAction,
								alignmentHorizontalAction, alignmentVerticalAction,
								finetuningUpAction, finetuningDownAction, finetuningLeftAction, finetuningRightAction,
								createGroupAction, changeIdentityAction, infoBoxEditAction, changeSpeciesNameFontSize,
								openProteinEtcEditAction, setActiveAction, changeComplexViewAction,
								changeCompartmentTypeAction, reformReactionAction, changeReactionConnectionPolicyAction,
								generalNotesAction, proteinNotesAction, changeColorAndShapeAction,
								zoomInAction, zoomOutAction, connectToSGDAction, connectToDBGETAction, connectToPubmedAction,
								connectToiHOPAction, connectToGenomeNetworkPlatformAction, openInSBGNViewerAction,
								connectToEntrezGeneAction, connectToUniProtAction, connectToChEBIAction, connectToMetaCycAction,
								connectToGeneWikiAction, connectToPANTHERWebAction, selectAllAction,
								changeComplexViewfromtoolbarAction, sBOTermNotCareAction, sBOTermSetAction, sBOTermRemoveAction, changeLayerCompartmetnInnerColorAction};
			for (int i = 0; i < actions.length; i ++){
				actions[i].setEnabled(false);
				// Index 22 is tied to the order of the array above, so adding or removing an
				// earlier entry changes which step also disables the complex view menus.
				if (i == 22){
					changeComplexViewMenu.setEnabled (false);
					if (copyChangeComplexViewMenu != null){
						copyChangeComplexViewMenu.setEnabled(false);
					}
				}
			}
			zoomSelectActionMenu.setEnabled(false);

			componentsNotesMenuItem.setText("Component Notes");

			// Clearing the notes and Miriam panels here keeps them from showing the last frame's
			// selection.
			notePanel.setInformation("");
			miriamMainPanel.setDialogFromObject(null);
			miriamListingEditorPanel.setPanelFromObject(null);
			jpanelMiriamButton.setButtonEnable(null);

			return;
		}
		else{
			changeColorAndShapeAction.setEnabled(currentSBFrame.isAbleToShowChangeShapeDialog());
			changeLayerCompartmetnInnerColorAction.setEnabled(currentSBFrame.isAbleToShowChangeInnerShapeDialog());
		}
		// In UI type 2 the SBGN viewer setup takes over and nothing below applies. The colour and
		// shape actions are set just before this, so they are updated in that mode too.
		if (currentSBFrame.getUIType() == 2) {
			setUIToSBGNViewer();
			return;
		}

		undoAction.setEnabled(currentSBFrame.getSBModel().getRecorder()
			.isAbleToUndo());
		redoAction.setEnabled(currentSBFrame.getSBModel().getRecorder()
			.isAbleToRedo());

		boolean isCopyAble = currentSBFrame.isAbleToCopy();
		cutAction.setEnabled(isCopyAble);
		copyAction.setEnabled(isCopyAble);
		pasteAction.setEnabled(currentSBFrame.isAbleToPaste());
		deleteAction.setEnabled(currentSBFrame.isAbleToDelete());

		alignmentLeftAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentHorizontalCenterAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentRightAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentTopAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentVerticalCenterAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentBottomAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentHorizontalAction.setEnabled(currentSBFrame.isAbleToAlignmentOf3Points());
		alignmentVerticalAction.setEnabled(currentSBFrame.isAbleToAlignmentOf3Points());

		finetuningUpAction.setEnabled(currentSBFrame.isAbleToFinetuning());
		finetuningDownAction.setEnabled(currentSBFrame.isAbleToFinetuning());
		finetuningLeftAction.setEnabled(currentSBFrame.isAbleToFinetuning());
		finetuningRightAction.setEnabled(currentSBFrame.isAbleToFinetuning());

		Vector selecteds = currentSBFrame.getSBModel().getGStructure().getSelecteds();
		// Enabling depends only on the selection, while the label comes from
		// getPossibleActionToGroup. Two selected items enable the action, one GGroup alone enables
		// it, and one non-group item disables it.
		boolean groupAble = (selecteds.size() > 1) ||
							  (selecteds.size() == 1 && selecteds.elementAt(0) instanceof GGroup);
		int action = currentSBFrame.getPossibleActionToGroup();
		// 2: the selection can be released from its group
		if (action == 2) {
			createGroupAction.putValue(javax.swing.Action.NAME, "Release Group");
		} else{
			createGroupAction.putValue(javax.swing.Action.NAME, "Create Group");
		}
		createGroupAction.setEnabled(groupAble);

		changeIdentityAction.setEnabled(currentSBFrame.isAbleToShowIdentityDialog());
		infoBoxEditAction.setEnabled(currentSBFrame.isAbleToShowIdentityDialog());
		changeSpeciesNameFontSize.setEnabled(currentSBFrame.isAbleToShowChangeSpeciesNameFontSizeDialog());
		openProteinEtcEditAction.setEnabled(
												  (currentSBFrame.isAbleToShowProteinNotes()) ||
												  (currentSBFrame.isAbleToShowGeneNotes()) ||
												  (currentSBFrame.isAbleToShowRNANotes()) ||
												  (currentSBFrame.isAbleToShowAntisenseRNANotes()) );


		SpeciesAlias alias = currentSBFrame.getSBModel().getSelectedActivatableSpeciesAlias();
		boolean activable = alias != null;
		setActiveAction.setEnabled(activable);
		// The label is updated only when an activatable alias is selected. Otherwise it keeps its
		// last text while the action is disabled.
		if (activable) {
			if (alias.isActive()) {
				setActiveMenuItem.setText ("Set Inactive");
			} else {
				setActiveMenuItem.setText ("Set Active");
			}
		}

		changeComplexViewMenu.setEnabled (currentSBFrame.isComplexViewChangiable());
		// Check marks are refreshed only when the view can be changed, so a disabled menu keeps
		// its last marks.
		if (currentSBFrame.isComplexViewChangiable()) {
			setComplexViewChangeMenusCheck ();
		}
		if (copyChangeComplexViewMenu != null){
			copyChangeComplexViewMenu.setEnabled(currentSBFrame.isComplexViewChangiable());
		}
		changeComplexViewAction.setEnabled(currentSBFrame.isComplexViewChangiable());
		changeComplexViewfromtoolbarAction.setEnabled(currentSBFrame.isComplexViewChangiable());

		CompartmentAlias calias = currentSBFrame.getSBModel().getSelectedClosedCompartmentAlias();
		boolean typechangable = calias!= null;
		changeCompartmentTypeAction.setEnabled(typechangable);
		if (typechangable) {
			// Any symbol code other than "OVAL" is treated as square, so the label always offers
			// the other shape.
			if (calias.getSymbol().getCode().equals("OVAL")) {
				changeCompartmentTypeMenuItem.setText("Change to SQUARE");
			} else {
				changeCompartmentTypeMenuItem.setText("Change to OVAL");
			}
		}

		// Signature 3: a reaction is selected
		int signature = currentSBFrame.getSelectedObjectSignature();
		boolean reactionSelected = signature == 3;
		// Both reaction actions start disabled and are turned on only for a reaction selection, so
		// any other signature leaves them off.
		reformReactionAction.setEnabled(false);
		changeReactionConnectionPolicyAction.setEnabled(false);
		if (reactionSelected) {
			// Signature 3 is relied on to mean the selected object is a ReactionLink. Otherwise
			// this cast throws ClassCastException.
			ReactionLink rl = (ReactionLink) currentSBFrame.getSelectedObject();
			reformReactionAction.setEnabled(rl.isSquarePolicy());
			GStructure gst = currentSBFrame.getSBModel().getGStructure();
			changeReactionConnectionPolicyAction.setEnabled(rl.canTogglePolicy(gst));
		} else {
			reformReactionAction.setEnabled(false);
			changeReactionConnectionPolicyAction.setEnabled(false);
		}
		// Only signatures 1 to 12 get a specific label and can open notes. Any other value gets
		// the generic label and leaves the notes action disabled.
		boolean notesOpenable = false;
		if (signature == 1) {
			componentsNotesMenuItem.setText("Compartment Notes...");
			notesOpenable = true;
		} else if (signature == 2) {
			componentsNotesMenuItem.setText("Species Notes...");
			notesOpenable = true;
		} else if (signature == 3) {
			componentsNotesMenuItem.setText("Reaction Notes...");
			notesOpenable = true;
		} else if (signature == 4) {
			componentsNotesMenuItem.setText("Parameter Notes...");
			notesOpenable = true;
		} else if (signature == 5) {
			componentsNotesMenuItem.setText("Function Notes...");
			notesOpenable = true;
		} else if (signature == 6) {
			componentsNotesMenuItem.setText("UnitDefinition Notes...");
			notesOpenable = true;
		} else if (signature == 7) {
			componentsNotesMenuItem.setText("Rule Notes...");
			notesOpenable = true;
		} else if (signature == 8) {
			componentsNotesMenuItem.setText("Event Notes...");
			notesOpenable = true;
		} else if (signature == 9) {
			componentsNotesMenuItem.setText("SpeciesType Notes...");
			notesOpenable = true;
		} else if (signature == 10) {
			componentsNotesMenuItem.setText("CompartmentType Notes...");
			notesOpenable = true;
		} else if (signature == 11) {
			componentsNotesMenuItem.setText("InitialAssignment Notes...");
			notesOpenable = true;
		} else if (signature == 12) {
			componentsNotesMenuItem.setText("Constraint Notes...");
			notesOpenable = true;
		} else {
			componentsNotesMenuItem.setText("Components Notes...");
		}
		// While a notes dialog is being edited, the general notes action stays disabled even for a
		// valid selection.
		notesOpenable &= !currentSBFrame.isEditingNotesDialog();
		generalNotesAction.setEnabled(notesOpenable);

		boolean proteinEtcNotesOpenable = false;
		// The tests run in priority order: protein, then gene, RNA and asRNA. If none applies, the
		// button keeps its previous label and the action stays disabled.
		if (currentSBFrame.isAbleToShowProteinNotes()) {
			notePanel.setButton2Label("Edit Protein Notes");
			proteinEtcNotesOpenable = true;
		} else if (currentSBFrame.isAbleToShowGeneNotes()) {
			notePanel.setButton2Label("Edit Gene Notes");
			proteinEtcNotesOpenable = true;
		} else if (currentSBFrame.isAbleToShowRNANotes()) {
			notePanel.setButton2Label("Edit RNA Notes");
			proteinEtcNotesOpenable = true;
		} else if (currentSBFrame.isAbleToShowAntisenseRNANotes()) {
			notePanel.setButton2Label("Edit asRNA Notes");
			proteinEtcNotesOpenable = true;
		}
		int sgnt = currentSBFrame.getSelectedObjectSignature();
		// The check for an open protein-notes dialog is skipped for signatures 0, 4 to 12, 104 to
		// 112 and 999. For those, the action's state depends only on the protein, gene, RNA and
		// asRNA tests above.
		if (sgnt != 0
				&& sgnt != 4 && sgnt != 104
				&& sgnt != 5 && sgnt != 105
				&& sgnt != 6 && sgnt != 106
				&& sgnt != 7 && sgnt != 107
				&& sgnt != 8 && sgnt != 108
				&& sgnt != 9 && sgnt != 109
				&& sgnt != 10 && sgnt != 110
				&& sgnt != 11 && sgnt != 111
				&& sgnt != 12 && sgnt != 112
				&& sgnt != 999) {
			proteinEtcNotesOpenable &= !currentSBFrame.isEditingProteinNotesDialog();
		}
		proteinNotesAction.setEnabled(proteinEtcNotesOpenable);

		notePanel.setInformation(currentSBFrame.getSelectedObjectsInfomation());
		// The same SBase drives all three Miriam panels so they show one object. The no-frame
		// branch passes null to clear them.
		SBase selectedSbase = currentSBFrame.getSelectedSBase();
		miriamMainPanel.setDialogFromObject(selectedSbase);
		miriamListingEditorPanel.setPanelFromObject(selectedSbase);
		jpanelMiriamButton.setButtonEnable(selectedSbase);

		zoomInAction.setEnabled(currentSBFrame.isEbleToZoomUp());
		zoomOutAction.setEnabled(currentSBFrame.isEbleToZoomDown());

		// Connection to external site
		connectToBioModelsAction.setEnabled(true);
		connectToJWSOnlineAction.setEnabled(true);
		connectToPANTHERAction.setEnabled(true);
		// Search-based sites need a name from the selection, so they follow isAbleToGetName.
		// BioModels, JWS Online and PANTHER are enabled whenever a frame exists.
		connectToSGDAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToDBGETAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToPubmedAction.setEnabled(currentSBFrame.isAbleToGetName());

		connectToEntrezGeneAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToUniProtAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToChEBIAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToMetaCycAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToGeneWikiAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToPANTHERWebAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToiHOPAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToGenomeNetworkPlatformAction.setEnabled (currentSBFrame.isAbleToGetName());
		antialiasAction.setEnabled(true);
		selectAllAction.setEnabled(true);

		// Add Text: reactions, compartments and species
		int iSelectedType = currentSBFrame.getSelectedObjectSignature();

		// The earlier return guarantees a current frame here. Signature 3 enables both text
		// actions, 1 or 2 enables add text only, and a null selected object disables both.
		if(currentSBFrame!=null) {
			Object obj=currentSBFrame.getSelectedObject();
			if(obj==null) {
				addTextAction.setEnabled(false);
				resourceOfDescriptionOfReaction.setEnabled(false);
			}
			else if(iSelectedType==3) {
				addTextAction.setEnabled(true);
				resourceOfDescriptionOfReaction.setEnabled(true);
			}
			else if(iSelectedType==2 || iSelectedType==1) {
				addTextAction.setEnabled(true);
				resourceOfDescriptionOfReaction.setEnabled(false);
			}
			else {
				addTextAction.setEnabled(false);
				resourceOfDescriptionOfReaction.setEnabled(false);
			}
		}
		else {
			addTextAction.setEnabled(false);
			resourceOfDescriptionOfReaction.setEnabled(false);
		}
	}

	/**
	 * Sets the check marks of the original and copied complex view menus from the views of the
	 * changeable complexes.
	 */
	private void setComplexViewChangeMenusCheck ()
	{
		Vector complexs = currentSBFrame.getSBModel().getComplexWithChangableView ();
		// A null or empty list returns early and leaves the current check marks as they were.
		if (complexs == null){
			return;
		}
		int size = complexs.size();
		if (size == 0){
			return;
		}

		SpeciesAlias alias = (SpeciesAlias)complexs.elementAt(0);
		int currentView = alias.getCurrentView();
		boolean isSetAble = true;
		for (int i = 1; i < size; i ++){
			SpeciesAlias newalias = (SpeciesAlias)complexs.elementAt(i);
			if (newalias.getCurrentView() != currentView){
				isSetAble = false;
				break;
			}
		}

		// Views: 0 normal, 1 compact, 2 no border
		if (isSetAble){
			switch (currentView){
			case 0:
				this.fromTrueFalSetComplexViewChangeCheckMenu (true, false, false);
				break;
			case 1:
				this.fromTrueFalSetComplexViewChangeCheckMenu (false, true, false);
				break;
			case 2:
				this.fromTrueFalSetComplexViewChangeCheckMenu (false, false, true);
				break;
			default:
				this.fromTrueFalSetComplexViewChangeCheckMenu (false, false, false);
				break;
			}
		} else {
			this.fromTrueFalSetComplexViewChangeCheckMenu (false, false, false);
		}
	}
	/**
	 * Applies the three check states to the original items and, when present, to the copies,
	 * keeping both menus in step.
	 */
	private void fromTrueFalSetComplexViewChangeCheckMenu (boolean normal, boolean compact, boolean noborder)
	{
		normalComplexMenuItem.setSelected(normal);
		compactComplexMenuItem.setSelected(compact);
		noborderComplexMenuItem.setSelected(noborder);
		// The copy items are assumed to exist whenever the copy menu does, so they must be created
		// together with it.
		if (copyChangeComplexViewMenu == null){
			return;
		}

		copyNormalComplexMenuItem.setSelected(normal);
		copyCompactComplexMenuItem.setSelected(compact);
		copyNoborderComplexMenuItem.setSelected(noborder);
	}

	/**
	 * Brings the menu items and matching toolbar buttons in line with the stored preferences, so
	 * paired controls start with the same state.
	 */
	private void initializeEditorState() {
		int menuindex = 0;
		int buttonindex = 0;
		boolean state = Preference.isGridSnaped;
		gridSnapCheckBoxMenuItem.setSelected(state);
		gridSnapToggleButton.setSelected(state);
		state = Preference.isGridShowing;
		gridVisibleCheckBoxMenuItem.setSelected(state);
		// This also stores the repeat preference in isInputRepeat, so the field and both controls
		// start in agreement.
		state = isInputRepeat = Preference.inputRepeatOn;
		inputRepeatCheckBoxMenuItem.setSelected(state);
		inputRepeatToggleButton.setSelected(state);
		// Name input is seeded from the field's own value rather than from Preference.
		state = isNameInputDialog;
		nameInputCheckBoxMenuItem.setSelected(state);
		nameInputToggleButton.setSelected(state);
		state = Preference.showTree;
		showTreeActionMenuItem.setSelected(state);

		// List position: 0 hidden, 1 right side, 2 bottom
		ListMenuItemHide.setSelected(Preference.listPositionMode==0);
		ListMenuItemRight.setSelected(Preference.listPositionMode==1);
		ListMenuItemBottom.setSelected(Preference.listPositionMode==2);

		antialiasActionMenuItem.setSelected(Preference.antialias);
		showReactionNameActionMenueItem.setSelected(Preference.showReaction);
		showTagActionMenueItem.setSelected(Preference.isAutoTagShowing);
		antialiasButton.setSelected(Preference.antialias);
	}

}
