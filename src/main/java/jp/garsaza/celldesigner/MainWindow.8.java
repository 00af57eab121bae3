package jp.garsaza.celldesigner;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrame;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;

public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener,ItemListener
{
	private JMenuBar mainMenuBar = new JMenuBar();

    /**
     * Base class of the main window actions.
     * Every created action is registered in actionReservoir by its class;
     * further instances of the same class are collected in actionDuplication.
     */
    abstract public class  MyAbstractAction extends AbstractAction {
    	/**
    	 * Every subclass instance registers itself here, so creating an action twice adds a second
    	 * entry rather than replacing the first.
    	 */
    	public MyAbstractAction(String text,String description,KeyStroke accelarator) {
    		super(text);
    		putValue("ShortDescription", description);
    		if (accelarator != null) {
    			putValue("AcceleratorKey", accelarator);
    		}
    		// Registry keyed by the concrete subclass: the first instance of each action class
    		// goes into actionReservoir; every later one is appended to that class's Vector in
    		// actionDuplication, which is created on first need.
    		if(actionReservoir.get(this.getClass()) == null){
    			actionReservoir.put(this.getClass(), this);
    		}
    		else{
    			if(actionDuplication.get(this.getClass()) == null){
    				Vector value = new Vector();
    				value.add(this);
    				actionDuplication.put(this.getClass(), value);    				
    			}
    			else{
    				Vector value = (Vector) actionDuplication.get(this.getClass());
    				value.add(this);
    				actionDuplication.put(this.getClass(), value);    				
    			}
    		}
    	}
    }

    private ZoomInAction zoomInAction;
    private ZoomOutAction zoomOutAction;
    private ZoomFitAction zoomFitAction;
    private ZoomResetAction zoomResetAction;
    private ZoomSelectAction[] zoomSelectActions;
    private MoveToFrontAction moveToFrontAction;
    private MoveToBackAction moveToBackAction;
    private ShowAutoTagAction showAutoTagAction;
    private ShowBirdsEyeViewAction showBirdsEyeAction;
    private OpenInSBGNViewerAction openInSBGNViewerAction;
    private ResizeDrawAreaAction resizeDrawAreaAction;
    private ResizeListAreaAction resizeListAreaAction;
    private ShowTreeAction showTreeAction;
    private ShowListAction showListAction;
    private AntialiasAction antialiasAction;
    private ShowReactionNameAction showReactionNameAction;
    /**
     * Sized to ZoomFrame.zoomRate, so there is one Zoom Select entry per available rate.
     */
    public static final String[] zoomSelect = new String[ZoomFrame.zoomRate.length];
    public static String MENU_NAME_ZOOM_SELECT;

    /**
     * Action class to increase the zoom.
     */
    public class ZoomInAction extends MyAbstractAction {
        ZoomInAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            // Does nothing without a current frame; componentSelectionChanged then refreshes
            // anything that depends on the new scale.
            if (currentSBFrame != null) {
                currentSBFrame.zoomUp();
                componentSelectionChanged();
            }
        }
    }

    /**
     * Action class to decrease the zoom.
     */
    public class ZoomOutAction extends MyAbstractAction {
        ZoomOutAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            if (currentSBFrame != null) {
                currentSBFrame.zoomDown();
                componentSelectionChanged();
            }
        }
    }

    /**
     * Action class to fit the zoom of shown contents to the frame.
     */
    public class ZoomFitAction extends MyAbstractAction {
        ZoomFitAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            if (currentSBFrame != null) {
                currentSBFrame.zoomFit();
                componentSelectionChanged();
            }
        }
    }

    private ShowSBGNCompliantsAction showSBGNCompliantsAction;
	
	private CellDToolBar []jtoolbarsSystemDefault;			//ツールバー一覧をデフォルトの順番（コードの中で変更不可）
	private JMenu changeToolbarVisibleMenu;				//ツールバーのメインウィンドウ登場のメニュー
	private static JCheckBoxMenuItem []changeToolbarVisibleMenuItem;			//ツールバーの状態保持のためのJCheckBoxMenuItem 
	private static showAllMainWinToolbarAction actionShowAllMainWinToolbar;
	private static showNoneMainWinToolbarAction actionShowNoneMainWinToolbar;
	private static JMenuItem menuitemShowAll;
	private static JMenuItem menuitemShowNone;
	public static final String[][] strToolbarVisibleMenuMsg;
	public static final boolean[] bToolbarVisibleSystemDefault;
	private static boolean []bToolbarVisibleStatesFromInitFile;
	private static boolean []bToolbarVisibleStatesOfShowAll;
	private static boolean []bToolbarVisibleStatesOfShowNone;
    private JCheckBoxMenuItem showTreeActionMenuItem;
    private JCheckBoxMenuItem showSBGNCompliantsActionMenuItem;

	/**
	 * Toggles one toolbar named by its ID from column 0 of strToolbarVisibleMenuMsg; the same
	 * index selects the toolbar in jtoolbarsSystemDefault and the check box in
	 * changeToolbarVisibleMenuItem.
	 */
	public class ChangeToolbarVisibleAction extends MyAbstractAction
	{
		private String nameID="";
		private boolean bIsMeVisible=true;
		public ChangeToolbarVisibleAction(String text, String description,
				KeyStroke accelarator) {
			super(text, description, accelarator);
			if(text!=null){
				nameID=new String(text);
			}
		}

		public void actionPerformed(ActionEvent arg0) {
			changeVisibleState();
		}
		public boolean isVisible(){
			return bIsMeVisible;
		}
		public void changeVisibleState(){
			changeVisibleStateTo(!bIsMeVisible);
		}
		/**
		 * Requires createChangeToolbarVisibleActions to have filled changeToolbarVisibleMenuItem,
		 * because the check box at the matching index is always updated.
		 */
		public void changeVisibleStateTo(boolean bVisible){
			if(nameID==null) return;
			// Text that is not a known toolbar ID leaves the state, the toolbar and the check box
			// unchanged.
			if(!haveThisToolbarNameID(nameID)) return;
			bIsMeVisible=bVisible;
			int iIdx=getIndexOfThisToolbarNameID(nameID);
			// The toolbar slot may be null, but the check box is still updated so the menu keeps
			// matching the stored state.
			if(jtoolbarsSystemDefault[iIdx]!=null){
				jtoolbarsSystemDefault[iIdx].setVisible(bIsMeVisible);
			}
			changeToolbarVisibleMenuItem[iIdx].setSelected(bIsMeVisible);
		}
		
	}

	/**
	 * Only records the flag for later use by InitToolbarVisibleState; no toolbar or menu item
	 * changes here. Unknown IDs are ignored.
	 */
	public static final void setToolbarVisibleStateFlgOnly(String sID, boolean bstate){
		if(!haveThisToolbarNameID(sID))return;
		bToolbarVisibleStatesFromInitFile[getIndexOfThisToolbarNameID(sID)]=bstate;
	}
	/**
	 * Linear search on column 0; the first match wins and null or unknown IDs give -1.
	 */
	public static final int getIndexOfThisToolbarNameID(String sID){
		int iErr=-1;
		if(sID==null)return -1;
		for(int i=0;i<strToolbarVisibleMenuMsg.length;i++){
			if(sID.equals(strToolbarVisibleMenuMsg[i][0]))return i;
		}
		return -1;
	}
	public static final boolean haveThisToolbarNameID(String sID){
		if(getIndexOfThisToolbarNameID(sID)>=0)return true;
		return false;
	}
	private void createChangeToolbarVisibleActions(){
		changeToolbarVisibleMenu=new JMenu("Change Toolbar Visible");
		actionShowAllMainWinToolbar=new showAllMainWinToolbarAction("Show All", "Show All of Toolbar", null);
		actionShowNoneMainWinToolbar=new showNoneMainWinToolbarAction("Hide All", "Hide All of Toolbar", null);
		menuitemShowAll=new JMenuItem(actionShowAllMainWinToolbar);
		menuitemShowNone=new JMenuItem(actionShowNoneMainWinToolbar);
		changeToolbarVisibleMenu.add(menuitemShowAll);
		changeToolbarVisibleMenu.add(menuitemShowNone);
		changeToolbarVisibleMenu.addSeparator();
		MyAbstractAction mActionTmp=null;
		// The array is static, so building the menu again replaces the items every action lookup
		// uses. Item i matches row i of strToolbarVisibleMenuMsg.
		changeToolbarVisibleMenuItem=new JCheckBoxMenuItem[strToolbarVisibleMenuMsg.length];
		for(int i=0;i<strToolbarVisibleMenuMsg.length;i++){
			mActionTmp=new ChangeToolbarVisibleAction(strToolbarVisibleMenuMsg[i][0],strToolbarVisibleMenuMsg[i][1],null);
			changeToolbarVisibleMenuItem[i]=new JCheckBoxMenuItem(mActionTmp);
			// Icon and tooltip are cleared so the menu shows the action text only.
			changeToolbarVisibleMenuItem[i].setIcon(null);
			changeToolbarVisibleMenuItem[i].setToolTipText(null);
			changeToolbarVisibleMenu.add(changeToolbarVisibleMenuItem[i]);
		}
	}
	/**
	 * Applies the flags collected through setToolbarVisibleStateFlgOnly; it has no effect before
	 * the toolbar menu is built.
	 */
	private void InitToolbarVisibleState(){
		changeToolbarVisibleStateTo(bToolbarVisibleStatesFromInitFile);
	}
	/**
	 * Does nothing for null input, before the menu exists, or when the lengths differ; each entry
	 * is applied on its own, so a failing one does not stop the rest.
	 */
	private void changeToolbarVisibleStateTo(boolean [] bVisibleStates){
		if(bVisibleStates==null)return;
		if(changeToolbarVisibleMenuItem==null)return;
		if(bVisibleStates.length!=changeToolbarVisibleMenuItem.length)return;
		for(int i=0;i<changeToolbarVisibleMenuItem.length;i++){
			try{
				ChangeToolbarVisibleAction myaction=(ChangeToolbarVisibleAction)changeToolbarVisibleMenuItem[i].getAction();
				myaction.changeVisibleStateTo(bVisibleStates[i]);
			}
			catch(Exception e){}
		}
	}
	/**
	 * Returns null until the toolbar menu has been built; an entry whose action cannot be read
	 * falls back to the system default at the same index.
	 */
	public static boolean[] getToolbarVisibleStates(){
		if(changeToolbarVisibleMenuItem==null)return null;
		boolean [] bRtn=new boolean[changeToolbarVisibleMenuItem.length];
		for(int i=0;i<changeToolbarVisibleMenuItem.length;i++){
			try{
				bRtn[i]=((ChangeToolbarVisibleAction)changeToolbarVisibleMenuItem[i].getAction()).isVisible();
			}
			catch(Exception myErr){
				bRtn[i]=bToolbarVisibleSystemDefault[i];
			}
		}
		return bRtn;
	}

	public class showAllMainWinToolbarAction extends MyAbstractAction {
        showAllMainWinToolbarAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            changeToolbarVisibleStateTo(bToolbarVisibleStatesOfShowAll);
        }
    }
	public class showNoneMainWinToolbarAction extends MyAbstractAction {
        showNoneMainWinToolbarAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            changeToolbarVisibleStateTo(bToolbarVisibleStatesOfShowNone);
        }
    }

    /**
     * Genenerates view menu actions.
     */
    private void createViewMenuActions() {
        // Zoom In
        zoomInAction = new ZoomInAction(
                "Zoom In",
                "Zoom In",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_EQUALS,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + InputEvent.SHIFT_MASK));
        
        // Zoom Out
        zoomOutAction = new ZoomOutAction(
                "Zoom Out",
                "Zoom Out",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_MINUS,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        
        // Zoom Fit
        zoomFitAction = new ZoomFitAction(
                "Zoom Fit",
                "Zoom Fit",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_EQUALS,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        
        // Zoom Reset
        zoomResetAction = new ZoomResetAction(
                "Zoom Reset",
                "Zoom Reset",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_0,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        
        //Zoom Select
        zoomSelectActions = new ZoomSelectAction[zoomSelect.length];
        // One action per zoom rate; the label text is also used as the description.
        for(int cnt = 0; cnt < zoomSelect.length; cnt++) {
            zoomSelectActions[cnt]
                = new ZoomSelectAction(zoomSelect[cnt],
                                       zoomSelect[cnt],
                                       null);
        }
        
        // Move to front
        moveToFrontAction = new MoveToFrontAction(
                "Move To Front",
                "Move To Front",
                null);
        
        // Move to back
        moveToBackAction = new MoveToBackAction(
                "Move To Back",
                "Move To Back",
                null);
        
        // Show Bird's eye view
        showBirdsEyeAction = new ShowBirdsEyeViewAction(
                "Show Bird's Eye View",
                "Show Bird's Eye View",
                null);
        
        // Show SBGNViewer
        openInSBGNViewerAction = new OpenInSBGNViewerAction(
                "Convert to SBGN PD view",
                "Convert to SBGN PD view",
                null);
        
        // Resize Draw Area
        resizeDrawAreaAction = new ResizeDrawAreaAction(
                "Resize Draw Area",
                "Resize Draw Area",
                null);
        
        // Resize List Area
        resizeListAreaAction = new ResizeListAreaAction(
        		"Resize List Area",
        		"Resize List Area",
                null);
        
        showTreeAction     = new ShowTreeAction(
        		"Tree",
        		"Show/Hide Tree", null);
        
        // The description is null, so this action sets no short description.
        showListAction     = new ShowListAction(                
                "List", null,null);
        
        antialiasAction= new AntialiasAction(
                "Antialias",
                "Antialias",
                null);
        showReactionNameAction     = new ShowReactionNameAction(
                "Show Reaction Id",
                "Show Reaction Id",
                null);
        showSBGNCompliantsAction     = new ShowSBGNCompliantsAction(
                "Show SBGN Compliants",
                "",
                null);
        
        showAutoTagAction = new ShowAutoTagAction(
                "Show Clone Marker",
                "Show Clone Marker",
                null);
        
        
    }
    /**
     * Valid only after createViewMenu has created the SBGN check box.
     */
    public boolean isShowingSBGNCompliant(){
    	return showSBGNCompliantsActionMenuItem.getState();
    }
    
    /**
     * Generates main menu -> View menu.
     * @see #createViewMenuActions
     */
    private void createViewMenu() {
        JMenu viewMenu = new JMenu("View");
        viewMenu.setMnemonic(KeyEvent.VK_V);
        mainMenuBar.add(viewMenu);
        
        // Actions of the view menu; the index decides the kind of menu item
        Action[] actions = {
            zoomInAction,
            zoomOutAction,
            zoomFitAction,
            zoomResetAction,
            
            moveToFrontAction,
            moveToBackAction,
            showBirdsEyeAction,
            showTreeAction,
            showListAction,
            antialiasAction,
            showReactionNameAction,
            showAutoTagAction,
            openInSBGNViewerAction,
            showSBGNCompliantsAction
        };
        
        JMenuItem menuitem = null;
   
        //Add Zoom Select menu
        zoomSelectActionMenu = new JMenu(MENU_NAME_ZOOM_SELECT);
        for(int cnt = 0; cnt < zoomSelectActions.length; cnt++) {
            zoomSelectActionMenu.add(zoomSelectActions[cnt]);        
        }
        
        viewMenu.add(zoomSelectActionMenu);
        
        // The menu item kind depends on the array position: 7 tree check box, last entry SBGN
        // check box, 8 list submenu, 9 antialias, 10 reaction ID, 11 hidden clone marker.
        // Reordering or resizing the array changes which item gets which kind.
        for(int i=0; i<actions.length; i++) {                	
            if(i==7) {
            	showTreeActionMenuItem = new JCheckBoxMenuItem(actions[i]);
            	showTreeActionMenuItem.setIcon(null);
            	showTreeActionMenuItem.setToolTipText(null);
            	viewMenu.add(showTreeActionMenuItem);                
            }
            else if(i==actions.length-1){
            	showSBGNCompliantsActionMenuItem = new JCheckBoxMenuItem(actions[i]);
            	showSBGNCompliantsActionMenuItem.setIcon(null);
            	showSBGNCompliantsActionMenuItem.setToolTipText(null);
            	viewMenu.add(showSBGNCompliantsActionMenuItem);     
            }
            else if(i==8) {            
            	showListActionMenuItem = new JMenu("List");
                showListActionMenuItem.setIcon(null);
                showListActionMenuItem.setToolTipText(null);
                // All three entries share showListAction; the handler must tell them apart by its
                // event, and "Hide" is built but not shown.
                ListMenuItemHide = new JCheckBoxMenuItem(actions[i]);
                ListMenuItemHide.setText("Hide");
                ListMenuItemHide.setVisible(false);
                ListMenuItemRight = new JCheckBoxMenuItem(actions[i]);
                ListMenuItemRight.setText("Right");
                ListMenuItemBottom = new JCheckBoxMenuItem(actions[i]);
                ListMenuItemBottom.setText("Down");
                showListActionMenuItem.add(ListMenuItemHide);
                showListActionMenuItem.add(ListMenuItemRight);
                showListActionMenuItem.add(ListMenuItemBottom);
                viewMenu.add(showListActionMenuItem);            	
            }
            else if(i == 10){
            	showReactionNameActionMenueItem = new JCheckBoxMenuItem(actions[i]);
            	showReactionNameActionMenueItem.setIcon(null);
            	showReactionNameActionMenueItem.setToolTipText(null);
            	viewMenu.add(showReactionNameActionMenueItem);            	
            }
            else if(i == 11){
            	showTagActionMenueItem = new JCheckBoxMenuItem(actions[i]);
            	showTagActionMenueItem.setIcon(null);
            	showTagActionMenueItem.setToolTipText(null);
            	showTagActionMenueItem.setVisible(false);
            	viewMenu.add(showTagActionMenueItem);            	
            }            
            else if(i==9) {
            	antialiasActionMenuItem = new JCheckBoxMenuItem(actions[i]);
            	antialiasActionMenuItem.setIcon(null);
            	antialiasActionMenuItem.setToolTipText(null);
            	viewMenu.add(antialiasActionMenuItem);            	
            }
            else{
                menuitem = new JMenuItem(actions[i]);
                menuitem.setIcon(null);
                menuitem.setToolTipText(null);
                viewMenu.add(menuitem);
            }               
            
            // Separators follow the zoom group, the front/back pair, the bird's eye view, the list
            // submenu and the clone marker.
            if(i==3 || i==5 || i==6||i==8||i==11) {
                viewMenu.addSeparator();
            }
        }
        // The toolbar submenu and its static check boxes are built only here, at the end of the
        // View menu.
        createChangeToolbarVisibleActions();
        viewMenu.addSeparator();
        viewMenu.add(changeToolbarVisibleMenu);
    }
    /**
     * Generates View tool bar.
     * Tool bar are defined constant strings.
     */
    private void createViewMenuToolBar() {
        String[] viewMenuToolBarEntry = {
        		"zoom_in",
        		"zoom_out",
        		"zoom_fit",
        		"zoom_reset",
        		"birds_eye_view",
        		"antialias"
        };
        JButton button = null;

        viewMenuToolBar.setRollover(true);
        getContentPane().add(viewMenuToolBar, BorderLayout.NORTH);

        // Index-aligned with viewMenuToolBarEntry; entry i's button runs actions[i].
        Action[] actions = {zoomInAction, zoomOutAction, zoomFitAction, zoomResetAction, showBirdsEyeAction, antialiasAction};
        int id = 6;
        
        MediaTracker tracker = new MediaTracker(this);
        Image[] images1 = new Image[viewMenuToolBarEntry.length];
        Image[] images2 = new Image[viewMenuToolBarEntry.length];
        Image[] images1L = new Image[viewMenuToolBarEntry.length];
        Image[] images2L = new Image[viewMenuToolBarEntry.length];

        for (int i=0;i<images1.length;i++){
        	// Each entry loads a "_n" image and a plain image, each in the "ui_icons" and
        	// "icons_24/ui_icons" sets, cached by name in the four button maps.
        	String imgName = new String(viewMenuToolBarEntry[i]+"_n");
        	images1[i] = createImage("ui_icons", imgName);
        	images1L[i] = createImage("icons_24/ui_icons", imgName);
        	menuButtonHashM.put(imgName, images1[i]);
        	menuButtonHashML.put(imgName, images1L[i]);
        	tracker.addImage(images1[i], id);
        	tracker.addImage(images1L[i], id);
        	
        	String imgRName = new String(viewMenuToolBarEntry[i]);
        	images2[i] = createImage("ui_icons", imgRName);
        	images2L[i] = createImage("icons_24/ui_icons", imgRName);
        	menuButtonHashRM.put(imgRName, images2[i]);
        	menuButtonHashRML.put(imgRName, images2L[i]);
        	tracker.addImage(images2[i], id);
        	tracker.addImage(images2L[i], id);
        }
        // Blocks until every image registered under this ID has loaded; an interruption is ignored
        // and the buttons are built anyway.
        try {
            tracker.waitForID(id);
        } catch(Exception e) {}
    	      
        for(int i=0; i<viewMenuToolBarEntry.length; i++) {
        	// Antialias gets a JToggleButton so its on/off state stays visible; every other entry
        	// is a plain JButton.
        	if(!viewMenuToolBarEntry[i].equals("antialias")){
        		button = new JButton(actions[i]);

        		button.setName(viewMenuToolBarEntry[i]);
        		button.setMargin(toolBarButtonInsets);
        		viewMenuToolBar.add(button);
        		menuButtonVector.add(button);
        	}
        	else{
        		antialiasButton = new JToggleButton(actions[i]);
        		antialiasButton.setName(viewMenuToolBarEntry[i]);
        		antialiasButton.setMargin(toolBarButtonInsets);
        		viewMenuToolBar.add(antialiasButton);
        		menuButtonVector.add(antialiasButton);        		
        	}
        }
    }
    
    private PaletteToolBar[] palettetoolbars = null;
    private ButtonGroup palettebuttongroup = new ButtonGroup();
    private HashMap paletteButtonHashM = new HashMap();
    private HashMap paletteButtonHashML = new HashMap();
    private ButtonGroup paletteAddtionalbuttongroup = new ButtonGroup();
    private HashMap paletteAddtionalButtonHashM = new HashMap();
    private HashMap paletteAddtionalButtonHashML = new HashMap();
        
    private IncrementalHierarchicLayoutAction incrementalHierarchicLayoutAction;
    private HierarchicLayoutAction hierarchicLayoutAction;
    private OrganicLayoutSmartAction organicLayoutSmartAction;
    private OrganicLayoutClassicAction organicLayoutClassicAction;
    private OrthogonalLayoutAction orthogonalLayoutAction;
    private OrthogonalEdgeRouterAction orthogonalEdgeRouterAction;
    private OrganicEdgeRouterAction organicEdgeRouterAction;
    private CircularLayoutAction circularLayoutAction;
    private TreeLayoutAction treeLayoutAction;
    private DefaultAutoLayoutAction defaultAutoLayoutAction;

    private ConnectToBioModelsAction connectToBioModelsAction;
    private ConnectToJWSOnlineAction connectToJWSOnlineAction;
    private ConnectToSabioRKAction connectToSabioRKAction;
    private ConnectToPANTHERAction connectToPANTHERAction;    
    private ConnectToSGDAction connectToSGDAction;
    private ConnectToiHOPAction connectToiHOPAction;
    private ConnectToDBGETAction connectToDBGETAction;
    private ConnectToPosMedAction connectToPosMedAction;
    private ConnectToPubmedAction connectToPubmedAction;
    private ConnectToEntrezGeneAction connectToEntrezGeneAction;
    private ConnectToUniProtAction connectToUniProtAction;
    private ConnectToChEBIAction connectToChEBIAction;
    private ConnectToMetaCycAction connectToMetaCycAction;
    private ConnectToGeneWikiAction connectToGeneWikiAction;
    private ConnectToPANTHERWebAction connectToPANTHERWebAction;
    private ConnectToGenomeNetworkPlatformAction connectToGenomeNetworkPlatformAction;

	private JMenu menuSBW;
	private NotesDisplayPanel notePanel;
	private ApplyComponentSettingsToAllAction applyToAllAction;

    private static Thread progressBarThread = null;
	

}
