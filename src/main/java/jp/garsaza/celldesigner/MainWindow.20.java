package jp.garsaza.celldesigner;

import edu.caltech.sbw.SBWApplicationException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import jp.co.mki.celldesigner.simulation.util.MyProgressBar;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.draw.GPaintOrder;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.celldesigner.symbol.species.SpeciesSymbolImpl;
import jp.garsaza.sbml.autoLayout.y.option.DefaultAutoLayoutDialog;
import jp.garsaza.sbml.util.ListPanel;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;

public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener {
	private static MyFileManager fileManager; 
	private FilePather exportFilePather;
	private SBModelFrame currentSBFrame = null;
	private JSplitPane split1 = new JSplitPane();
	private JSplitPane split2 = new JSplitPane();
	private JSplitPane listNotesSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	private JMenuBar mainMenuBar = new JMenuBar();
	private static MyProgressBar progressBar;
	private static MyTask progressBarTask;
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JTabbedPane jTabbedPane2 = new JTabbedPane();
	private JTabbedPane jTabbedPane3 = new JTabbedPane();
	private SBMLPanelLists sbmlPanelLists;
	private static boolean isEditMode;
	private JSplitPane jSplitBase = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	// for error/confirm dialog
	private static boolean bIgnorAllCheckAndMessageNotice;
	private JScrollPane jTreeBase = new JScrollPane();
	private MyTreePanel myTreePanel = null;

	private GMouseInterpreter mouseInterpreter;
	private HashMap actionReservoir = new HashMap();
	//For the cases where there are more than one action per class
	public HashMap actionDuplication = new HashMap();
	public static final Object[][] actionStatus;
	public static final Object[][] menuStatus;
	public static final Object[][] listenerStatus;
	public Vector vctMainWindowPanels = new Vector();
	public static final Object[][] panelStatus;
	public HashMap mapDialogs = new HashMap();
	public static final Object[][] mouseActionStatus;

	//Actions
	public abstract class MyAbstractAction extends AbstractAction {
		public MyAbstractAction(String text, String description, KeyStroke accelarator) {
			super(text);
			putValue(SHORT_DESCRIPTION, description);
			if (accelarator != null) {
				putValue(ACCELERATOR_KEY, accelarator);
			}
			//The corresponding action.This is a singleton
			if (actionReservoir.get(this.getClass()) == null) {
				actionReservoir.put(this.getClass(), this);
			} else {
				//In case of a duplication
				if (actionDuplication.get(this.getClass()) == null) {
					Vector value = new Vector();
					value.add(this);
					actionDuplication.put(this.getClass(), value);
				} else {
					Vector value = (Vector) actionDuplication.get(this.getClass());
					value.add(this);
					actionDuplication.put(this.getClass(), value);
				}
			}
		}
	}

	/**
	 * An action class representing "Comemnts".
	 */
	private GeneralNotesAction generalNotesAction;
	public class GeneralNotesAction extends MyAbstractAction {
		GeneralNotesAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null && !currentSBFrame.isEditingNotesDialog()) {
				currentSBFrame.showNotesDialog();
			}
		}
	}

	/**
	 * An action class representing "Protein Details".
	 */
	private ProteinNotesAction proteinNotesAction;
	public class ProteinNotesAction extends MyAbstractAction {
		ProteinNotesAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null && !currentSBFrame.isEditingProteinNotesDialog()) {
				currentSBFrame.showProteinNotesDialog();
			}
		}
	}

	private JMenu copyChangeComplexViewMenu = null;
	private PaletteToolBar editToolToolBar;

	private JCheckBoxMenuItem antialiasActionMenuItem;
	private JToggleButton antialiasButton;
	
	private PaletteToolBar[] palettetoolbars = null;
	private NotesDisplayPanel notePanel;
	private static Thread progressBarThread;

	public void mouseOperated(double x, double y, int id, int clickCount, MouseEvent e) {
		// Edits are handled one at a time on this window; nothing happens outside edit mode.
		synchronized (this) {
			boolean orderflg = false;
			if (!isEditMode) {
				return;
			}
			boolean popupPreTrigger = getPopupPreTrigger(clickCount, e.isPopupTrigger(), e.getModifiersEx());
			if (mouseInterpreter.checkMode() == 1 && GPaintOrder.checkOrderMode() != 0) {
				orderflg = true;
			}
			// A repeated press that is not a popup trigger counts as a double-click edit, not a
			// drag.
			if (e.getClickCount() > 1 && e.getID() == MouseEvent.MOUSE_PRESSED && !e.isPopupTrigger() && currentSBFrame != null) {
				// in the SBGN viewer mode, editing by double click may be disabled
				if (currentSBFrame.getUIType() == 2) {
					// In the SBGN viewer, the mouse status table may turn off double-click
					// editing.
					boolean enabled = getLastInstance().getMouseStatusForSBGNViewer(e.getID(), 2501);
					if (!enabled){
						return;
					}
				}
				if (mouseInterpreter.isMultiSelectMode()) {
					Object obj = currentSBFrame.getSelectedObject();
					if (obj != null) {
						kickEdit(obj);
					}
				} else {
					currentSBFrame.showIdentityDialog();
				}
			} else {
				mouseInterpreter.mouseDrived((int)x, (int)y, id, e, popupPreTrigger);
				// The cursor and tooltip follow the interpreter state after every forwarded event.
				currentSBFrame.setCursor(Cursor.getPredefinedCursor(mouseInterpreter.getCorsorState()));
				currentSBFrame.setToolTipTextString(mouseInterpreter.getTooltipString());
			}
		}

	}

	/**
	 * Only species aliases, compartment aliases and reaction links are passed on to a list panel's
	 * edit action. Any other selection is ignored.
	 */
	private void kickEdit(Object obj) {
		if (obj instanceof SpeciesAlias) {
			SBaseListPanel pnl = sbmlPanelLists.getSBaseListPanel(3);
			ListPanel listpanel = (ListPanel) pnl;
			listpanel.editButton_action();
		} else if (obj instanceof CompartmentAlias) {
			SBaseListPanel pnl = sbmlPanelLists.getSBaseListPanel(2);
			ListPanel listpanel = (ListPanel) pnl;
			listpanel.editButton_action();
		} else if (obj instanceof ReactionLink) {
			SBaseListPanel pnl = sbmlPanelLists.getSBaseListPanel(6);
			ListPanel listpanel = (ListPanel) pnl;
			listpanel.editButton_action();
		}
	}
	public void setTitleToModel(String title, MultiWindowFrame model) {
		// indexOfComponent gives -1 when the frame is not a tab, so setTitleAt throws. That
		// exception is ignored and no title changes.
		int index = jTabbedPane1.indexOfComponent(model);
		try {
			jTabbedPane1.setTitleAt(index, title);
		} catch (Exception ex) {
		}
	}

	public FilePather getExportFilePather() {
		return exportFilePather;
	}
	public MyAbstractAction getAction(Class cl) {
		return (MyAbstractAction) actionReservoir.get(cl);
	}

	/**
	 * Enables/disables the antialias mode of the currently focused
	 * sb model window.
	 */
    public void setAntialias() {
		// This flips the global preference and keeps the menu item and the toolbar button in step
		// with it.
		Preference.antialias = !Preference.antialias;
		antialiasActionMenuItem.setSelected(Preference.antialias);
		antialiasButton.setSelected(Preference.antialias);
		//fix GUI
		if (currentSBFrame != null) {
			currentSBFrame.repaintFrameContents();
		}
	}

	/**
	 * SHow AutoLayout default dialog.
	 */
	private void showDefaultAutoLayout() {
		GStructure structure = null;
		MainWindow main = this;
		if (main.currentSBFrame != null) {
			SBModel model = main.currentSBFrame.getSBModel();
			if (model != null) {
				structure = model.getGStructure();
			}
		}
		// The dialog gets a null structure when no frame or model is current.
		new DefaultAutoLayoutDialog(main, structure).show();
	}

	/**
	 * Calls progressBar.paintImmediately when it be necessary to draw.
	 */
	public static void paintImmediately() {
		progressBar.paintImmediately(progressBar.getVisibleRect());
	}
	/**
	 * Start progressBarTask.
	 */
	public static void startProgressBarTask(String s) {
		// Each start makes a new thread, because MyTask only runs while its own thread is the
		// registered one.
		progressBarThread = new Thread(progressBarTask);
		progressBar.setDrawString(s);
		progressBar.setActive(true);
		progressBarThread.start();
	}

	/**
	 * Stop progressBarTask.
	 */
	public static void stopProgressBarTask() {
		progressBar.setDrawString("");
		progressBar.setActive(false);
		progressBar.setDrawStart(0);
		paintImmediately();
		progressBarThread = null;
	}

	/**
	 * Call paintImmediately in the separate thread. 
	 */
	class MyTask implements Runnable {
		public MyTask(MainWindow parent) {
		}

		public void run() {
			Thread currentThread = Thread.currentThread();
			// The loop runs only while this thread is the registered progress thread. Stopping or
			// restarting replaces that reference, so the old loop ends after its current sleep, at
			// most about 500 ms later.
			while (currentThread == progressBarThread) {
				try {
					paintImmediately();
					Thread.sleep(500L);
				} catch (InterruptedException ie) {
				}
			}
		}
	}

	/**
	 * Opens the model received from SBW.
	 * @param sModel String of the model to open.
	 */
	public void doAnalysis(String sModel) throws SBWApplicationException {
		StringBuffer sbuf = new StringBuffer(sModel);
		// The progress bar is stopped before the received model is opened.
		stopProgressBarTask();
		//Display the recieved model on CellDesigner
		fileManager.getOpenCommand(sbuf, "SBW");
		changeCPMenuEnability();
		sbuf = null;
	}


	public JSplitPane[] getSplitPanes() {
		return new JSplitPane[] { split1, split2, listNotesSplit, jSplitBase };
	}

	/**
	 * Sets properties of JSplitPanes.
	 */
	private void setSplitPanesProperties() {
		JSplitPane[] splitPaneList = getSplitPanes();
		for (int i = 0; i < splitPaneList.length; i++) {
			// Index i pairs the Preference arrays with the order split1, split2, listNotesSplit,
			// jSplitBase, so each array needs at least four entries.
			splitPaneList[i].setOneTouchExpandable(Preference.panesVisibles[i]);
			splitPaneList[i].setOrientation(Preference.panesOrientations[i]);
			splitPaneList[i].setDividerLocation(Preference.dividerLocations[i]);
		}
	}

	/**
	 * Sets default properties of JSplitPanes.
	 */
	public void setDefaultSplitPanesProperties() {
		// Layout read from saved window info, or a maximized window, keeps its own divider
		// positions.
		if (Preference.isWinLayoutInfoReaded) {
			return;
		}
		if (Preference.windowState == JFrame.MAXIMIZED_BOTH) {
			return;
		}
		//set the min sizes of four components as 0 to set the divider locations freely.
		Dimension treeBaseDimension = jTreeBase.getMinimumSize();
		Dimension jTabbedPane1Dimension = jTabbedPane1.getMinimumSize();
		Dimension jTabbedPane2Dimension = jTabbedPane2.getMinimumSize();
		Dimension jTabbedPane3Dimension = jTabbedPane3.getMinimumSize();

		// Minimum sizes are zeroed so the proportional divider locations below are not held back
		// by child minimums, then the old sizes are put back. The proportions apply to the pane's
		// current size; for example, a 900-pixel split2 puts its divider near 603.
		jTreeBase.setMinimumSize(new Dimension(0, 0));
		jTabbedPane1.setMinimumSize(new Dimension(0, 0));
		jTabbedPane2.setMinimumSize(new Dimension(0, 0));
		jTabbedPane3.setMinimumSize(new Dimension(0, 0));
		jSplitBase.setDividerLocation(0.5);
		split2.setDividerLocation(0.67);
		listNotesSplit.setDividerLocation(0.67);
		
		//restore the min sizes of four components.
		jTreeBase.setMinimumSize(treeBaseDimension);
		jTabbedPane1.setMinimumSize(jTabbedPane1Dimension);
		jTabbedPane2.setMinimumSize(jTabbedPane2Dimension);
		jTabbedPane3.setMinimumSize(jTabbedPane3Dimension);
	}

	/**
	 * Opens the given file as a new model for a plugin. This adds the newly
	 * opened model to the tab and enables the menu items.
	 * @param e ActionEvent from MyPlugin.
	 * @param xmlfile XML file having the model information.
	 * @param inProcessPluginOpenNewModelCmd if the current process is processing open-new-model command.
	 * @param addtoRecentFiles whether the given xml is added to the historyFiles.
	 * @return true when successfully finished.
	 */
	public synchronized boolean setPluginStartedEvent(ActionEvent e, File xmlfile, boolean inProcessPluginOpenNewModelCmd, boolean addtoRecentFiles) {
		SBModelFrame sbframe = getCurrentModel();
		// The flag is saved and forced on so that no message dialogs appear while opening. The
		// finally block restores it even when the open throws. Exceptions are swallowed, so
		// success is judged afterwards from the current model.
		boolean flg = bIgnorAllCheckAndMessageNotice;
		try {
			bIgnorAllCheckAndMessageNotice = true;
			MultiWindowFrame wfrm = fileManager.getOpenCommand(xmlfile, 1, inProcessPluginOpenNewModelCmd, addtoRecentFiles);
			if (jTabbedPane1 != null) {
			    int tabcount = jTabbedPane1.getTabCount();
				// This assumes the newly opened model's tab was appended as the last tab.
				resetPanelTooltip(tabcount - 1, wfrm.frameTitle());
			}
		} catch (Exception ex) {
		} finally {
			bIgnorAllCheckAndMessageNotice = flg;
		}
		if (getCurrentModel() == null) {
			return false;
		}
		// When a file was given and the current model is still the frame that was current before,
		// nothing new was opened, which counts as failure.
		if (xmlfile != null) {
			// An error was occurred.
			if (getCurrentModel() == sbframe) {
				return false;
			}
		}
		getCurrentModel().getSBModel();
		changeCPMenuEnability();
		return true;
	}
	/**
	 * Resets every property to display normal UI.
	 */
	public void setUIToNormal() {
		// Type 1 is the normal mode and type 2 the SBGN viewer; the type also picks the column in
		// each status table.
		resetActionStatas(1);
		resetMenuStatus(1);
		resetPanel(1);
		resetDialogStatus(1);
	}

	public void setUIToSBGNViewer() {
		resetActionStatas(2);
		resetMenuStatus(2);
		resetListeners(2);
		resetPanel(2);
		resetDialogStatus(2);
		//collapse the tree
		for (int i = 1; i < myTreePanel.getRowCount(); i++){
			myTreePanel.collapseRow(i);
		}
		//disable tool bar
		for (int i = 0; i < palettetoolbars.length; i++) {
			palettetoolbars[i].setEnabledAllButtons(false);
		}
		// disable ComplexView menu items
		if (copyChangeComplexViewMenu != null) {
			copyChangeComplexViewMenu.setEnabled(false);
		}

	}
	
	/* get Status from mouseActionStatus array for SBGN Viewer mode
	 */
	public boolean getMouseStatusForSBGNViewer(int event, int eType){
		return getMouseStatus(event,eType, 2);
	}
	
	/* get map status for the event and its detail event type
	 */
	public boolean getMouseStatus(int event, int eType, int type) {
		// Each row holds an int array of event id and detail type in column 0, and a Boolean per
		// mode in column "type". An event with no matching row is treated as enabled.
		for (int i = 0; i < mouseActionStatus.length; i++) {
			int[] e = (int[])mouseActionStatus[i][0];
			if ((e[0] == event) && (eType==e[1])) {
				return ((Boolean) mouseActionStatus[i][type]).booleanValue();
			}
		}
		return true;
	}
	
	/**
	 * Classes must match exactly, so a subclass does not pick up its parent's row. A null object
	 * is disabled, and an object with no row is enabled.
	 */
	public boolean getObjectStatus(Object obj, Object[][] statusList, int type) {
		if (obj == null) {
			return false;
		}
		for (int i = 0; i < statusList.length; i++) {
			Object cla = statusList[i][0];
			if (obj.getClass().equals(cla)) {
				return ((Boolean) statusList[i][type]).booleanValue();
			}
		}
		return true;
	}
	
	/*
	 * Remove listeners which should not listen in the given mode. 
	 */
	public void resetListeners(int type){
		// This requires a current frame with a model. Listeners switched off for the mode are
		// removed here, and nothing in this class adds them back.
		GStructure g = currentSBFrame.getSBModel().getGStructure();
		Vector vct = g.getStructureListeners();
		Vector newVct = new Vector();
		if (vct == null) {
			return;
		}
		for (int i = 0; i < vct.size(); i++) {
			boolean enabled = getListenerStatus(vct.get(i), type);
			if (enabled) {
				newVct.add(vct.get(i));
			}
		}
		// The filtered copy is built before the old list is cleared, so clearing cannot empty
		// newVct even when vct is the same vector.
		g.getStructureListeners().clear();
		g.setStructureListeners(newVct);
	}
	
	/**
	 * Get status for the listener.
	 * @param listener
	 * @param type
	 */
	public boolean getListenerStatus(Object listener, int type){
		return getObjectStatus(listener,listenerStatus, type);
	}

	public void resetPanel(int type) {
		for (int i = 0; i < vctMainWindowPanels.size(); i++) {
			// Every registered panel must be a JComponent. List panels are also told whether they
			// may respond.
			JComponent com = (JComponent) vctMainWindowPanels.get(i);
			boolean enabled = getPanelStatus(com, type);
			setComponentsEnabled(com, enabled);
			if (com instanceof SBaseListPanel) {
				((SBaseListPanel) com).setSBaseListPanelCanRespond(enabled);
			}
		}
	}

	/**
	 * Get status for the panel.
	 * @param panel
	 * @param type
	 */
	public boolean getPanelStatus(Object panel, int type) {
		return getObjectStatus(panel, panelStatus, type);
	}

	/**
	 * Every non-modal dialog is disposed, whatever the type; modal dialogs stay open. Map values
	 * may be one JDialog or an array, and other values are ignored.
	 */
	public void resetDialogStatus(int type) {
		if (mapDialogs != null) {
			Object[] objs = mapDialogs.values().toArray();
			if (objs != null && objs.length > 0) {
				for (int i = 0; i < objs.length; i++) {
					if (objs[i] instanceof JDialog) {
						JDialog dialog = (JDialog) objs[i];
						if (dialog != null && !dialog.isModal()) {
							dialog.dispose();
						}
					} else if (objs[i] instanceof JDialog[]) {
						JDialog[] jdlgs = (JDialog[]) objs[i];
						for (int j = 0; j < jdlgs.length; j++) {
							if (jdlgs[j] != null && !jdlgs[j].isModal()) {
								jdlgs[j].dispose();
							}
						}
					}
				}
			}
		}
		Vector models = getModels();
		for (int j = 0; j < models.size(); j++) {
			SBModelFrame frame = (SBModelFrame) models.get(j);
			if (frame != null) {
				Vector list = frame.getSBModelFrameDialogList();
				// Every entry in a frame's dialog list must be a JDialog.
				for (int k = 0; k < list.size(); k++) {
					JDialog dialog = (JDialog) list.get(k);
					if (dialog != null && !dialog.isModal()) {
						dialog.dispose();
					}
				}
			}
		}
	}

	/**
	 * Reset Action status for Element Editting Modes.
	 * @param type
	 */
	public void resetActionStatas(int type) {
		for (int i = 0; i < actionStatus.length; i++) {
			Object key = actionStatus[i][0];
			// Column 0 is the action class. The enabled state goes to the registered action and to
			// every duplicate of that class.
			boolean enabled = ((Boolean) actionStatus[i][type]).booleanValue();
			if (actionReservoir != null) {
				Action action = (Action) actionReservoir.get(key);
				if (action != null) {
					action.setEnabled(enabled);
				}
			}
			if (actionDuplication != null) {
				Vector vct = (Vector) actionDuplication.get(key);
				if (vct != null) {
					for (int j = 0; j < vct.size(); j++) {
						Action action = (Action) vct.get(j);
						if (action != null) {
							action.setEnabled(enabled);
						}
					}
				}
			}
		}
	}

	/**
	 * Reset menu status.
	 * @param type stand alone and SBGN Viewer mode.
	 */
	public void resetMenuStatus(int type) {
		for (int i = 0; i < menuStatus.length; i++) {
			// Column 0 is the path of menu texts from the menu bar downward. Every step before the
			// last must be a JMenu. If any step is not found, the row is skipped.
			String[] menuNames = (String[]) menuStatus[i][0];
			JMenuItem menu = getJMenuItemFromTop(mainMenuBar, menuNames[0]);
			for (int j = 1; menu != null && j < menuNames.length; j++) {
				menu = getJMenuItemFromTop((JMenu) menu, menuNames[j]);
			}
			if (menu != null) {
				menu.setEnabled(((Boolean) menuStatus[i][type]).booleanValue());
			}
		}
	}

	public JMenuItem getJMenuItemFromTop(JMenuBar menuBar, String name) {
		if (menuBar == null || name == null) {
			return null;
		}
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			JMenuItem menu = menuBar.getMenu(i);
			if (menu != null && menu.getText().equals(name)) {
				return menu;
			}
		}
		return null;
	}

	public JMenuItem getJMenuItemFromTop(JMenu topMenu, String name) {
		if (topMenu == null || name == null) {
			return null;
		}
		for (int i = 0; i < topMenu.getItemCount(); i++) {
			JMenuItem item = topMenu.getItem(i);
			if (item != null && item.getText().equals(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Children are handled depth-first before their container, so a whole subtree takes the same
	 * state.
	 */
	public static void setComponentsEnabled(Component com, boolean enabled) {
		if (com == null) {
			return;
		}
		if (com instanceof Container) {
			Container c = (Container) com;
			for (int i = 0; i < c.getComponentCount(); i++) {
				setComponentsEnabled(c.getComponent(i), enabled);
			}
		}
		com.setEnabled(enabled);
	}
	
	public void setSBFrameViewModeForGAtom(SBModelFrame sbframe, int type){
		boolean flag = false;
		// Only type 2 marks symbols as shown in the SBGN viewer; every other type clears the mark.
		if (type == 2){
			flag = true;
		}
		GStructure g = null;
		// A frame whose structure cannot be read is left unchanged.
		try{
			g = sbframe.getSBModel().getGStructure();
		} catch (Exception ex){
			return;
		}
		if (g == null) {
			return;
		}
		Vector atoms = g.getAtoms();
		if (atoms != null){
			for (int i = 0; i < atoms.size(); i++) {
				if (atoms.get(i) instanceof ElementSpeciesAlias) {
					ElementSpeciesAlias alias = (ElementSpeciesAlias) atoms.get(i);
					SpeciesSymbol symbol =((MonoSpeciesShape)alias.getGFramedShape()).getSpeciesSymbol();
					((SpeciesSymbolImpl)symbol).setIsInSBGNViewer(flag);
				}
			}
		}
		Vector containableAtoms = g.getContainableAtoms();
		if (containableAtoms == null) return;
		
		for (int i = 0; i < containableAtoms.size(); i++) {
			// Complex aliases are changed only when their shape is a MonoSpeciesShape.
			if (containableAtoms.get(i) instanceof ComplexSpeciesAlias) {
				ComplexSpeciesAlias alias = (ComplexSpeciesAlias)containableAtoms.get(i);
				if (alias.getGFramedShape() instanceof MonoSpeciesShape){
					SpeciesSymbol symbol = ((MonoSpeciesShape)alias.getGFramedShape()).getSpeciesSymbol();
					((SpeciesSymbolImpl)symbol).setIsInSBGNViewer(flag);
				}
			}
		}
	}
	
	public void resetToolsBarForSBGNViewer() {
		resetToolsBarToSelectMode();
	}


	public void resetToolsBarToSelectMode() {
		editToolToolBar.setSelected("SELECT_MODE");
		mouseInterpreter.setType("");
		mouseInterpreter.setMode(1);
	}

	public void showMessageDialog(String title, String message, int mtype) {
		// While the ignore flag is set, for example during a plugin open, messages are dropped and
		// not queued.
		if (bIgnorAllCheckAndMessageNotice) {
			return;
		}
		
		int xsize = 400;
		int ysize = 300;
		// Text wraps at word boundaries inside a fixed 400 by 300 preferred area, with only
		// vertical scrolling.
		JScrollPane scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JTextArea tarea = new JTextArea(message);
		tarea.setLineWrap(true);
		tarea.setWrapStyleWord(true);
		tarea.setEditable(false);
		scroll.getViewport().add(tarea);
		scroll.setPreferredSize(new Dimension(xsize, ysize));
		JOptionPane jpane = new JOptionPane(scroll, mtype);
		JDialog dialog = jpane.createDialog(this, title);
		dialog.setResizable(true);
		dialog.setVisible(true);

	}

	public static boolean isIgnorAllCheckAndMessageNotice() {
		return bIgnorAllCheckAndMessageNotice;
	}

	public static void setIgnorAllCheckAndMessageNoticeFlg(boolean boo) {
		bIgnorAllCheckAndMessageNotice = boo;
	}

	public boolean isCurrentSBModel(SBModel sbframe) {
		if (currentSBFrame == null) {
			return false;
		}
		if (currentSBFrame.getSBModel() == null) {
			return false;
		}
		if (sbframe == null) {
			return false;
		}
		// This compares by identity, not equals.
		if (currentSBFrame.getSBModel() == sbframe) {
			return true;
		}
		return false;
	}

	public NotesDisplayPanel getNotesDisplayPanel() {
		return notePanel;
	}

	public GeneralNotesAction getGeneralNotesAction() {
		return generalNotesAction;
	}
	public ProteinNotesAction getProteinNotesAction() {
		return proteinNotesAction;
	}
	public void cancelAllListPanelTableEditing() {
		if (sbmlPanelLists != null) {
			// Panel indexes 0 to 11 are tried one by one; a failure on one panel does not stop the
			// others.
			for (int i = 0; i < 12; i++) {
				try {
					sbmlPanelLists.getSBaseListPanel(i).editCancel();
				} catch (Exception e) {
				}
			}
		}
	}

}
