package jp.garsaza.celldesigner;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.sbmlExtension.AntiSenseRNA;
import jp.garsaza.celldesigner.sbmlExtension.Gene;
import jp.garsaza.celldesigner.sbmlExtension.Protein;
import jp.garsaza.celldesigner.sbmlExtension.RNA;
import jp.garsaza.celldesigner.util.SBaseComparator;
import jp.garsaza.sbml.util.LibSBMLUtil;
import jp.garsaza.sbml.util.ReactionDialog;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

public class MainWindow extends JFrame
                   implements MainWindowAccess,
                       MultiWindowListener,ZoomFrameListener,SBModelListener,ItemListener {
    private SBModelFrame currentSBFrame = null;
    private SBMLPanelLists sbmlPanelLists;
    private SBaseListPanel proteinListPanel;
    private SBaseListPanel geneListPanel;
    private SBaseListPanel rnaListPanel;
    private SBaseListPanel antisensernaListPanel;
        // Margin of the toolbar buttons.
    static final Insets toolBarButtonInsets;

    /**
     * Base for the window's actions. Every construction sets name and tooltip and records the
     * instance by class; see the constructor.
     */
    public abstract class MyAbstractAction extends AbstractAction {
        /*
        *  Setting the action name , description, accelerator keystroke to control duplication of actions.
        */
        public MyAbstractAction( String text,
                                 String description,
                                 KeyStroke accelarator ) {
            super( text );
            
            putValue( Action.SHORT_DESCRIPTION, description );
            // With a null accelerator no ACCELERATOR_KEY is set, so the action has no key binding.
            if(accelarator !=null){
                putValue( Action.ACCELERATOR_KEY, accelarator);
            }
            
            // getClass() gives the concrete action subclass, so entries are keyed per action
            // class. The first instance of a class goes into actionReservoir. Each later instance
            // of the same class is appended to that class's Vector in actionDuplication.
            if (actionReservoir.get(getClass()) == null) {
                actionReservoir.put(getClass(), this);
            } else if(actionDuplication.get(getClass()) == null){
                Vector value = new Vector();
                value.add(this);
                actionDuplication.put(getClass(), value);
            } else {
                Vector value = (Vector)actionDuplication.get(getClass());
                value.add(this);
                actionDuplication.put(getClass(), value);
            }        
       }
    }
    private Vector menuButtonVector = new Vector(); 
    private HashMap menuButtonHashM = new HashMap(); 
    private HashMap menuButtonHashRM = new HashMap(); 
    private HashMap menuButtonHashML = new HashMap(); 
    private HashMap menuButtonHashRML = new HashMap(); 
        
    private UndoAction undoAction;
    private RedoAction redoAction;
    private CutAction cutAction;
    private CopyAction copyAction;
    private PasteAction pasteAction;
    private SetGridSnapAction setGridSnapAction;
    private RepeatedCreationAction repeatedCreationAction;
    private NameDialogAppearanceAction nameDialogAppearanceAction;

    private AlignmentLeftAction alignmentLeftAction;
    private AlignmentHorizontalCenterAction alignmentHorizontalCenterAction;
    private AlignmentRightAction alignmentRightAction;
    private AlignmentTopAction alignmentTopAction;
    private AlignmentVerticalCenterAction
        alignmentVerticalCenterAction;
    private AlignmentBottomAction alignmentBottomAction;
    private AlignmentHorizontalAction alignmentHorizontalAction;
    private AlignmentVerticalAction  alignmentVerticalAction;

    private JToggleButton[] editMenuToggleButtons = null;
    private JToggleButton gridSnapToggleButton = null;
    private JToggleButton inputRepeatToggleButton = null;
    private JToggleButton nameInputToggleButton = null;
    private ChangeColorAndShapeAction changeColorAndShapeAction;
    
    private JMenuItem setActiveMenuItem = null;
    private JCheckBoxMenuItem normalComplexMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem compactComplexMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem noborderComplexMenuItem = new JCheckBoxMenuItem();

    private JCheckBoxMenuItem copyNormalComplexMenuItem = null;
    private JCheckBoxMenuItem copyCompactComplexMenuItem = null;
    private JCheckBoxMenuItem copyNoborderComplexMenuItem = null;

    private CellDToolBar
        editMenuToolBar = new CellDToolBar();
    private CellDToolBar
        alignmentMenuToolBar = new CellDToolBar();
    private AddTextAction addTextAction;
    private ResourceOfDescriptionOfReactionAction
    resourceOfDescriptionOfReaction;

    /**
     * Create the "Edit" toolbar.
     */
    private void createEditMenuToolBar() {
        // The order of names must match the order of the actions array below, because index i
        // pairs a button name with its action.
        String[] editMenuToolBarEntry = {
            "undo", "redo", "cut", "copy", "paste"
        };

        // The order must match the toggle actions: index 0 is grid snap, 1 is input repeat and 2
        // is name input.
        String[] editMenuToggleButtonsEntryPre = {
            "grid_snap", "input_repeat", "name_input"
        };

        // Each toggle has two image names, off at index 0 and on at index 1.
        Object[] editMenuToggleButtonsEntry = {
            new String[] { "grid_snap_off", "grid_snap_on" },
            new String[] { "input_repeat_off", "input_repeat_on" },
            new String[] { "name_input_off", "name_input_on" }
        };

        JButton button = null;

        editMenuToolBar.setRollover(true);
        getContentPane().add(editMenuToolBar, BorderLayout.NORTH);

        Action[] actions = {
            undoAction,
            redoAction,
            cutAction,
            copyAction,
            pasteAction
        };

        // The tracker id groups the images added below, so waitForID waits only for those.
        int id=3;

        MediaTracker tracker = new MediaTracker(this);
        Image[] images1 = new Image[editMenuToolBarEntry.length];
        Image[] images2 = new Image[editMenuToolBarEntry.length];
        Image[] images1L = new Image[editMenuToolBarEntry.length];
        Image[] images2L = new Image[editMenuToolBarEntry.length];
        // Each entry loads four images. The "_n" name goes to menuButtonHashM and
        // menuButtonHashML, and the plain name goes to menuButtonHashRM and menuButtonHashRML.
        // Each name is loaded from both "ui_icons" and "icons_24/ui_icons". Example: "undo" gives
        // "undo_n" in the M and ML maps and "undo" in the RM and RML maps, so 5 entries give 20
        // tracked images.
        for (int i = 0; i < images1.length; ++i) {
            String imgName = new String(editMenuToolBarEntry[i] + "_n");
            images1[i] = createImage("ui_icons",imgName);
            images1L[i] = createImage("icons_24/ui_icons",imgName);
            menuButtonHashM.put(imgName, images1[i]);
            menuButtonHashML.put(imgName, images1L[i]);
            tracker.addImage(images1[i],id);
            tracker.addImage(images1L[i],id);

            String imgRName = new String(editMenuToolBarEntry[i]);
            images2[i] = createImage("ui_icons",imgRName);
            images2L[i] = createImage("icons_24/ui_icons",imgRName);
            menuButtonHashRM.put(imgRName, images2[i]);
            menuButtonHashRML.put(imgRName, images2L[i]);
            tracker.addImage(images2[i],id);
            tracker.addImage(images2L[i],id);
        }
        // An exception during the wait is ignored. The buttons are built whether or not every
        // image has finished loading.
        try {
            tracker.waitForID(id);
        } catch (Exception me) {
        }
        // Buttons are added in entry order. Each one is also collected in menuButtonVector.
        for (int i = 0; i < editMenuToolBarEntry.length; ++i) {
            button = new JButton(actions[i]);
            button.setName(editMenuToolBarEntry[i]);
            button.setMargin(toolBarButtonInsets);

            editMenuToolBar.add(button);
            menuButtonVector.add(button);
        }

        //
        // Adds three toggle buttons.
        actions =
            new Action[] {
                setGridSnapAction,
                repeatedCreationAction,
                nameDialogAppearanceAction
        };

        int tid=4;
        tracker = new MediaTracker(this);
        Image[][] timages1 = new Image[editMenuToggleButtonsEntry.length][2];
        Image[][] timages2 = new Image[editMenuToggleButtonsEntry.length][2];
        Image[][] timages1L = new Image[editMenuToggleButtonsEntry.length][2];
        Image[][] timages2L = new Image[editMenuToggleButtonsEntry.length][2];
        // For 3 toggles, 2 states and 4 images each, 24 images are loaded. The same name scheme as
        // the plain buttons is used.
        for (int i = 0; i < timages1.length; ++i) {
            
            for(int j =0;j < timages1[i].length;++j){
                String imgName = new String(((String[])editMenuToggleButtonsEntry[i])[j] + "_n");
                timages1[i][j] = createImage("ui_icons",imgName);
                timages1L[i][j] = createImage("icons_24/ui_icons",imgName);
                menuButtonHashM.put(imgName, timages1[i][j]);
                menuButtonHashML.put(imgName, timages1L[i][j]);
                tracker.addImage(timages1[i][j],id);
                tracker.addImage(timages1L[i][j],id);

                String imgRName = new String(((String[])editMenuToggleButtonsEntry[i])[j]);
                timages2[i][j] = createImage("ui_icons",imgRName);
                timages2L[i][j] = createImage("icons_24/ui_icons",imgRName);
                menuButtonHashRM.put(imgRName, timages2[i][j]);
                menuButtonHashRML.put(imgRName, timages2L[i][j]);
                tracker.addImage(timages2[i][j],id);
                tracker.addImage(timages2L[i][j],id);
            }
        }
        try {
            tracker.waitForID(tid);
        } catch (Exception me) {
        }
        JToggleButton[] editMenuToggleButtons = new JToggleButton[actions.length];
        for (int i = 0; i < actions.length; ++i) {
            editMenuToggleButtons[i] = new JToggleButton(actions[i]);
            editMenuToggleButtons[i].setName(editMenuToggleButtonsEntryPre[i]);
            editMenuToggleButtons[i].setMargin(toolBarButtonInsets);

            editMenuToolBar.add(editMenuToggleButtons[i]);
            menuButtonVector.add(editMenuToggleButtons[i]);
            
            // The index-to-field mapping relies on the action order above: 0 is grid snap, 1 is
            // input repeat and 2 is name input.
            if (i == 0) {
                gridSnapToggleButton = editMenuToggleButtons[i];
            } else if (i == 1) {
                inputRepeatToggleButton = editMenuToggleButtons[i];
            } else if (i == 2) {
                nameInputToggleButton = editMenuToggleButtons[i];
            }
        }

    }
    
 
    private void createAlignmentMenuToolBar() {
        // The order of names must match the actions array below. Index i pairs a button name with
        // its alignment action.
        String[] alignmentMenuToolBarEntry = {
            "AlignLeft", "AlignHorizontalCenter", "AlignRight",
            "AlignTop", "AlignVerticalCenter", "AlignBottom",
            "AlignHorizontal", "AlignVertical"
        };

        JButton button = null;

        alignmentMenuToolBar.setRollover(true);
        getContentPane().add(alignmentMenuToolBar, BorderLayout.NORTH);

        Action[] actions = {
            alignmentLeftAction,
            alignmentHorizontalCenterAction,
            alignmentRightAction,
            alignmentTopAction,
            alignmentVerticalCenterAction,
            alignmentBottomAction,
            alignmentHorizontalAction,
            alignmentVerticalAction
        };

        // The tracker id groups the alignment images, so waitForID waits only for those.
        int id=11;

        MediaTracker tracker = new MediaTracker(this);
        Image[] images1 = new Image[alignmentMenuToolBarEntry.length];
        Image[] images2 = new Image[alignmentMenuToolBarEntry.length];
        Image[] images1L = new Image[alignmentMenuToolBarEntry.length];
        Image[] images2L = new Image[alignmentMenuToolBarEntry.length];
        // 8 entries with four images each give 32 tracked images, stored in the same four maps as
        // the edit toolbar images.
        for (int i = 0; i < images1.length; ++i) {
            String imgName = new String(alignmentMenuToolBarEntry[i] + "_n");
            images1[i] = createImage("ui_icons",imgName);
            images1L[i] = createImage("icons_24/ui_icons",imgName);
            menuButtonHashM.put(imgName, images1[i]);
            menuButtonHashML.put(imgName, images1L[i]);
            tracker.addImage(images1[i],id);
            tracker.addImage(images1L[i],id);

            String imgRName = new String(alignmentMenuToolBarEntry[i]);
            images2[i] = createImage("ui_icons",imgRName);
            images2L[i] = createImage("icons_24/ui_icons",imgRName);
            menuButtonHashRM.put(imgRName, images2[i]);
            menuButtonHashRML.put(imgRName, images2L[i]);
            tracker.addImage(images2[i],id);
            tracker.addImage(images2L[i],id);
        }
        // An exception during the wait is ignored, and the buttons are built regardless.
        try {
            tracker.waitForID(id);
        } catch (Exception me) {
        }

        // Buttons are added in entry order and also collected in menuButtonVector.
        for (int i = 0; i < alignmentMenuToolBarEntry.length; ++i) {
            button = new JButton( actions[i]);
            button.setName(alignmentMenuToolBarEntry[i]);
            button.setMargin(toolBarButtonInsets);

            alignmentMenuToolBar.add(button);
            menuButtonVector.add(button);
        }
    }

    /**
     *  Action for start Find Species Dialog
     */
    public class FindSpeciesAction extends MyAbstractAction {
        FindSpeciesAction(String text,
                          String description,
                          KeyStroke accelarator) {

            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent event) {

            // Like the other dialog actions here, this does nothing while no model frame is
            // current.
            if(    currentSBFrame != null ) {
                currentSBFrame.showFindDialog();

            }
        }
    }



        /**
        *  Action for start Change Identity Dialog
        */
    public class ChangeIdentityAction extends MyAbstractAction {
            ChangeIdentityAction(String text,
                              String description,
                              KeyStroke accelarator) {

                super(text, description, accelarator);
            }

            public void actionPerformed(ActionEvent event) {

                if(    currentSBFrame != null ) {
                    currentSBFrame.showIdentityDialog();

                }
            }
        }

    public class ResourceOfDescriptionOfReactionAction extends MyAbstractAction {

        ResourceOfDescriptionOfReactionAction(String text,
                String description,
            KeyStroke accelarator) {

        super(text, description, accelarator);
    }

    public void actionPerformed(ActionEvent event) {

        if(    currentSBFrame != null ) {
            currentSBFrame.showResourceOfDescriptionOfReactionDialog();

        }
    }
}

  /**
    * Action for start Info Dialog
    */
    public class InfoBoxEditAction extends MyAbstractAction {
    InfoBoxEditAction(String text,
                      String description,
                      KeyStroke accelarator) {

        super(text, description, accelarator);
    }

    public void actionPerformed(ActionEvent event) {

        if(    currentSBFrame != null ) {

            currentSBFrame.showUnitInfoDialog();
        }
    }
} //InfoBoxEditAction

    /**
     * Action for start Change Species Name Font Size Dialog
     */
    public class ChangeSpeciesNameFontSize extends MyAbstractAction {

        ChangeSpeciesNameFontSize(String text,
            String description,
            KeyStroke accelarator) {

        super(text, description, accelarator);
    }

    public void actionPerformed(ActionEvent event) {

        if(    currentSBFrame != null ) {
            currentSBFrame.showChangeShapeDialog(true);
        }
    }
}



    /**
     * <code>Action</code> for openig SBML part Edit Dialog
     */
    public class OpenSBMLEditDialogAction extends MyAbstractAction {

        /**
         * Construtor.
         */
        public OpenSBMLEditDialogAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         * <br/>
         * In the case of CompartmentAlias, SpeciesAlias and ReactionLink,
         * SBML Attributes Dialog of the corresponding element is showed.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                Object obj = currentSBFrame.getSelectedObject();
                SBase sbase = null;
                SBaseListPanel panel = null;

                // Each alias type maps to its own list panel: index 3 for species, 2 for
                // compartments and 6 for reactions. Any other selection leaves sbase and panel
                // null, and no dialog opens.
                if (obj instanceof SpeciesAlias){
                    sbase = ((SpeciesAlias)obj).getOriginalSpecies();
                    // species list panel
                    panel =
                        sbmlPanelLists.getSBaseListPanel(3);

                    // The species dialog opens only when the species is among the independent
                    // species of the panel's list. If it is absent, or if the lookup throws, panel
                    // is cleared and nothing is shown.
                    try {
                        boolean have = false;
                        ListOf list = panel.getSBaseList();
                        ArrayList independents = LibSBMLUtil.getListOfIndependentSpecies(list);
                        for (int i = 0; i < independents.size(); i++) {
                            if (SBaseComparator.equals((Species)independents.get(i), sbase)) {
                                have = true;
                                break;
                            }
                        }
                        if (!have) {
                            panel = null;
                        }
                    } catch (Exception myErr) {
                        panel = null;
                    }                     
                } else if (obj instanceof CompartmentAlias){
                	sbase = ((CompartmentAlias)obj).getOriginalCompartment();
                	// compartment list panel
                	panel =
                		sbmlPanelLists.getSBaseListPanel(2);                                  	            

                } else if (obj instanceof ReactionLink){
                    sbase = ((ReactionLink)obj).getParentReaction();
                    // reaction list panel
                    panel =
                        sbmlPanelLists.getSBaseListPanel(6);
                }

                if (sbase != null && panel!=null) {
                    panel.showElementDialog(sbase);
                }
            }
        }
    }

    /**
     * <code>Action</code> for openig SBML part Kinetic Law Edit Dialog
     */
    public class OpenKineticLawEditDialogAction
            extends MyAbstractAction {

        /**
         * Construtor.
         */
        public OpenKineticLawEditDialogAction(
        		String text, String description, KeyStroke accelarator) {
            super(text,  description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         * <br/>
         * In the case of ReactionLink,
         * Kinetic Law Attributes Dialog of the parent reaction
         * of the selected ReactionLink is showed.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                Object obj = currentSBFrame.getSelectedObject();
                SBase sbase = null;
                SBaseListPanel panel = null;

                if (obj instanceof ReactionLink){
                    sbase = ((ReactionLink)obj).getParentReaction();
                    // reaction list panel
                    panel =
                        sbmlPanelLists.getSBaseListPanel(6);
                }

                // The reaction's element dialog is shown first. The kinetic law dialog is then
                // opened from it.
                if (sbase != null && panel!=null) {
                    panel.showElementDialog(sbase);
                    // This cast takes the reaction panel's element dialog to be a ReactionDialog.
                    ReactionDialog rd = (ReactionDialog)
                        panel.getElementDialog();
                    rd.showKineticLawDialog(sbase);
                }
            }
        }
    }

       /**
     * <code>Action</code> for openig SBML part Proteinetc Edit Dialog
     */
    public class OpenProteinEtcEditDialogAction extends MyAbstractAction {


        /**
         * Construtor.
         */
        public OpenProteinEtcEditDialogAction(
        		String text, String description, KeyStroke accelarator) {

            super(text,  description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                SBase sbase = null;
                SBaseListPanel panel = null;

                sbase = currentSBFrame.getSelectedProteinEtc();
                             
                // Each of the four types is sent to its own list panel: protein, gene, RNA or
                // antisense RNA.
                if (sbase instanceof Protein){
                	panel = proteinListPanel;
                }
                else if (sbase instanceof Gene){
                	panel = geneListPanel;
                }
                else if (sbase instanceof RNA){
                	panel = rnaListPanel;
                }
                else if (sbase instanceof AntiSenseRNA){
                	panel = antisensernaListPanel;
                }
                                        
                // The canvas flag is set before the dialog opens, so the panel sees this request
                // as coming from the canvas.
                panel.setFromCanvasEvent(true);
                panel.showElementDialog(sbase);    
            }
        }
    }
    /** Set Active Action
     *
     */
    public class SetActiveAction extends MyAbstractAction {

        SetActiveAction(String text,
                        String description,
                        KeyStroke accelarator) {

            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent event) {
            // With no current frame newstate stays false, and the menu text becomes "Set Active".
            boolean newstate=false;

            if( currentSBFrame != null ) {
                    newstate =
                        currentSBFrame.getSBModel().changeSelectedActivity();
            }
            // The menu text offers the opposite of the state just set. An active element shows
            // "Set Inactive".
            if(newstate) {
                setActiveMenuItem.setText ("Set Inactive");
            } else {
                setActiveMenuItem.setText ("Set Active");
            }

        }
    }

    /**
     * <code>Action</code> for changing Complex View State
     */
    public class ChangeComplexViewAction
            extends MyAbstractAction {
        /**
         * Construtor.
         */
        public ChangeComplexViewAction(
        		String text, String description, KeyStroke accelarator) {
            super(text,  description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         * <br/>
         * A button cycles the view normal -> compact -> no-border -> normal;
         * a menu item selects its own view.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                JCheckBoxMenuItem checkMenu = null;
                ActionEvent event = null;
                // This command marks events built by the button branch below. The menu branches
                // use it to tell such an event from a user click: only a synthetic event may act
                // on an item that is currently unselected.
                String actionCommand = "from key";
                // if called from button 
                if (e.getSource() instanceof JButton) {
                    // Indices 0, 1 and 2 are read as normal, compact and no-border. These must be
                    // the same objects the menu branches compare against, or the dispatched event
                    // matches no branch and the view does not change.
                    JCheckBoxMenuItem[] checkMenus =
                        getChangeComplexMenuItems();
                    
                    if (checkMenus[0].isSelected()) {  // 'normal' -> 'comapct'
                        event = new ActionEvent(checkMenus[1],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                        checkMenus[0].setSelected(false);
                    } else if (checkMenus[1].isSelected()) {  // comapct -> 'no-border'
                        event = new ActionEvent(checkMenus[2],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                        checkMenus[1].setSelected(false);
                    } else if (checkMenus[2].isSelected()) {  // no-border -> 'normal'
                        event = new ActionEvent(checkMenus[0],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                        checkMenus[2].setSelected(false);
                    } else {   // no selected -> 'normal'
                        event = new ActionEvent(checkMenus[0],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                    }
                    // This call is recursive, but the source is now a JCheckBoxMenuItem, so it
                    // cannot come back into this button branch.
                    actionPerformed(event);
                    // The recursive call has already updated the enabled state of
                    // changeColorAndShapeAction, so it is not repeated here.
                    return;
                } 

                // called from one of the menu items
                if (e.getSource().equals(normalComplexMenuItem) ||
                    e.getSource().equals(copyNormalComplexMenuItem)) {
                    checkMenu = (JCheckBoxMenuItem)e.getSource();
                    // A user click on the checked item unchecks it. That item is checked again and
                    // nothing changes, so one of the three views always stays checked. A synthetic
                    // event skips this guard, because its target was never selected.
                    if (!checkMenu.isSelected()) {
                        if (!actionCommand.equals(e.getActionCommand())) {
                            checkMenu.setSelected(true);  // mask unselecting
                            return;
                        }
                    }
                    
                    // View codes passed to changeSelectedComplexView are 0 for normal, 1 for
                    // compact and 2 for no-border.
                    currentSBFrame.changeSelectedComplexView(0);
                    compactComplexMenuItem.setSelected(false);
                    noborderComplexMenuItem.setSelected(false);
                    normalComplexMenuItem.setSelected(true);
                    // The same three flags are also passed to
                    // fromTrueFalSetComplexViewChangeCheckMenu, whichever of the paired menu items
                    // was the source.
                    fromTrueFalSetComplexViewChangeCheckMenu(true, false, false);
                } else if (e.getSource().equals(compactComplexMenuItem) ||
                           e.getSource().equals(copyCompactComplexMenuItem) ) {
                    checkMenu = (JCheckBoxMenuItem)e.getSource();
                    if (!checkMenu.isSelected()) {
                        if (!actionCommand.equals(e.getActionCommand())) {
                            checkMenu.setSelected(true);  // mask unselecting
                            return;
                        }                        
                    }

                    currentSBFrame.changeSelectedComplexView(1);
                    normalComplexMenuItem.setSelected(false);
                    noborderComplexMenuItem.setSelected(false);
                    compactComplexMenuItem.setSelected(true);
                    fromTrueFalSetComplexViewChangeCheckMenu(false, true, false);
                } else if (e.getSource().equals(noborderComplexMenuItem) ||
                           e.getSource().equals(copyNoborderComplexMenuItem)) {
                    checkMenu = (JCheckBoxMenuItem)e.getSource();
                    if (!checkMenu.isSelected()) {
                        if (!actionCommand.equals(e.getActionCommand())) {
                            checkMenu.setSelected(true);  // mask unselecting
                            return;
                        }                        
                    }

                    currentSBFrame.changeSelectedComplexView(2);
                    compactComplexMenuItem.setSelected(false);
                    normalComplexMenuItem.setSelected(false);
                    noborderComplexMenuItem.setSelected(true);
                    fromTrueFalSetComplexViewChangeCheckMenu(false, false, true);
                } 
                // This runs after any accepted view change. It does not run on the masked-unselect
                // return.
                changeColorAndShapeAction.setEnabled(
                        currentSBFrame.isAbleToShowChangeShapeDialog());
            }

        }
    }
}
