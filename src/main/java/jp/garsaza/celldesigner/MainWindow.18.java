package jp.garsaza.celldesigner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.plaf.TabbedPaneUI;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrame;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.util.Debug;
import jp.garsaza.celldesigner.util.PoliteFileDialog;
import jp.garsaza.celldesigner.util.RecentFiles;
import jp.garsaza.sbml.util.ExportCSVEditDialog;
import jp.garsaza.sbml.util.ListPanel;
import jp.garsaza.sbml.util.ReactionDialog;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;
import jp.garsaza.sbml.util.SBaseListPanelListener;
import jp.garsaza.sbw.SBWUtil;

import net.roydesign.mac.MRJAdapter;
import org.sbml.libsbml.Compartment;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

public class MainWindow extends JFrame
implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener
{
  /**
	 * Class MainWindow handles menus, multiple interface windows
	 * and etc..
	 **/
  private static MyFileManager fileManager;
  private static RecentFiles recentFiles;  // Recent/Opened files
  private SBModelFrame currentSBFrame = null;
  private static SBWUtil sbwUtil = null;
  private boolean isInputRepeat = false;
  private JSplitPane split2 = new JSplitPane();
  private JLabel statusBar = new JLabel();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JTabbedPane jTabbedPane2 = new JTabbedPane();
  private AppSplash splash = null;
  private SBMLPanelLists sbmlPanelLists;
  private SBaseListPanel proteinListPanel;
  private SBaseListPanel geneListPanel;
  private SBaseListPanel rnaListPanel;
  private SBaseListPanel antisensernaListPanel;
  private static boolean isEditMode;
  private static int divideposition;
  private int resetDivide = 0;
  private MyTreePanel myTreePanel = null;
  private SelectResidueModificationDialog selectResidueModificationDialog;
  private ReactionTargetDialog reactionTarget;
  public Vector vctMainWindowPanels=new Vector();
  private String currentModelTitle = new String();  

