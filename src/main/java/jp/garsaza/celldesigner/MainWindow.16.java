package jp.garsaza.celldesigner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.mki.celldesigner.simulation.controlpanel.ControlPanelMainWindow;
import jp.co.mki.celldesigner.simulation.util.MyProgressBar;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.CelldPanel.MiriamListingEditorPanel;
import jp.garsaza.celldesigner.util.AKBorderLayout;
import jp.garsaza.sbml.util.ASTErrorNode;
import jp.garsaza.sbml.util.LibSBMLUtil;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;
import org.sbml.libsbml.ASTNode;
import org.sbml.libsbml.Compartment;
import org.sbml.libsbml.KineticLaw;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

/**
 * CellDesigner main window.
 */
public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener
{
	private SBModelFrame currentSBFrame = null;

	private JSplitPane split1 = new JSplitPane();  // left model tree, right main edit window
	private JSplitPane split2 = new JSplitPane();  // left frame viewer, right list & notes
	private JSplitPane listNotesSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);  // upper element list, lower notes

	private JMenuBar mainMenuBar = new JMenuBar();
	private JLabel statusBar = new JLabel();
	private JPanel progressBarPanel = new JPanel(new BorderLayout());
	private static MyProgressBar progressBar;

	private static MyTask progressBarTask;

	private JTabbedPane jTabbedPane1 = new JTabbedPane();  // model frames view
	private JTabbedPane jTabbedPane2 = new JTabbedPane();  // element list view
	private JTabbedPane jTabbedPane3 = new JTabbedPane();  // notes view

	private AppSplash splash = null;

	private SBMLPanelLists sbmlPanelLists;

	private static MiriamMainPanel miriamMainPanel;
	private static MiriamListingEditorPanel miriamListingEditorPanel;
	private static MiriamListingEditorDialog miriamListingEnhanceEditorDialog;
	
	/* LayerTreePanel(jLayerTreeBase) , TreePanel(jTreeBase) layout */
	private JSplitPane jSplitBase = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	private JScrollPane jLayerTreeBase = new JScrollPane();

	private static boolean bIgnorAllCheckAndMessageNotice = false;

	/**
	 * Tree Panel
	 */
	private JScrollPane jTreeBase = new JScrollPane();
	private MyTreePanel myTreePanel = null;

	private Vector listOfCP;
	private JMenu menuCP;
	private JMenuItem menuIDDialog;
	private JMenuItem menuReactionIDReplaceDialog;
	private JMenuItem menuAddLayer;

	private JMenuItem menuItemCopasiGUI = null;

	/**
	 * Panels of the main window
	 */
	public Vector vctMainWindowPanels = new Vector();

	private NotesDisplayPanel notePanel;

	/**
	 * Task to run in background: repaints while it is the progress bar thread
	 */
	class MyTask implements Runnable {
		public MyTask(MainWindow parent) {
		}

		public void run() {
			Thread currentThread = Thread.currentThread();
			
			// The loop ends only when progressBarThread no longer refers to this thread.
			// Interrupts are swallowed, so an interrupt alone does not stop it.
			while (currentThread == progressBarThread) {
				try {
					MainWindow.paintImmediately();

					// This gives about two repaints per second while the task runs.
					Thread.sleep(500);

				} catch (InterruptedException e) {
				}
			}
		}
	}

	private void jbInit() throws Exception
	{
		JPanel contentPane = (JPanel)this.getContentPane();
		contentPane.setLayout(new AKBorderLayout());

		//----------------------- register event listener
		this.addWindowListener(new MainWindow_this_windowAdapter(this));
		this.addFocusListener(new MainWindow_this_focusAdapter(this));
		this.addKeyListener(new MainWindow_this_keyAdapter(this));

		//-----------------------------------------------
		this.setSize(new Dimension(800, 500));
		this.setTitle("CellDesigner");

		statusBar.setText("test ");

		/* Initialize NotesDisplayPanel */
		notePanel = new NotesDisplayPanel();

		miriamMainPanel = new MiriamMainPanel();
		miriamListingEditorPanel = new MiriamListingEditorPanel(this);

		split1.setBorder(BorderFactory.createEmptyBorder());
		split2.setBorder(BorderFactory.createEmptyBorder());
		listNotesSplit.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jTreeBase.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jTabbedPane1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jTabbedPane2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		/* split pane weight */
		split1.setResizeWeight(0.0);
		split2.setResizeWeight(1.0);
		listNotesSplit.setResizeWeight(1.0);

		/* set split pane properties */
		this.setSplitPanesProperties();
		
		/* minimum size of components */
		jTreeBase.setMinimumSize(new Dimension(150, 200));
		jTabbedPane1.setMinimumSize(new Dimension(400, 200));
		jTabbedPane2.setMinimumSize(new Dimension(200, 200));
		jTabbedPane3.setMinimumSize(new Dimension(200, 150));

		/* put window components in place */
		if (split1.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			split1.setLeftComponent(jSplitBase);
			split1.setRightComponent(split2);
		}
		else if (split1.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			split1.setTopComponent(jSplitBase);
			split1.setBottomComponent(split2);
		}
		
		if (split2.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			split2.setLeftComponent(jTabbedPane1);
			split2.setRightComponent(listNotesSplit);
		}
		else if (split2.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			split2.setTopComponent(jTabbedPane1);
			split2.setBottomComponent(listNotesSplit);
		}
		
		if (listNotesSplit.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			listNotesSplit.setTopComponent(jTabbedPane2);
			listNotesSplit.setBottomComponent(jTabbedPane3);
		}
		else if (listNotesSplit.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			listNotesSplit.setLeftComponent(jTabbedPane2);
			listNotesSplit.setRightComponent(jTabbedPane3);
		}

		if (jSplitBase.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			jSplitBase.setTopComponent(jTreeBase);
			jSplitBase.setBottomComponent(jLayerTreeBase);
		}
		else if (jSplitBase.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			jSplitBase.setLeftComponent(jTreeBase);
			jSplitBase.setRightComponent(jLayerTreeBase);
		}

		if (!Preference.showTree) {
			jSplitBase.setVisible(false);
		}

		this.setJMenuBar(mainMenuBar);

		contentPane.add(split1, BorderLayout.CENTER);

		progressBarTask = new MyTask(this);

		progressBarPanel.setPreferredSize(new Dimension(this.getSize().width, 20));
		// progressBar is static and must already be set, since adding null to a container throws.
		progressBarPanel.add(progressBar, BorderLayout.EAST);
		contentPane.add(progressBarPanel, BorderLayout.SOUTH);

		this.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
					// The panel is kept 10 pixels narrower than the window. For example, an
					// 800-wide window gives a 790x20 panel.
					progressBarPanel.setPreferredSize(new Dimension(e.getComponent().getWidth() - 10, 20));
					progressBarPanel.updateUI();
					
					// A divider at 0 would leave no room for the model frames, so it is pushed to
					// the far end instead.
					if (split2 != null && split2.getDividerLocation() == 0) {
						split2.setDividerLocation(1.0);
					}
			}
		});

		jTabbedPane2.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		vctMainWindowPanels.add(jTabbedPane2);

		ChangeListener jTabbedPane1ChangeListener =
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// a model tab change is handled as an event on the tree
					myTreePanel.setEventOnTree(true);
					myTreePanel.setFromListEvent(false);

				}
			};

		jTabbedPane1.addChangeListener(jTabbedPane1ChangeListener);

		ChangeListener jTabbedPane2ChangeListener =
			new ChangeListener()
			{
				public void stateChanged(ChangeEvent e) 
				{
					JTabbedPane tabbedPane = (JTabbedPane) e.getSource();

					Component selected = tabbedPane.getSelectedComponent();
					// Selecting nothing, a tab that is not an SBaseListPanel, or a tab when there
					// is no current frame does nothing.
					if (selected == null) return;

					if (selected instanceof SBaseListPanel)
					{
						SBaseListPanel sbaseListPanel = (SBaseListPanel)selected;
						if (currentSBFrame != null)
						{
							sbaseListPanel.doChangeTabbedPane(currentSBFrame.getSBModel());
						}
					}
				}
			};
		jTabbedPane2.addChangeListener(jTabbedPane2ChangeListener);

	} // end of method jbInit

	private boolean hasRateRule()
	{
		// currentSBFrame must be non-null, because the model is read from it without a check.
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();
		boolean rf = false;		
		for(int i=0; i<model.getNumRules(); i++)
		{
			if(model.getRule(i).isRate())
			{
				// There is no early exit here, so every rule is scanned even after a rate rule is
				// found.
				rf = true;
			}
		}
		return rf;
	}
	
	/**
	 * Returns true if any node below math is a lambda, or is a function whose type equals 287+1.
	 */
	public boolean failOnSoslib(ASTNode math
			)
		{
			boolean f=false;
			for(int i=0; i<math.getNumChildren(); i++){
				ASTNode child = math.getChild(i);
				if(child.isLambda()){
					return true;
				}
				if(child.isFunction() && 
						child.getType()==287+1){
					return true;
				}
				// Each child is tested before it is recursed into, so a match deep in the tree
				// still returns true, but only after earlier siblings' subtrees have been
				// searched. The root node passed in is never tested itself.
				f = failOnSoslib(child) || f;
			}
			return f;
		}
	
	public boolean failOnSoslib()
	{
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();
		// Any function definition or algebraic rule rejects the model before the reaction math is
		// inspected.
		if(model.getNumFunctionDefinitions()>0){
			return true;
		}
		
		for(int i=0; i<model.getNumRules(); i++)
		{
			if(model.getRule(i).isAlgebraic())
			{
				return true;
			}
		}

		for(int ri=0; ri<model.getNumReactions(); ri++){
			KineticLaw kl = model.getReaction(ri).getKineticLaw();
			if(kl!=null){
				ASTNode math = kl.getMath();
				if(failOnSoslib(math)){
					return true;
				}
			}
		}
		return false;
	}

	public boolean failOnCopasi(ASTNode math
			)
		{
			boolean f=false;
			for(int i=0; i<math.getNumChildren(); i++){
				ASTNode child = math.getChild(i);
				// This tests the same function-type condition as failOnSoslib, but does not reject
				// lambdas at this level.
				if(child.isFunction() && 
						child.getType()==287+1){
					return true;
				}
				f = failOnSoslib(child) || f;
			}
			return f;
		}

	public boolean failOnCopasi()
	{
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();

		for(int ri=0; ri<model.getNumReactions(); ri++){
			KineticLaw kl = model.getReaction(ri).getKineticLaw();
			if(kl!=null){
				ASTNode math = kl.getMath();
				if(failOnCopasi(math)){
					return true;
				}
			}
		}
		return false;
	}

	private boolean checkReaction(String framename) 
	{
		ListOf lstSBase = this.sbmlPanelLists.getSBaseListPanel(6).getSBaseList();

		int lstSize=(int)lstSBase.size();
		int row = 0;

		if (lstSize == 0) 
		{
			// With no reactions, the launch is still allowed if the model has at least one rate
			// rule. Otherwise an error is shown.
			if( hasRateRule())
				return true;
			JOptionPane.showMessageDialog(null, framename+" cannot be launched.\nThere is no Reaction or Rule.", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else 
		{
			boolean isValid = true;
			
			String errorMessage = new String();
			int errorNum = 0;
			ASTNode math;
			for (int i=0;i<lstSize;i++) 
			{
				// The list at panel index 6 is cast to Reaction, the same index used for
				// "Reactions" in getListPanelRowByTreeRow.
				Reaction reaction = (Reaction)lstSBase.get(i);
				if (reaction.getKineticLaw() == null) 
				{
					errorNum++;
					// Errors are numbered from 1 in the order found, e.g. "(1) ... (2) ...", and
					// all are reported together in one dialog.
					errorMessage = errorMessage + "(" + errorNum +") " + "There is no Kinetic Law in Reaction <" + reaction.getId() + ">.\n";
				}
				else {
					KineticLaw kl = reaction.getKineticLaw();
					try {
						if ((kl.getFormula() == null || kl.getFormula().equals("")))
						{
							errorNum++;
							errorMessage = errorMessage + "(" + errorNum +") " + "There is no Math in Reaction <" + reaction.getId() + ">.\n";								
						}
						else 
						{
							math = kl.getMath();
							Vector astErrorNodes = new Vector();
							if (LibSBMLUtil.validMathCheck(math, this.sbmlPanelLists, astErrorNodes)) {
								for (int i1=0; i1<astErrorNodes.size(); i1++) {
									ASTErrorNode an = (ASTErrorNode)astErrorNodes.get(i1);
									// Only node types 1 and 0 produce messages. Any other type
									// returned in astErrorNodes is ignored.
									if (an.getASTNodeType()==1) {
										errorNum++;
										errorMessage = errorMessage + "(" + errorNum +") " + "In Math of Reaction <" + reaction.getId() + ">'s KineticLaw, there is ID <" + an.getASTNodeStr() + "> not included anywhere.\n";								
									}
									else if (an.getASTNodeType()==0) {
										errorNum++;
										errorMessage = errorMessage + "(" + errorNum +") " + "In Math of Reaction <" + reaction.getId() + ">'s KineticLaw, there is UNKNOWN node <" + an.getASTNodeStr() + "> which is not supported in SBML.\n";								
									}
								}
							}

						}
					}catch (Exception e) 
					{
						
					}
				}
			}
			if (errorNum > 0) {
				this.showMessageDialog("Error", framename+" cannot be launched.\nThere are following errors:\n" + errorMessage, JOptionPane.ERROR_MESSAGE);
			}
			// The check passes only when no reaction produced an error.
			if (errorNum == 0) {
				return true;
			}
			return false;
		}
	}

	//Check if there is species which doesn't have initial quantity.
	//Return false and show a warning if such species exist or there is no species,
	//otherwise, return true.
	private boolean checkSpecies() 
	{
		ArrayList lstSBase = LibSBMLUtil.getListOfIndependentSpecies(this.sbmlPanelLists.getSBaseListPanel(3).getSBaseList());
		int lstSize=lstSBase.size();

		// An empty list of independent species blocks the launch with a warning.
		if (lstSize== 0) 
		{
			JOptionPane.showMessageDialog(null, "There is no Species.  ", "Warning", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		else 
		{
			ArrayList<Species> splist = new ArrayList<Species>();										
			SBModel	targetModel = currentSBFrame.getSBModel();
			Model model = targetModel.getSBMLDocument().getModel();
			for (int i=0;i<lstSize;i++) 
			{
				Species sp= (Species)lstSBase.get(i);				
				// if no initial assignments for the symbol exist
				boolean iasf = true;
				for(int j=0; j<model.getNumInitialAssignments(); j++)
				{
					if(model.getInitialAssignment(j).getId().equals(sp.getId()))
					{
						iasf = false;
						break;
					}
				}
				// A species whose initial value comes from an initial assignment or a rule with
				// the same id does not need initialAmount or initialConcentration.
				if(!iasf )
					continue;
				boolean ruf = true;
				for(int j=0; j<model.getNumRules(); j++)
				{
					if(model.getRule(j).getId().equals(sp.getId()))
					{
						ruf = false;
						break;
					}
				}
				if(!ruf)
					continue;
				if(!sp.isSetInitialAmount() && !sp.isSetInitialConcentration()) splist.add(sp);
			}
			
			// Every species still lacking an initial quantity is listed, numbered from 1, and the
			// launch is refused.
			if (splist.size() > 0) 
			{
				String title =new String("Warning");
				String message = new String("initialQuantity value (initialAmount or initialConcentration) is undefined in the following Species:\n");
				for (int j=0; j<splist.size(); j++) {
					int index = j+1;
					message = message + "   " +  index + ". Species '" + ((Species)splist.get(j)).getId() + "'\n" ;
				}
				JOptionPane.showMessageDialog(null,message, title, JOptionPane.WARNING_MESSAGE);
				return false;
			} 
		}
		return true;
	}

	/**
	 * If there is a compartment size of which is undefined, show the dialog box to ask if they would like to replace the value by '1'.
	 * If 'Yes', set it '1'.  If not, just stop simulation launch. 
	 */
	private boolean checkCompartment() 
	{
		SBModelFrame frame = ((SBModelFrame)jTabbedPane1.getSelectedComponent());
		// Level 1 documents skip the size check entirely and always pass.
		if(frame.getSBModel().getSBMLDocument().getLevel()==1){
			return true;
		}
		ListOf lstSBase = this.sbmlPanelLists.getSBaseListPanel(2).getSBaseList();
		int lstSize=(int)lstSBase.size();
		ArrayList<Compartment> cplist = new ArrayList<Compartment>();
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();
		for (int i=0;i<lstSize;i++) 
		{
			Compartment cp= (Compartment)lstSBase.get(i);
			// if no initial assignments for the symbol exist
			boolean iasf = true;
			for(int j=0; j<model.getNumInitialAssignments(); j++)
			{
				if(model.getInitialAssignment(j).getId().equals(cp.getId()))
				{
					iasf = false;
					break;
				}
			}
			if(!iasf )
				continue;
			boolean ruf = true;
			for(int j=0; j<model.getNumRules(); j++)
			{
				if(model.getRule(j).getId().equals(cp.getId()))
				{
					ruf = false;
					break;
				}
			}
			if(!ruf)
				continue;
			// Only compartments with at least one spatial dimension and no size are collected.
			// Zero-dimension compartments never need a size.
			if(cp.getSpatialDimensions()>0 && !cp.isSetVolume()) cplist.add(cp);			
		}

		if (cplist.size() > 0) 
		{
			String title =new String("Compartment's size attribute is undefined.");
			String message = new String("'size' attribute is undefined in the following compartments.\n" +
					"Is it OK to set the value to '1.0' ? \n\n");
			
			for(int j=0;j<cplist.size();j++){
				int index = j+1;
				message += "   " +  index + ". Compartment '" + ((Compartment)cplist.get(j)).getId() + "'\n" ;
			}
			// When bIgnorAllCheckAndMessageNotice is true, no dialog is shown and every listed
			// compartment is silently given size 1.
			if(!bIgnorAllCheckAndMessageNotice)
			{
				int intOption = JOptionPane.showOptionDialog(this,message, 
						title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[]{"Apply","Cancel"},"Apply");
				// Only NO_OPTION ("Cancel") stops the launch. Closing the dialog returns
				// CLOSED_OPTION, so the sizes are still set to 1.
				if(intOption==JOptionPane.NO_OPTION)return false;
			}
			
			for(int index=0; index<cplist.size();index++) 
			{
				((Compartment)cplist.get(index)).setVolume(1);
			}
			return true;
		}//if
		else {
			return true;
		}
	}

	public ControlPanelMainWindow getTargetControlPanelWindow() 
	{
		SBModelFrame frame = ((SBModelFrame)jTabbedPane1.getSelectedComponent());
		for (int i=0;i<listOfCP.size();i++) 
		{
			ControlPanelMainWindow window = (ControlPanelMainWindow)listOfCP.get(i);
			SBModelFrame sbframe = window.getSbframe();
			
			// Frames are compared by identity. The method returns null when no control panel
			// belongs to the selected frame.
			if (frame == sbframe) {
				return window;
			}
		}
		return null;
	}
	
	public void removeListOfCP(ControlPanelMainWindow controlPanel)
	{
		controlPanel.setVisible(false);
		listOfCP.removeElement(controlPanel);
	} 

	public void removeListOfCP(SBModelFrame frame)
	{
		ControlPanelMainWindow window = null;
		for(int i = 0; i < listOfCP.size(); i++)
		{
			window = (ControlPanelMainWindow)listOfCP.get(i);
			SBModelFrame sbframe =  window.getSbframe();
			// Only the first control panel bound to the frame is hidden and removed.
			if(frame == sbframe)
			{
				window.setVisible(false);
				listOfCP.removeElement(window);
				return;
			}
		}
	}

	public void removeAllListOfCP()
	{
		ControlPanelMainWindow window = null;
		int count = listOfCP.size();
		for(int i = 0; i<count; i++)
		{
			window = (ControlPanelMainWindow)listOfCP.get(i);
			window.setVisible(false);
		}
		// A new Vector replaces the old one, so references held elsewhere keep the emptied old
		// list.
		listOfCP.removeAllElements();
		listOfCP = new Vector();
	}

	public void changeCPMenuEnability()
	{
		// When there is no current frame or its UI type is 2, all four menu items are disabled
		// regardless of how many models exist.
		if(currentSBFrame!=null && currentSBFrame.getUIType() != 2) {
			this.menuCP.setEnabled(getModels().size() > 0);
			this.menuIDDialog.setEnabled(getModels().size() > 0);
			this.menuReactionIDReplaceDialog .setEnabled(getModels().size() > 0);
			this.menuAddLayer.setEnabled(getModels().size() > 0);			
		}
		else {
			this.menuCP.setEnabled(false);
			this.menuIDDialog.setEnabled(false);
			this.menuReactionIDReplaceDialog .setEnabled(false);
			this.menuAddLayer.setEnabled(false);			
		}
	} 
	
	public void setSelectedModelTab(SBModelFrame sbframe)
	{
		this.jTabbedPane1.setSelectedComponent(sbframe);
	}

	public void changeCopasiMenuItemStatus()
	{
		if (menuItemCopasiGUI !=null) {
			menuItemCopasiGUI.setEnabled(getModels().size()>0);			
		}
	}
	public void setCopasiMenuItemStatus(boolean b)
	{
		if (menuItemCopasiGUI !=null) {
			menuItemCopasiGUI.setEnabled(b);
		}
	}
	public void showSplash() {
		splash = new AppSplash(this);
		splash.show();
	}

	public void splashInfo(String info) {
		// showSplash must be called first, or splash is null here.
		splash.info(info);
	}

	public void splashClose() {
		splash.endInitial();
		splash.dispose();
	}


	private int getListPanelRowByTreeRow(String type,int treeRow) {
		String id = "";
		SBaseListPanel listpanel = null;
		MyTreePanel mytree = this.myTreePanel;
		if(type.equals("Reactions")){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)mytree.reactionNode.getChildAt(treeRow);
			MyTreePanel.MyTreeLeafObject obj = (MyTreePanel.MyTreeLeafObject)node.getUserObject();
			id = obj.getId();
			listpanel = this.sbmlPanelLists.getSBaseListPanel(6);
		}
		else if(type.equals("Compartments")){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)mytree.compartmentNode.getChildAt(treeRow);
			MyTreePanel.MyTreeLeafObject obj = (MyTreePanel.MyTreeLeafObject)node.getUserObject();
			id = obj.getId();
			listpanel = this.sbmlPanelLists.getSBaseListPanel(2);
		}
		else if(type.equals("Species")){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)mytree.speciesNode.getChildAt(treeRow);
			MyTreePanel.MyTreeLeafObject obj = (MyTreePanel.MyTreeLeafObject)node.getUserObject();
			id = obj.getId();
			listpanel = this.sbmlPanelLists.getSBaseListPanel(3);
		}
		else{
			// An unknown type and an id that is not found both return 0, which cannot be told
			// apart from the first row.
			return 0;
		}
		int rowCount = listpanel.getRowCount();
		for(int i=0;i<rowCount;i++) {
			// Rows are matched by the "id" column, not by position, because tree order and list
			// order may differ.
			if(id.equals(listpanel.getValueAt(i,"id"))){
				return i;
			}
		}
		return 0;
	}
	

	/**
	 * show listing enhance dialog
	 */
	public void showListingEnhanceEditorDialog(SBase sbase)
	{
		if(sbase!=null)
		{
			miriamListingEnhanceEditorDialog.setDialogFromObject(sbase);
			miriamListingEnhanceEditorDialog.setVisible(true);
		}
	}
}
