package jp.garsaza.celldesigner;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import jp.co.mki.celldesigner.simulation.controlpanel.ControlPanelMainWindow;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.plugin.CellDesignerPlug;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.PluginModel;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

public class MainWindow
   extends JFrame
   implements MainWindowAccess, MultiWindowListener
            , ZoomFrameListener
            , SBModelListener
            , ItemListener
{




	/**
	 * Forwards an added species to every started plugin except the one held in
	 * currentPluginInstance, compared by identity. Plugins that are not started get no notice.
	 */
	public void SBaseAdded(SpeciesAlias speciesAlias, Species s)
  {
      for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseAdded((SpeciesAlias)speciesAlias,(Species)s);
          }
      }
  }

   public void SBaseChanged(SBase arg){

       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseChanged((SBase)arg);

          }
      }

   };
   public void SBaseChanged(SpeciesAlias sa, Species s)
   {
       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);

          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseChanged(sa,s);
          }
      }

   };
   public void SBaseDeleted(SBase sbase){

       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseDeleted((SBase)sbase);
          }
      }
   };
   public void SBaseDeleted(SpeciesAlias sa, Species s)
   {
       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);

          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseDeleted(sa,s);
          }
      }
   };

   /**
    * Builds a Model from the plugin model, wraps it in a new SBMLDocument, writes that out as SBML
    * text and opens the text through the shared file manager under the model's id. Any exception
    * gives false. True only means nothing was thrown on the way.
    */
   public boolean openModelFromString(PluginModel pluginModel){
       try{

           Model model=PluginSBaseConverter.convertToModel(pluginModel,new Model());

           SBMLDocument document=new SBMLDocument();
           document.setModel(model);
           StringBuffer buffer = new StringBuffer(document.toSBML());
           fileManager.getOpenCommand(buffer, model.getId());

           return true;
       }catch (Exception e){
           return false;
       }
   }



    /**
     * Static, so every MainWindow shares one file manager.
     */
    private static MyFileManager fileManager;

    private SBModelFrame currentSBFrame = null;




  /**
   * Unlike the SBase add, change and delete notices, this one also reaches currentPluginInstance,
   * so every started plugin hears about the opened model.
   */
  public void modelOpened(SBase s)
  {
    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.modelOpened((SBase)s);
      }
    }
  }
  /**
   * Plugins are told only that the selection changed, not what it holds. SBaseSelected takes no
   * argument, so a plugin has to fetch the selection itself.
   */
  public void noticeSelectedInfoToPluginSide(Vector current)
  {
    // A null or empty selection sends no notice.
    if (current==null || current.size()==0) { return; }
    boolean isSpecies=false;
    // One SpeciesAlias or ReactionLink anywhere in the selection is enough to notify. A selection
    // holding only other kinds of objects is dropped.
    for(int i=0;i<current.size();i++){
      if(current.get(i) instanceof SpeciesAlias){
        isSpecies=true;
        break;
      }
      if(current.get(i) instanceof ReactionLink){
        isSpecies=true;
        break;
      }
    }

    if (!isSpecies) { return; }

    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.SBaseSelected();
      }
    }
  }


  public void modelSelectChanged(SBase s)
  {
    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.modelSelectChanged((SBase)s);
      }
    }
  }
  public void modelClosed(SBase s)
  {
    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.modelClosed((SBase)s);
      }
    }
  }

  // ------------toolbar-------------------------------------
   public class PasteAction extends MyAbstractAction {
       PasteAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // With no current frame there is nothing to act on, so the action does nothing.
           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doPaste();

       }
   }


   public class DeleteAction extends MyAbstractAction {
       DeleteAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doDelete();
       }
   }

   public class CreateGroupAction extends MyAbstractAction {
       CreateGroupAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           currentSBFrame.doCreateOrReleaseGroup();

       }
   }

   public class SetGridSizeAction extends MyAbstractAction {
       SetGridSizeAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           paletteDialog.showGridSizePanel(mouseInterpreter);
           if (!paletteDialog.isShowing()) { paletteDialog.show(); }
       }
   }

   public class SetGridSnapAction extends MyAbstractAction {
       SetGridSnapAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Grid snap is a global preference. It is flipped once here and then pushed to the
           // mouse interpreter and the current frame, if there is one.
           final boolean isSnaped = !(Preference.isGridSnaped);
           Preference.isGridSnaped = isSnaped;
           mouseInterpreter.setGridSnapON(isSnaped);
           if (currentSBFrame!=null) {
             currentSBFrame.setGridSnaped(isSnaped);
             currentSBFrame.repaintFrameContents();
           }
           // The menu check box and the toolbar toggle show the same state. Both are set so
           // neither disagrees with Preference.isGridSnaped.
           gridSnapCheckBoxMenuItem.setSelected(isSnaped);

           gridSnapToggleButton.setSelected(isSnaped);
       }
   }

   public class SetGridVisibilityAction extends MyAbstractAction {
       SetGridVisibilityAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Grid visibility is global. The current frame is updated and repainted, and other
           // frames are not touched here.
           final boolean isShowing = !(Preference.isGridShowing);
           Preference.isGridShowing = isShowing;
           if (currentSBFrame!=null) {
             currentSBFrame.setGridShowing(isShowing);
             currentSBFrame.repaintFrameContents();
           }
           gridVisibleCheckBoxMenuItem.setSelected(isShowing);
       }
   }

   public class RepeatedCreationAction extends MyAbstractAction {
       RepeatedCreationAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Flips the repeated-creation flag and mirrors it on both the menu check box and the
           // toolbar toggle.
           isInputRepeat = !isInputRepeat;
           inputRepeatCheckBoxMenuItem.setSelected(isInputRepeat);

           inputRepeatToggleButton.setSelected(isInputRepeat);

       }


   }
   // ----------------------------------------------
	private ArrayList listOfPlugin;

    /**
    * for plugin.
    */
   public static CellDesignerPlugin currentPluginInstance;