  private void createMacMenu()
  {
	  MRJAdapter.addQuitApplicationListener(new ActionListener()
      {
		    public void actionPerformed(ActionEvent e)
		    {
		      exitFrame(true);
		    }
      });
	  
	  MRJAdapter.addAboutListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          splash.show();
        }
      });
	  
	  MRJAdapter.addPreferencesListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showEditComponentDialog();
        }
      });
  }

  /*****************************
    * リストパネルにリスナーを登録
    *****************************/
  public void AddSBaseListPanelListener(SBaseListPanel sBaseListPanel)
  {
	  sBaseListPanel.addSBaseListPanelListener(new MyListListener(-1));  
  }
  
  /***************************************
    * モデルにまつわる各リストの操作を設定
    ***************************************/
  private void initOperational( SBMLPanelLists _sbmlPanelLists
                                                 ,SBaseListPanel _proteinListPanel
                                                 ,SBaseListPanel _geneListPanel
                                                 ,SBaseListPanel _rnaListPanel
                                                 ,SBaseListPanel _antisensernaListPanel)
  {
    // List panels 0 to 11 get a listener numbered by their index. Panel 1 holds units.
    for(int i=0; i<12; i++)
    {
      SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(i);
      panel.addSBaseListPanelListener( new MyListListener(i) );
      
      if( i==1) { // for Units
        boolean[] unit_editable = {true, true, false};
        panel.setEditableInfo(unit_editable);
      }
      vctMainWindowPanels.add(panel);
    }
    // The four separate panels take listener numbers 12 to 15, after the shared lists.
    _proteinListPanel.addSBaseListPanelListener( new MyListListener(12) );
    {
      boolean[] protein_editable = {false, false, true};
      _proteinListPanel.setEditableInfo(protein_editable);
    vctMainWindowPanels.add(_proteinListPanel);
    }
    _geneListPanel.addSBaseListPanelListener( new MyListListener(13) );
    {
      boolean[] gene_editable = {false, false, true};
      _geneListPanel.setEditableInfo(gene_editable);
      vctMainWindowPanels.add(_geneListPanel);
    }
    _rnaListPanel.addSBaseListPanelListener( new MyListListener(14) );
    {
      boolean[] rna_editable = {false, false, true};
      _rnaListPanel.setEditableInfo(rna_editable);
      vctMainWindowPanels.add(_rnaListPanel);
    }
    _antisensernaListPanel.addSBaseListPanelListener( new MyListListener(15) );
    {
       boolean[] antisenserna_editable = {false, false, true};
      _antisensernaListPanel.setEditableInfo(antisenserna_editable);
      vctMainWindowPanels.add(_antisensernaListPanel);
    }
    // In edit mode the species, compartment and reaction lists, and the three lists inside the
    // reaction dialog, lose buttons 0, 2 and 3 and the delete key. Only certain cells stay
    // editable.
    if(isEditMode)
    {
      boolean[] species_editable = {false, false, false, false, false, false, false, false, true, false, 
                                   false, false, false, true, false};
      SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(3);
      panel.setEditableInfo(species_editable);
      panel.setButtonVisible(0, false);
      panel.setButtonVisible(2, false);
      panel.setButtonVisible(3, false);
      panel.enableDeleteKey(false);
    
      boolean[] compartments_editable = {false, true, false, false, true, false, false, false};
      panel = _sbmlPanelLists.getSBaseListPanel(2);
      panel.setEditableInfo(compartments_editable);
      panel.setButtonVisible(0, false);
      panel.setButtonVisible(2, false);
      panel.setButtonVisible(3, false);
      panel.enableDeleteKey(false);
    
      boolean[] reactions_editable = {false, false, true, false, false, false, false, false, false};
      panel = _sbmlPanelLists.getSBaseListPanel(6);
      panel.setEditableInfo(reactions_editable);
      panel.setButtonVisible(0, false);
      panel.setButtonVisible(2, false);
      panel.setButtonVisible(3, false);
      panel.enableDeleteKey(false);

      ReactionDialog reactionDialog = (ReactionDialog)_sbmlPanelLists.getElementDialog(6);
      for(int i=0; i<3; i++)
      {
        panel = reactionDialog.getSBaseListPanel(i);
        // The third reaction dialog list also hides button 1.
        if(i==2) panel.setButtonVisible(1, false);
        panel.setButtonVisible(0, false);
        panel.setButtonVisible(2, false);
        panel.setButtonVisible(3, false);
        panel.enableDeleteKey(false);
      }
    
      _proteinListPanel.setButtonVisible(0, false);
      _proteinListPanel.setButtonVisible(2, false);
      _proteinListPanel.setButtonVisible(3, false);
      _proteinListPanel.enableDeleteKey(false); 
      _geneListPanel.setButtonVisible(0, false);
      _geneListPanel.setButtonVisible(2, false);
      _geneListPanel.setButtonVisible(3, false);
      _geneListPanel.enableDeleteKey(false); 
      _rnaListPanel.setButtonVisible(0, false);
      _rnaListPanel.setButtonVisible(2, false);
      _rnaListPanel.setButtonVisible(3, false);
      _rnaListPanel.enableDeleteKey(false); 
      _antisensernaListPanel.setButtonVisible(0, false);
      _antisensernaListPanel.setButtonVisible(2, false);
      _antisensernaListPanel.setButtonVisible(3, false);
      _antisensernaListPanel.enableDeleteKey(false); 
    }
    else
    {
        for(int i=0; i<12; i++){
          SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(i);
          panel.setSelfOperational(false);
        }
        _proteinListPanel.setSelfOperational(false);     
        _geneListPanel.setSelfOperational(false);     
        _rnaListPanel.setSelfOperational(false);     
        _antisensernaListPanel.setSelfOperational(false);     
    }
    
    boolean[] parameters_editable = {false, true, true, true, false, false};
    SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(4);
    panel.setEditableInfo(parameters_editable);
    ((ListPanel)panel).setJTobggleButtonVisible(false);

    boolean[] rules_editable = {false, false, false, false};
    boolean[] rules_editable1 = {false, false, false, false};
    boolean[] rules_editable2 = {false, false, false, false};
    boolean[] rules_editable3 = null;
    panel = _sbmlPanelLists.getSBaseListPanel(5);
    panel.setEditableInfo(rules_editable, rules_editable1, rules_editable2, rules_editable3);
    ((ListPanel)panel).setJTobggleButtonVisible(false);

    
    boolean[] events_editable = {false, false, false, false, false, false, false};
    panel = _sbmlPanelLists.getSBaseListPanel(7);
    panel.setEditableInfo(events_editable);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(1);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(0);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    // Panels 14 to 17 only have the toggle button hidden; no MyListListener is added to them here.
    panel = _sbmlPanelLists.getSBaseListPanel(14);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(15);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(16);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(17);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
  }
  
  private class MyListListener implements SBaseListPanelListener
  {
	  int listNumber;
    public MyListListener(int i){listNumber = i;}
    public void elementAdded(SBase sbase)
    {
      resetMainWindowTree();
    }
    
    public void elementUpdated(SBase sbase, String[] oldValues)
    {
      resetMainWindowTree();
    }
    public void elementsRemoved(SBase[] sbases, int[] index)
    {
      resetMainWindowTree();
    }
    public void elementsSelected(SBase[] sbases)
    {
      // MainWindowのツリー上のSBaseを選択
      highlightNode(0, null, null ,true);
      for(int i=0; i<sbases.length; i++)
      {
          SBase sbase = sbases[i];
          if(sbase instanceof Compartment)
            highlightNode(2,((Compartment)sbase).getId(),((Compartment)sbase).getName(),false);
          else if(sbase instanceof Species)
            highlightNode(3,((Species)sbase).getId(),((Species)sbase).getName(),false);
          else if(sbase instanceof Reaction)
            highlightNode(6,((Reaction)sbase).getId(),((Reaction)sbase).getName(),false);
      }
    }

    public void elementsDeselected()
    {
      getCurrentModel();
      
      // MainWindowのツリー上のSBase選択を解除
      highlightNode(0, null, null, true);
    }
    public void elementsDeselectedByList(){}
    public void elementMousePressed(SBase sb){}

    private void highlightNode(int type, String id, String name, boolean clrflg)
    {
      MyTreePanel mytree = myTreePanel;
      // Tree events are off while the selection is changed here. Both return paths must switch
      // them back on.
      mytree.setEventOnTree(false);
      if(clrflg)
      {
        myTreePanel.clearSelection();
        mytree.clearSelectedNode();
      }

      // A null id only clears the selection and highlights nothing.
      if(id==null)
      {
        mytree.setEventOnTree(true);
        return;
      }

      mytree.selectNode(type, id);
      mytree.addSelectedNode(type, id, name);

      mytree.setEventOnTree(true);
    }
    
  }
  
  public static String appName()
  {
    // The edit mode flag also picks the application name.
    if(isEditMode) return "CellDesigner";
    else return "CellDesignerReader";
  }

  public Point getWindowLocation() { return getLocation(); }

  public Dimension getWindowSize() { return getSize(); }

  public SelectResidueModificationDialog getSelectResidueModificationDialog(){
	  return selectResidueModificationDialog; }
  
  public ReactionTargetDialog getReactionTargetDialog(){ return reactionTarget; }

  public static void exit()
  {
    // Debug output is closed and preferences saved before the SBW disconnect. A failed disconnect
    // is ignored so Application.exit is always reached.
    Debug.close();
    Preference.save();
    if(sbwUtil!=null) {
      try
      {
        SBWUtil.disconnect();
      }
      catch(Exception ex){}
    }
    Application.exit();
  }

  private void setPreferenceBeforeExit()
  {
    Preference.recentFiles = recentFiles;
    Preference.openingPath = fileManager.currentOpeningDir();
    Preference.savingPath = fileManager.currentSavingDir();
    Preference.saveWindowLayoutInfo(this);
    // Position and size are stored only for a normal window, so a minimized or maximized frame
    // never overwrites the saved bounds.
    int state = getExtendedState();
    if(state == Frame.NORMAL){
      Preference.windowPosition = getWindowLocation();
      Preference.windowSize = getWindowSize();
    }else if (state == Frame.ICONIFIED){
      state = Frame.NORMAL;
    }else if (state == (Frame.ICONIFIED | Frame.MAXIMIZED_BOTH)){
      state = Frame.MAXIMIZED_BOTH;
    }
    Preference.windowState = state;
    Preference.inputRepeatOn = isInputRepeat;
  }

  public void setList()
  {
    // Tab order: species, protein, gene, RNA, antisense RNA, reactions, compartments, parameters,
    // lists 0 and 1, rules, events, then lists 14 to 17. The loop bound 16 must equal this array's
    // length.
    SBaseListPanel[] listPanels = 
      {sbmlPanelLists.getSBaseListPanel(3), proteinListPanel,geneListPanel,rnaListPanel,antisensernaListPanel,sbmlPanelLists.getSBaseListPanel(6), 
       sbmlPanelLists.getSBaseListPanel(2), sbmlPanelLists.getSBaseListPanel(4),
       sbmlPanelLists.getSBaseListPanel(0), sbmlPanelLists.getSBaseListPanel(1),sbmlPanelLists.getSBaseListPanel(5),
       sbmlPanelLists.getSBaseListPanel(7),sbmlPanelLists.getSBaseListPanel(14),sbmlPanelLists.getSBaseListPanel(15),
       sbmlPanelLists.getSBaseListPanel(16),sbmlPanelLists.getSBaseListPanel(17)};
    for(int i=0; i<16; i++){
      jTabbedPane2.add(listPanels[i].getName(), listPanels[i]);
      // The tooltip goes on the tab just added, at the last index.
      jTabbedPane2.setToolTipTextAt(jTabbedPane2.getTabCount()-1, listPanels[i].getToolTipText());
    }
    jTabbedPane2.setSelectedIndex(0);
  }

  public void closeModelByTab(MultiWindowFrame model)
  {
    fileManager.closeModelByTab(model);
  }

  public void addPanelToTabbedPane(MultiWindowFrame panel)
  {
    jTabbedPane1.add(panel.getFilename(),panel);
    int tabcount = jTabbedPane1.getTabCount();
    // UI type 2 frames are renamed to currentModelTitle after the tab label was already taken from
    // the old file name.
    if(((SBModelFrame)panel).getUIType() == 2){
        panel.setFilename(currentModelTitle);
    }
    
    jTabbedPane1.setSelectedIndex(tabcount-1);
    jTabbedPane1.setToolTipTextAt(tabcount-1,panel.frameTitle());
    // The frame's key listeners are copied onto the tab strip. removePanelToTabbedPane must remove
    // the same listeners when the frame goes.
    KeyListener[] keylisteners = panel.getKeyListeners();
    for (int i = 0; i < keylisteners.length; i++) {
      jTabbedPane1.addKeyListener(keylisteners[i]);
    }
  }

  /**
   * Only the copied key listeners are removed here; the tab itself is not.
   */
  public void removePanelToTabbedPane(MultiWindowFrame multiWindowFrame)
  {
    KeyListener[] keyListeners = multiWindowFrame.getKeyListeners();
    for (int i = 0; i < keyListeners.length; i++) {
      jTabbedPane1.removeKeyListener(keyListeners[i]);
    }
    
  }

  public JFrame getMyFrame() { return this; }

  public JLabel getMyStatusBar() { return statusBar; }    

  public void resizeDrawArea()
  {
    int idx = jTabbedPane1.getSelectedIndex();
    // Nothing is resized when no model tab is selected.
    if(idx < 0) return;
    ZoomFrame current = (ZoomFrame)jTabbedPane1.getComponentAt(idx);
    Dimension size = current.getPreferredOpeningSize();
    TabbedPaneUI ui = jTabbedPane1.getUI();
    Rectangle rect1 = ui.getTabBounds(jTabbedPane1, idx);
    Dimension stsize = current.getStatusBar().getSize();

    size.height += rect1.height + stsize.height;
    size.width += split2.getDividerSize();
    Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	int widthMax = (int)screensize.width - 26;
	int heightMax = (int)screensize.height - 26;
    int divpos = split2.getDividerLocation();
    int divsize = split2.getDividerSize();
    Dimension winsize = getSize();
    Dimension spsize2 = split2.getSize();
    // The divider position is clamped to the split width before it is used in the sums below.
    if(divpos > spsize2.width) divpos = spsize2.width;
    // Width the window must grow by so the left pane fits the model's preferred size plus the
    // divider. A negative value shrinks the window.
    int addw = (int)size.width + divsize - spsize2.width;
    int addh = (int)size.height - spsize2.height;

    // Growth is capped at screen size minus 26. With a 1280-wide screen widthMax is 1254, and the
    // divider is then limited to the split width minus one divider size.
    if(winsize.width + addw > widthMax)
    {
      int addedw = widthMax - winsize.width;
      spsize2.width += addedw;
      divpos = (int)size.width + divsize > spsize2.width - divsize ? spsize2.width - divsize : (int)size.width + divsize;
      winsize.width = widthMax;
    }
    else
    {
      winsize.width += addw;
      divpos = (int)size.width + divsize;
    }
    // Height grows or shrinks by addh but never past screen height minus 26.
    winsize.height = winsize.height + addh > heightMax ? heightMax: winsize.height + addh;
	divideposition = divpos;
    resetDivide = 1;
    setSize(winsize);
    split2.setDividerLocation(divideposition);
    split2.getSize();
    current = (ZoomFrame)getCurrentModel();
    if(current != null)
    {
      current.zoomUp();
      current.zoomDown();
    }
  }
  public void resizeListArea()
  {
    int idx = jTabbedPane2.getSelectedIndex();
    if(idx < 0) return;
	SBaseListPanel current = null;
	// Tab indices 12 to 15 select the four separately held panels. Every other index is passed to
	// getSBaseListPanel as is.
	if(idx == 12)
	{
		current = proteinListPanel;
	}
	else if(idx == 13)
	{
		current = geneListPanel;
	}
	else if(idx == 14)
	{
		current = rnaListPanel;
	}
	else if(idx == 15)
	{
		current = antisensernaListPanel;
	}
	else
	{
		current = (SBaseListPanel)sbmlPanelLists.getSBaseListPanel(idx);
	}
    Dimension size = current.getSize();
    TabbedPaneUI ui = jTabbedPane2.getUI();
    Rectangle rect1 = ui.getTabBounds(jTabbedPane2, idx);

    size.height += rect1.height;
    size.width += split2.getDividerSize();
    Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	int widthMax = (int)screensize.width - 26;
	int heightMax = (int)screensize.height - 26;
    int divpos = split2.getDividerLocation();
    int divsize = split2.getDividerSize();
    Dimension winsize = getSize();
    Dimension spsize2 = split2.getSize();
    // Extra width the list needs beyond the right pane. With split 800, divider at 300 and divider
    // size 5, the pane is 495; a 600-wide list gives addw 105.
    int addw = (int)size.width - (spsize2.width - divpos - divsize);
    int addh = (int)size.height - spsize2.height;

    if(addw > 0.0){
      // Only the part that fits on screen is added to the window. The rest is taken by moving the
      // divider left, never below 0. With window 1200 and max 1254, 54 is added, and the divider
      // goes from 300 to 300-51-5 = 244.
      if(winsize.width + addw > widthMax){
        int addedw = widthMax - winsize.width;
        winsize.width = widthMax;
        spsize2.width += addedw;
        addw -= addedw;
        divpos = (divpos-addw-divsize)>=0?(divpos-addw-divsize):0;
      }else
      {
        winsize.width += addw;
        divpos -= addw;
      }
    }
    // The window only grows here; a list smaller than the pane leaves the size unchanged.
    if(addh > 0.0 )
    {
      winsize.height = winsize.height + addh > heightMax ? heightMax : winsize.height + addh;
    }
    divideposition = divpos;
    resetDivide = 1;
    setSize(winsize);
    split2.setDividerLocation(divideposition);
    ZoomFrame zoomframe = getCurrentModel();
    if(zoomframe != null)
    {
      zoomframe.zoomUp();
      zoomframe.zoomDown();
    }
  }

  public String getSelectedPanelName()
  {
	Component component = jTabbedPane2.getSelectedComponent();
	// null when the selected tab is not a list panel or no tab is selected.
	if(component != null && component instanceof SBaseListPanel)
	{
		SBaseListPanel selectedPanel = (SBaseListPanel)component;
		return selectedPanel.getName();
	}
    return null;
  }

  // returns the currently selected model in a tab
  public SBModelFrame getCurrentModel()
  {
    // null when no tab is open. Every tab is assumed to hold an SBModelFrame.
    SBModelFrame sbmodelframe = (SBModelFrame)jTabbedPane1.getSelectedComponent();
    return sbmodelframe;
  }

  public int getModelCounts()
  {
    return jTabbedPane1.getTabCount();
  }

  /**
   * The next tab is selected before the current one is removed, wrapping with the modulo; with 3
   * tabs and index 2 selected, index 0 becomes selected. The saved index is still the one removed.
   */
  public void closeCurrentModel()
  {
    int currentindex = jTabbedPane1.getSelectedIndex();
    int tabcount = jTabbedPane1.getTabCount();
    if(tabcount > 1) jTabbedPane1.setSelectedIndex((currentindex+1)%tabcount);
    // Any Throwable from finalize is ignored so the tab is still removed and the reference
    // cleared.
    try{ currentSBFrame.finalize(); }
    catch (Throwable e){}
    jTabbedPane1.remove(currentindex);
    currentSBFrame = null;
    // tabcount was read before removal, so 1 here means the last model has just been closed.
    if(tabcount == 1) activeFrameLost();
  }

  public SBModel getModel(String modelId){
    Vector models = new Vector();
    int modelcount = jTabbedPane1.getTabCount();
    for(int i=0; i<modelcount; i++){
      SBModelFrame sbmodelframe = (SBModelFrame)jTabbedPane1.getComponentAt(i);
      SBModel target = sbmodelframe.getSBModel();
      // The first tab whose model id matches is returned, so with duplicate ids the earlier tab
      // wins. null means no match.
      if(target.getModel().getId().equals(modelId)) return target;
    }
    return null;
  }

  public java.util.Vector getModels(){
    Vector models = new Vector();
    int modelcount = jTabbedPane1.getTabCount();
    for(int i=0; i<modelcount; i++){
      models.add(jTabbedPane1.getComponentAt(i));
    }
    return models;
  }

  /************************************
	 * 選択中のリストをCSV形式で書き出す
	 ***********************************/
  public void exportListToCSV()
  {
	String modelname = getCurrentModelName();
	// Only the last extension is stripped: "a.model.xml" becomes "a.model".
	int dotposition = modelname.lastIndexOf(".");
    if(dotposition != -1) modelname = modelname.substring(0, dotposition);

    // Check for selected tab panel
    Component comp = jTabbedPane2.getSelectedComponent();
    if(!(comp instanceof SBaseListPanel)) return;
    SBaseListPanel selectedpanel = (SBaseListPanel)comp;
    if(selectedpanel == null)
    {
        openErrorDialog("No panel selected.");
      return;
    }

	// Select columns
	ExportCSVEditDialog dialog = ExportCSVEditDialog.getInstance();
	dialog.setSelectedIndex(selectedpanel.getName());
	dialog.setVisible(true);
	// A cancelled column dialog ends the export before any file is chosen.
	if(dialog.isCancel()) return;
	
	// Prepare to save
    String path = PoliteFileDialog.getSelectedFilePath("Export",".csv",1,null);  
      // A null path means no file was chosen, and nothing is written.
      if(path == null) {
      }else{
          File file = new File(path);
          try{
                  BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                bw.write(selectedpanel.getListAsCSV(dialog.getListOfCheckBoxes() ).toString() );
                bw.flush();
                bw.close();
          }catch(Exception e){
            openErrorDialog(e);
        }
    }
  }
}
