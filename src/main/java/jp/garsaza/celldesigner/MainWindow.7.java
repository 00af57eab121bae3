package jp.garsaza.celldesigner;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.draw.GPaintOrder;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;

public class MainWindow extends JFrame implements MainWindowAccess,
		MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener {
	
	/**
	 * This is null whenever no model frame is current. Every action checks it before use.
	 */
	private SBModelFrame currentSBFrame = null;

	private JMenuBar mainMenuBar = new JMenuBar();
		
	
	// action definition area
	/////////////////////////////
	static final Insets toolBarButtonInsets;
	
	public abstract class MyAbstractAction extends AbstractAction {
		public MyAbstractAction(String text, String description, KeyStroke accelarator) {
			super(text); 
			this.putValue(SHORT_DESCRIPTION, description);
			if (accelarator != null) {
				this.putValue(ACCELERATOR_KEY, accelarator);
			}
			// The first instance of each concrete action class is registered in actionReservoir,
			// keyed by its runtime class. Any later instance of the same class goes into a Vector
			// in actionDuplication under that key. For example, changeComplexViewfromtoolbarAction
			// is a second ChangeComplexViewAction, so it lands in actionDuplication.
			if(actionReservoir.get(this.getClass()) == null){
				actionReservoir.put(this.getClass(), this);
			}else{
				if(actionDuplication.get(this.getClass()) == null){
					Vector value = new Vector();
					value.add(this);
					actionDuplication.put(this.getClass(), value);
				}else{
					Vector value = (Vector)actionDuplication.get(this.getClass());
					value.add(this);
					actionDuplication.put(this.getClass(), value);
				}
			}
		}
		
	}
	private Vector menuButtonVector = new Vector();
	private HashMap menuButtonHashM = new HashMap();
	private HashMap menuButtonHashRM = new HashMap();
	private HashMap menuButtonHashML = new HashMap();
	private HashMap menuButtonHashRML = new HashMap();

	//Component Menu Item
	private FindSpeciesAction findSpeciesAction;
	public class FindSpeciesAction extends MyAbstractAction {
		FindSpeciesAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				currentSBFrame.showFindDialog();
			}
		}
	}
	private ChangeIdentityAction changeIdentityAction;
	private SetActiveAction setActiveAction;
	public class SetActiveAction extends MyAbstractAction {
		SetActiveAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			boolean newstate = false;
			if (currentSBFrame != null) {
				newstate = currentSBFrame.getSBModel().changeSelectedActivity();
			}
			// With no current frame, newstate stays false and the label resets to "Set Active".
			if (newstate){
				setActiveMenuItem.setText("Set Inactive");
			}else{
				setActiveMenuItem.setText("Set Active");
			}
		}
	}
	private ChangeComplexViewAction changeComplexViewAction;
	private ChangeComplexViewAction changeComplexViewfromtoolbarAction;
	private ChangeCompartmentTypeAction changeCompartmentTypeAction;
	private ModelInformationAction modelInformationAction;
	private ModelDescriptionAction modelDescriptionAction;
	private ModelMiriamInfoEnhanceEditorAction modelMiriamInfoEnhanceEditorAction;
	private ModelNotesAction modelNotesAction;
	private GeneralNotesAction generalNotesAction;
	public class GeneralNotesAction extends MyAbstractAction {
		GeneralNotesAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The notes dialog is not reopened while it is already being edited.
			if (currentSBFrame != null && ! currentSBFrame.isEditingNotesDialog() ) {
				currentSBFrame.showNotesDialog();
			}
		}
	}
	private ProteinNotesAction proteinNotesAction;
	public class ProteinNotesAction extends MyAbstractAction {
		ProteinNotesAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The protein notes dialog is not reopened while it is already being edited.
			if (currentSBFrame != null && ! currentSBFrame.isEditingProteinNotesDialog() ) {
				currentSBFrame.showProteinNotesDialog();
			}
		}
	}
	private ChangeColorAndShapeAction changeColorAndShapeAction;
	private ChangeLayerCompartmetnInnerColorAction changeLayerCompartmetnInnerColorAction;
	private AddTextAction addTextAction;
		
	private JMenuItem setActiveMenuItem = null;
	private JMenuItem changeCompartmentTypeMenuItem = null;
	private JMenuItem componentsNotesMenuItem = null;
	private JMenu changeComplexViewMenu = new JMenu("Change Complex View");
	private JCheckBoxMenuItem normalComplexMenuItem = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem compactComplexMenuItem = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem noborderComplexMenuItem = new JCheckBoxMenuItem();
	
	private void createComponentMenu() {
		JMenu componentMenu = new JMenu("Component");
		componentMenu.setMnemonic(KeyEvent.VK_C);
		mainMenuBar.add(componentMenu);
		Action [] actions = {
				findSpeciesAction,
				changeIdentityAction,
				setActiveAction,
				changeComplexViewAction,
				changeCompartmentTypeAction,
				modelInformationAction,
				modelDescriptionAction,
				modelMiriamInfoEnhanceEditorAction,
				modelNotesAction,
				generalNotesAction,
				proteinNotesAction,
				changeColorAndShapeAction,
				addTextAction,
				changeLayerCompartmetnInnerColorAction
		};

		JMenuItem menuitem = null;

		for (int i = 0; i < actions.length; i++) {
			// Index 3 must be changeComplexViewAction in the array above. Reordering the array
			// turns a different action into the three complex-view check items, and gives that
			// action a plain item instead.
			if ( i == 3) {
				//add Change Complex View Menu(normal,compact,noborder)
				normalComplexMenuItem.setAction(actions[i]);
				compactComplexMenuItem.setAction(actions[i]);
				noborderComplexMenuItem.setAction(actions[i]);
				// Text is set after setAction because setAction replaces the item text with the
				// action's name. All three items then share one action but show their own labels.
				normalComplexMenuItem.setText("normal");
				compactComplexMenuItem.setText("compact");
				noborderComplexMenuItem.setText("no border");
				changeComplexViewMenu.add(normalComplexMenuItem);
				changeComplexViewMenu.add(compactComplexMenuItem);
				changeComplexViewMenu.add(noborderComplexMenuItem);
				componentMenu.add(changeComplexViewMenu);
			}else {
				menuitem = new JMenuItem(actions[i]);
				// Menu items built from an action take its icon and description. These are cleared
				// so only toolbar buttons show icons and tooltips.
				menuitem.setIcon(null);
				menuitem.setToolTipText(null);
				// Add Text starts disabled in the menu.
				if ( actions[i] instanceof AddTextAction ) {
					menuitem.setEnabled(false);
				}
				componentMenu.add(menuitem);
				// A separator follows Find Species, Change Compartment Type and Protein Notes.
				if ( actions[i] instanceof FindSpeciesAction ||
					 actions[i] instanceof ChangeCompartmentTypeAction ||
					 actions[i] instanceof ProteinNotesAction) {
					componentMenu.addSeparator();
				}
				// These items are kept so their labels can change later. SetActiveAction rewrites
				// setActiveMenuItem's text after each toggle.
				if (actions[i] instanceof SetActiveAction) {
					setActiveMenuItem = menuitem;
				} else if (actions[i] instanceof ChangeCompartmentTypeAction) {
					changeCompartmentTypeMenuItem = menuitem;
				} else if (actions[i] instanceof GeneralNotesAction) {
					componentsNotesMenuItem = menuitem;
				}
			}
		}
	}

	private void createComponentMenuToolBar() {
		String [] componentMenuToolBarEntry = {
				"find_species",
				"change_identity",
				"set_active",
				"toggle_view",
				"model_notes",
				"components_notes",
				"protein_notes",
				"color_shape"
			};
		
		JButton button = null;
		
		componentMenuToolBar.setRollover(true);

		this.getContentPane().add(componentMenuToolBar,BorderLayout.NORTH);

		// This array runs parallel to componentMenuToolBarEntry. Entry i names the icon and button
		// for action i, so both arrays must stay the same length and in the same order.
		Action [] actions = {
				findSpeciesAction,
				changeIdentityAction,
				setActiveAction,
				changeComplexViewfromtoolbarAction,
				modelNotesAction,
				generalNotesAction,
				proteinNotesAction,
				changeColorAndShapeAction,
		};
				
		// All 32 images (8 entries × 4 variants) are registered under this one tracker id, so a
		// single waitForID covers them all.
		int id = 5;
		MediaTracker tracker = new MediaTracker(this);
		
		Image [] images1 = new Image[componentMenuToolBarEntry.length];
		Image [] images2 = new Image[componentMenuToolBarEntry.length];
		Image [] images1L = new Image[componentMenuToolBarEntry.length];
		Image [] images2L = new Image[componentMenuToolBarEntry.length];

		for(int i = 0; i < images1.length; i++){
			// The "_n" image goes into menuButtonHashM and menuButtonHashML, and the plain-named
			// image into the "R" maps. Each map is keyed by image name, and the "L" maps hold the
			// icons_24 variants.
			String imgName = new String(componentMenuToolBarEntry[i] + "_n");
			images1[i] = createImage("ui_icons", imgName);
			images1L[i] = createImage("icons_24/ui_icons", imgName);
			menuButtonHashM.put(imgName, images1[i]);
			menuButtonHashML.put(imgName, images1L[i]);
			tracker.addImage(images1[i], id);
			tracker.addImage(images1L[i], id);
			
			String imgRName = new String(componentMenuToolBarEntry[i]);
			images2[i] = createImage("ui_icons", imgRName);
			images2L[i] = createImage("icons_24/ui_icons", imgRName);
			menuButtonHashRM.put(imgRName, images2[i]);
			menuButtonHashRML.put(imgRName, images2L[i]);
			tracker.addImage(images2[i], id);
			tracker.addImage(images2L[i], id);
		}

		// This blocks until every image under the id has finished loading or failed. An interrupt
		// is swallowed, so the buttons are still built and images may be incomplete.
		try {
			tracker.waitForID(id);
		} catch (Exception e) { }

		for (int i = 0; i < componentMenuToolBarEntry.length; i++) {
			button = new JButton(actions[i]);
			button.setName(componentMenuToolBarEntry[i]);
			button.setMargin(toolBarButtonInsets);
			componentMenuToolBar.add(button);
			menuButtonVector.add(button);
		}
	}

	//view
	public class ZoomInAction extends MyAbstractAction {
		ZoomInAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				// Each zoom action calls componentSelectionChanged only after the zoom itself
				// succeeds on an existing frame.
				currentSBFrame.zoomUp();
				componentSelectionChanged();
			}
		}
	}

	public class ZoomOutAction extends MyAbstractAction {
		ZoomOutAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				currentSBFrame.zoomDown();
				componentSelectionChanged();
			}
		}
	}

	public class ZoomFitAction extends MyAbstractAction {
		ZoomFitAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				currentSBFrame.zoomFit();
				componentSelectionChanged();
			}
		}
	}

	public class ZoomResetAction extends MyAbstractAction {
		ZoomResetAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				currentSBFrame.zoomReset();
				componentSelectionChanged();
			}
		}
	}

	public class ZoomSelectAction extends MyAbstractAction {
		ZoomSelectAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The zoom factor comes from the menu item's text. For example, "150%" gives 1.5 and "
			// 75%" gives 0.75 after trimming. Text without a trailing "%", a source that is not a
			// menu item, or text that fails to parse leaves the zoom unchanged with no message.
			if (currentSBFrame != null && arg0.getSource() instanceof JMenuItem) {
				JMenuItem selectedMenu = (JMenuItem)arg0.getSource();
				String text = selectedMenu.getText();
				if (text != null && text.endsWith("%")) {
					try {
						String numberStr = text.substring(0, text.length()-1);
						BigDecimal number = new BigDecimal(numberStr.trim());
						// Dividing by 100 always gives a terminating decimal, so a divide without
						// a scale cannot throw here.
						BigDecimal zoom = number.divide(new BigDecimal(100));
						currentSBFrame.zoomByInput(zoom.doubleValue());
						componentSelectionChanged();
					} catch (Exception e) {}
				}
			}
		}
	}
	
	//focus(moveToFront&Back)
	public class MoveToFrontAction extends MyAbstractAction {
		MoveToFrontAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				GStructure structure = currentSBFrame.getSBModel().getGStructure();
				Vector selects = structure.getSelecteds();
				if (selects.size() != 0) {
					// This differs from MoveToBackAction only in the order flag (1 here, 2 there).
					// Nothing is reordered or repainted when the selection is empty.
					GPaintOrder.setOrderMode(2);
					GPaintOrder.setOrderFlg(1);
					GPaintOrder.setOrderedElements(selects);
					currentSBFrame.repaintFrameContents();
				}
			}
		}
	}

	public class MoveToBackAction extends MyAbstractAction {
		MoveToBackAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				GStructure structure = currentSBFrame.getSBModel().getGStructure();
				Vector selects = structure.getSelecteds();
				if (selects.size() != 0) {
					GPaintOrder.setOrderMode(2);
					GPaintOrder.setOrderFlg(2);
					GPaintOrder.setOrderedElements(selects);
					currentSBFrame.repaintFrameContents();
				}
			}
		}
	}

	//show autotag
	private JCheckBoxMenuItem showTagActionMenueItem;
	public class ShowAutoTagAction extends MyAbstractAction {
		ShowAutoTagAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent e) {
			setShowTagAction();
		}
	}

	private void setShowTagAction() {
		// The preference is global, so it flips even with no frame open. The check item is then
		// synced to the new value, and only an open frame is repainted.
		Preference.isAutoTagShowing = ! Preference.isAutoTagShowing;
		showTagActionMenueItem.setSelected(Preference.isAutoTagShowing);
		if (currentSBFrame != null) {
				GStructure structure = currentSBFrame.getSBModel().getGStructure();
				structure.callbyuserRepaint(currentSBFrame.getLogicalViewArea());
				structure.updateLinks();
		}
	}
	
	//show birdseeye view
	public class ShowBirdsEyeViewAction extends MyAbstractAction {
		ShowBirdsEyeViewAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				// The loupe dialog is shown and updated only when a model frame is open.
				showLoupeDialog();
				updateLoupeDialog();
			}
		}
	}

	//resize DrawArea
	public class ResizeDrawAreaAction extends MyAbstractAction {
		ResizeDrawAreaAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			resizeDrawArea();
		}
	}

	//resize ListArea
	public class ResizeListAreaAction extends MyAbstractAction {
		ResizeListAreaAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			resizeListArea();
		}
	}

	//show tree list
	private JCheckBoxMenuItem showTreeActionMenuItem;
	public class ShowTreeAction extends MyAbstractAction {
		ShowTreeAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			toggleTreeShowMode();
		}
	}

	//show SBGN compliants
	public class ShowSBGNCompliantsAction extends MyAbstractAction {
		ShowSBGNCompliantsAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				currentSBFrame.repaintLogicalArea(currentSBFrame.getLogicalViewArea());
			}
		}
	}

	private JMenuItem showListActionMenuItem;
	private JCheckBoxMenuItem ListMenuItemHide;
	private JCheckBoxMenuItem ListMenuItemRight;
	private JCheckBoxMenuItem ListMenuItemBottom;

	// list position modes: 0 hidden, 1 right, 2 bottom
	public class ShowListAction extends MyAbstractAction {
		ShowListAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The Right and Bottom items toggle. Choosing the current position hides the list;
			// choosing another position moves it there and shows it. Visibility is decided from
			// the mode before the mode is updated.
			if ( arg0.getSource().equals(ListMenuItemHide) ) {
				Preference.listPositionMode = 0;
				setListVisible(false);
			}else if  ( arg0.getSource().equals(ListMenuItemRight) ) {
				setListVisible(Preference.listPositionMode != 1);
				if (Preference.listPositionMode == 1) {
					Preference.listPositionMode = 0;
				} else {
					Preference.listPositionMode = 1;
				}
			}else if  ( arg0.getSource().equals(ListMenuItemBottom) ) {
				setListVisible(Preference.listPositionMode != 2);
				if (Preference.listPositionMode == 2) {
					Preference.listPositionMode = 0;
				} else {
					Preference.listPositionMode = 2;
				}
			}
			toggleListShowMode();
		}
	}

	private void setListLayout() {
		// Mode 0 or any unknown value leaves the current layout untouched.
		switch(Preference.listPositionMode) {
		case 1:
			setListOnRightLayout();
			break;
		case 2:
			setListOnBottomLayout();
			break;
		default:
			break;
		}
	}

	private void setListOnRightLayout() {
		jTreeBase.setMinimumSize(new Dimension(150,200));
		jTabbedPane1.setMinimumSize(new Dimension(400,200));
		jTabbedPane2.setMinimumSize(new Dimension(200,200));
		jTabbedPane3.setMinimumSize(new Dimension(200,150));

		split1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split1.setLeftComponent(jSplitBase);
		split1.setRightComponent(split2);
		// The first divider sits just past the left inset, giving the tree exactly the 150-pixel
		// minimum width set above.
		split1.setDividerLocation(150  + split1.getInsets().left);
		
		split2.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split2.setLeftComponent(jTabbedPane1);
		split2.setRightComponent(listNotesSplit);
		// This leaves 200 pixels at the right for the list and notes. For example, a width of
		// 1000, a right inset of 2 and a divider of 5 give 1000 − 2 − 5 − 200 = 793. It reads
		// split2's current size, so it depends on split2 having been laid out.
		split2.setDividerLocation(split2.getSize().width - split2.getInsets().right - split2.getDividerSize() - 200);
		
		listNotesSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		listNotesSplit.setTopComponent(jTabbedPane2);
		listNotesSplit.setBottomComponent(jTabbedPane3);
	}

	private void setListOnBottomLayout() {
		jTreeBase.setMinimumSize(new Dimension(150,200));
		jTabbedPane1.setMinimumSize(new Dimension(400,200));
		jTabbedPane2.setMinimumSize(new Dimension(200,200));
		jTabbedPane3.setMinimumSize(new Dimension(200,150));

		split1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split1.setLeftComponent(jSplitBase);
		split1.setRightComponent(split2);
		split1.setDividerLocation(150  + split1.getInsets().left);
		
		split2.setOrientation(JSplitPane.VERTICAL_SPLIT);
		split2.setTopComponent(jTabbedPane1);
		split2.setBottomComponent(listNotesSplit);
		// This is the vertical counterpart of the right layout: 200 pixels are left below the
		// drawing tabs, measured from split2's current height.
		split2.setDividerLocation(split2.getSize().height - split2.getInsets().bottom - split2.getDividerSize() - 200);

		// In the bottom layout the list and notes sit side by side. In the right layout they are
		// stacked.
		listNotesSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		listNotesSplit.setLeftComponent(jTabbedPane2);
		listNotesSplit.setRightComponent(jTabbedPane3);
	}


	//show Reaction Name
	private JCheckBoxMenuItem showReactionNameActionMenueItem;
	public class ShowReactionNameAction extends MyAbstractAction {
		ShowReactionNameAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent e) {
			setShowReactionNameAction();
		}
	}

	private void setShowReactionNameAction() {
		Preference.showReaction = ! Preference.showReaction;
		showReactionNameActionMenueItem.setSelected(Preference.showReaction);
		if (currentSBFrame != null) {
			currentSBFrame.repaintFrameContents();
		}
	}

	//anntialias
	private JCheckBoxMenuItem antialiasActionMenuItem;
	public class AntialiasAction extends MyAbstractAction {
		AntialiasAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent e) {
			setAntialias();
		}
	}
	private JToggleButton antialiasButton;

	//Zooming
	private JMenu zoomSelectActionMenu;

	private JCheckBoxMenuItem showSBGNCompliantsActionMenuItem;

	private CellDToolBar fileMenuToolBar = new CellDToolBar();
	private CellDToolBar editMenuToolBar = new CellDToolBar();
	private CellDToolBar alignmentMenuToolBar = new CellDToolBar();
	private CellDToolBar componentMenuToolBar = new CellDToolBar();
	private CellDToolBar viewMenuToolBar = new CellDToolBar();
	private PaletteToolBar editToolToolBar;
	private PaletteToolBar reactionSymbolCreatorBar;
	private PaletteToolBar speciesToolBar;
	private PaletteToolBar reactionToolBar;
	private PaletteToolBar mixedNotationReactionToolBar;
	private ShowSBGNCompliantsAction showSBGNCompliantsAction;

	//layer
	private PaletteToolBar compartmentToolBar;
	private PaletteToolBar layerSymbolToolBar;
	private PaletteToolBar macroToolBar;
	
	//Toolbar
	private CellDToolBar[] jtoolbarsSystemDefault;
	private JMenu changeToolbarVisibleMenu;
	private static JCheckBoxMenuItem[] changeToolbarVisibleMenuItem;

	//for ToolbarVisible
	private static showAllMainWinToolbarAction actionShowAllMainWinToolbar;
	private static showNoneMainWinToolbarAction actionShowNoneMainWinToolbar;

	private static JMenuItem menuitemShowAll;
	private static JMenuItem menuitemShowNone;

	public static final String strToolbarVisibleMenuMsg[][];

	public static final boolean bToolbarVisibleSystemDefault[];
			 
	private static boolean bToolbarVisibleStatesFromInitFile[];

	private static boolean bToolbarVisibleStatesOfShowAll[];

	private static boolean bToolbarVisibleStatesOfShowNone[];

}