// ------------toolbar-------------------------------------
    static final Insets toolBarButtonInsets;

    private NewAction newAction;
    private OpenAction openAction;
    private SaveAction saveAction;
    private SaveAsAction saveAsAction;
    private PrintAction printAction;

    /**
     * Holds the file toolbar buttons in creation order. setToolbarIcon passes it as the Vector
     * form of setToolbarIconImage.
     */
    private Vector menuButtonVector = new Vector();
    /**
     * Icon maps keyed by image name. M holds normal ("_n") images at the default size, RM holds
     * rollover images at the default size, and ML and RML hold the same images from the 24px set.
     */
    private HashMap menuButtonHashM = new HashMap();
	private HashMap menuButtonHashRM = new HashMap();
   private HashMap menuButtonHashML = new HashMap();
	private HashMap menuButtonHashRML = new HashMap();

   // ----------------------------------------------

   public class UndoAction extends MyAbstractAction{

        UndoAction(String text, String desc, KeyStroke accelerator) {
            super(text, desc, accelerator);
        }
        public void actionPerformed(ActionEvent e) {

			if(currentSBFrame == null) return;
            // Undo runs first, then any tags affected by same IDs are rechecked and the visible
            // logical area is repainted. Failures in that refresh are dropped, so the enablement
            // update below still runs.
            currentSBFrame.getSBModel().getRecorder().undo();
            try {
                currentSBFrame.getSBModel().getGStructure().reconfirmSameIDAutoTagNeedToPaint();
            	currentSBFrame.getSBModel().getSbframe().repaintLogicalArea(currentSBFrame.getSBModel().getSbframe().getLogicalViewArea());
			} catch (Exception ex) {
			}
            // Undo and redo enablement are both recomputed from the recorder after every undo,
            // because one step changes what each can do next.
            setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToUndo());
            redoAction.setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToRedo());

        }
    }

    public class RedoAction extends MyAbstractAction{

        RedoAction(String text, String desc, KeyStroke accelerator) {
            super(text, desc, accelerator);
        }
        public void actionPerformed(ActionEvent e) {

			if(currentSBFrame == null) return;
            // Same order as undo: redo, then recheck tags and repaint while ignoring failures,
            // then recompute both enablement flags from the recorder.
            currentSBFrame.getSBModel().getRecorder().redo();
            try {
                currentSBFrame.getSBModel().getGStructure().reconfirmSameIDAutoTagNeedToPaint();
            	currentSBFrame.getSBModel().getSbframe().repaintLogicalArea(currentSBFrame.getSBModel().getSbframe().getLogicalViewArea());
			} catch (Exception ex) {
			}
            undoAction.setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToUndo());
            setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToRedo());

        }

    }

   public class CutAction extends MyAbstractAction{
       CutAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }
       public void actionPerformed(ActionEvent e) {


           if(currentSBFrame == null) return;
           currentSBFrame.doCut();
           // Cutting changes what can be pasted, so paste enablement is refreshed from the frame
           // right after.
           pasteAction.setEnabled(currentSBFrame.isAbleToPaste());

       }
   }

    public class CopyAction extends MyAbstractAction {
       CopyAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {

           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doCopy();
           // Copying changes what can be pasted, so paste enablement is refreshed from the frame
           // right after.
           pasteAction.setEnabled(currentSBFrame.isAbleToPaste());

       }
   }

  public class AlignmentLeftAction extends MyAbstractAction {
       AlignmentLeftAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }

          currentSBFrame.doAlignmentLeft();
       }
   }

    public class AlignmentHorizontalCenterAction extends MyAbstractAction {
       AlignmentHorizontalCenterAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {

           if (currentSBFrame == null) {
               return;
           }
          currentSBFrame.doAlignmentHorizontalCenter();

       }
   }

   public class AlignmentRightAction extends MyAbstractAction {
       AlignmentRightAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentRight();

       }
   }

    public class AlignmentTopAction extends MyAbstractAction {
       AlignmentTopAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {

           currentSBFrame.doAlignmentTop();
       }
   }

   public class AlignmentVerticalCenterAction extends MyAbstractAction {
       AlignmentVerticalCenterAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentVerticalCenter();
       }
   }

   public class AlignmentBottomAction extends MyAbstractAction {
       AlignmentBottomAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentBottom();
       }
   }

   public class AlignmentHorizontalAction extends MyAbstractAction {
       AlignmentHorizontalAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentHorizontal();
       }
   }


   private UndoAction undoAction;
   private RedoAction redoAction;
   private CutAction cutAction;
   private CopyAction copyAction;
   private PasteAction pasteAction;
   private DeleteAction deleteAction;
   private CreateGroupAction createGroupAction;
   private SetGridSizeAction setGridSizeAction;
   private SetGridSnapAction setGridSnapAction;
   private SetGridVisibilityAction setGridVisibilityAction;
   private RepeatedCreationAction repeatedCreationAction;
   private NameDialogAppearanceAction nameDialogAppearanceAction;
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
   private SBOTermSetAction sBOTermSetAction;
   private SBOTermRemoveAction sBOTermRemoveAction;

    /**
     * fileMenuToolBarEntry and actions are paired by index. Both must keep the same length and
     * order, or buttons get the wrong action or the button loop runs past the actions array.
     */
    private void createFileMenuToolBar()
   {
        String [] fileMenuToolBarEntry= {
            "new", "open","save", "save_as","print"};

        JButton button = null;
        fileMenuToolBar.setRollover(true);

       this.getContentPane().add(fileMenuToolBar,java.awt.BorderLayout.NORTH);

       Action[] actions = {
           newAction, openAction, saveAction, saveAsAction, printAction};
       // Every icon is registered under this one tracker id, so the single wait below covers them
       // all.
       int              id = 2;
       MediaTracker     tracker = new MediaTracker(this);

       Image [] images1 = new Image[fileMenuToolBarEntry.length];
       Image [] images2 = new Image[fileMenuToolBarEntry.length];
       Image [] images1L = new Image[fileMenuToolBarEntry.length];
       Image [] images2L = new Image[fileMenuToolBarEntry.length];
       // normal ("_n") and rollover icons, each in the default and 24px size
       for(int i=0;i<images1.length;i++) {
		// For "save" this stores the normal image under "save_n" and the rollover image under
		// "save". setToolbarIconImage looks them up again by those keys.
		String imgName = new String(fileMenuToolBarEntry[i])+"_n";
           images1[i] = MainWindow.createImage("ui_icons", imgName);
          images1L[i] = MainWindow.createImage("icons_24/ui_icons", imgName);

          menuButtonHashM.put(imgName,images1[i]);
          menuButtonHashML.put(imgName,images1L[i]);
   		tracker.addImage(images1[i], id);
   		tracker.addImage(images1L[i], id);
          String imgRName = new String(fileMenuToolBarEntry[i]);
          images2[i] = MainWindow.createImage("ui_icons", imgRName);
          images2L[i] = MainWindow.createImage("icons_24/ui_icons", imgRName);
          menuButtonHashRM.put(imgRName,images2[i]);
          menuButtonHashRML.put(imgRName,images2L[i]);
   		tracker.addImage(images2[i], id);
   		tracker.addImage(images2L[i], id);
	   }

       try {
   	   // Blocks until every registered image has loaded or failed. Any exception here, such as an
   	   // interrupt, is dropped, and the buttons are built anyway.
   	   tracker.waitForID(id);
   	} catch (Exception exception) {}






       for (int i = 0;i < fileMenuToolBarEntry.length; i ++) {
            button = new JButton(actions[i]);
            // The button name is the key setToolbarIconImage uses to find this button's icons, so
            // it must match the image names registered above.
            button.setName(fileMenuToolBarEntry[i]);
            button.setMargin(toolBarButtonInsets);

		fileMenuToolBar.add(button);
		menuButtonVector.add(button);

        }


    }

  public void setToolbarIcon()
  {
     // Only an iconSize of exactly 24 picks the 24px maps. Any other value falls back to the
     // default-size maps. Open control panels then refresh their own toolbars.
     if(Preference.iconSize==24){
		setToolbarIconImage(palettebuttongroup,paletteButtonHashML,null);
		setToolbarIconImage(paletteAddtionalbuttongroup,paletteAddtionalButtonHashML,null);
		setToolbarIconImage(menuButtonVector,menuButtonHashML,menuButtonHashRML);
	}
	else{
		setToolbarIconImage(palettebuttongroup,paletteButtonHashM,null);
		setToolbarIconImage(paletteAddtionalbuttongroup,paletteAddtionalButtonHashM,null);
		setToolbarIconImage(menuButtonVector,menuButtonHashM,menuButtonHashRM);
	}
	if(listOfCP!=null){
           for(int j=0;j<listOfCP.size();j++)
          {
			ControlPanelMainWindow iccpm = (ControlPanelMainWindow)listOfCP.get(j);
                iccpm.setPanelToolbarIcon();
            }
       }
   }

    /**
     * A null rollover map selects the palette form. buttonGrp must then be a ButtonGroup of
     * PaletteToolBarButton, looked up by codename, and only the normal icon is set. Otherwise
     * buttonGrp must be a Vector of AbstractButton, looked up by getName, and both normal and
     * rollover icons are set. A wrong type is caught by the outer handler.
     */
    public void setToolbarIconImage(Serializable buttonGrp, HashMap buttonHashM, HashMap buttonHashRM)  {
        try {
            Image buttonImage1;
            Image buttonImage2;
            AbstractButton toolButton;
            // without rollover images buttonGrp is a ButtonGroup of palette buttons, otherwise a Vector of menu buttons
            if (buttonHashRM == null) {
                Enumeration em = ((ButtonGroup)buttonGrp).getElements();
                while (em.hasMoreElements()) {
                    toolButton = ((PaletteToolBarButton)em.nextElement());
                    String buttonName = ((PaletteToolBarButton)toolButton).getCodename();
                    // A missing or failing image is caught per button and printed, and the
                    // remaining buttons are still processed.
                    try{
                        buttonImage1 = (Image)buttonHashM.get(buttonName);
                        ((PaletteToolBarButton)toolButton).setIcon(new ImageIcon(buttonImage1));

                    } catch(Exception ex) {
                        System.out.println("setToolbarIconImage: Not found image!");
                    }
                }
                return;
            }
            Vector tmpButtonGrp = (Vector)buttonGrp;
            for (int i = 0; i < tmpButtonGrp.size(); i++) {
                try {
                    toolButton = (AbstractButton)tmpButtonGrp.get(i);
		    String buttonName = ((AbstractButton)toolButton).getName();
                    // These three are toggle buttons with on and off art. For "grid_snap" the keys
                    // are "grid_snap_off_n" and "grid_snap_off" for the plain icons, and
                    // "grid_snap_on_n" and "grid_snap_on" for the selected ones.
                    if (buttonName.equals("grid_snap") || buttonName.equals("input_repeat") || buttonName.equals("name_input")) {
                        buttonImage1 = (Image)buttonHashM.get(buttonName+"_off_n");
                        buttonImage2 = (Image)buttonHashRM.get(buttonName+"_off");

                        Image selectedbuttonImage1 = (Image)buttonHashM.get(buttonName+"_on_n");
                        Image selectedbuttonImage2 = (Image)buttonHashRM.get(buttonName+"_on");

                       	(toolButton).setSelectedIcon(new ImageIcon(selectedbuttonImage1));
                       	(toolButton).setRolloverSelectedIcon(new ImageIcon(selectedbuttonImage2));
                    } else {
                        buttonImage1 = (Image)buttonHashM.get(buttonName+"_n");
                        buttonImage2 = (Image)buttonHashRM.get(buttonName);
                    }
                   	(toolButton).setIcon(new ImageIcon(buttonImage1));
                   	(toolButton).setRolloverIcon(new ImageIcon(buttonImage2));
                   // Once an icon is in place the label text is cleared, so the button shows the
                   // image only.
                   if( (toolButton).getIcon() != null ) (toolButton).setText("");
                } catch (Exception ex) {
                    System.out.println("setToolbarIconImage: Not found image!");
                }
            }
        } catch (Exception ex) {
                    System.out.println("setToolbarIconImage: Set image failed!");
        }
    }




    public class NameDialogAppearanceAction extends MyAbstractAction {
       NameDialogAppearanceAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Flips the name-dialog flag and mirrors it on both the menu check box and the toolbar
           // toggle.
           isNameInputDialog = !isNameInputDialog;
           nameInputCheckBoxMenuItem.setSelected(isNameInputDialog);

           nameInputToggleButton.setSelected(isNameInputDialog);

       }

   }

  // ----------------------------------------------



}
