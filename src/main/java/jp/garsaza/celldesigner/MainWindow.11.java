package jp.garsaza.celldesigner;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.database.BioModels;
import jp.garsaza.celldesigner.database.ChEBI;
import jp.garsaza.celldesigner.database.DBGET;
import jp.garsaza.celldesigner.database.EntrezGene;
import jp.garsaza.celldesigner.database.GeneWiki;
import jp.garsaza.celldesigner.database.GenomeNetworkPlatform;
import jp.garsaza.celldesigner.database.IHOP;
import jp.garsaza.celldesigner.database.JWSOnline;
import jp.garsaza.celldesigner.database.MetaCyc;
import jp.garsaza.celldesigner.database.PANTHER;
import jp.garsaza.celldesigner.database.PANTHERPathway;
import jp.garsaza.celldesigner.database.PosMed;
import jp.garsaza.celldesigner.database.Pubmed;
import jp.garsaza.celldesigner.database.SGD;
import jp.garsaza.celldesigner.database.SabioRKRestful;
import jp.garsaza.celldesigner.database.UniProt;
import jp.garsaza.sbml.autoLayout.y.option.LayoutResourceBundleUtil;
import jp.garsaza.sbml.util.LibSBMLUtil;

/**
 *
 * general Mainwindow for all Systembiology display
 *
 */
public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener,SBModelListener,ItemListener{
	/**
	 * Shared by every window. The database import dialogs receive it together with lastInstance
	 * rather than this window.
	 */
	private static MyFileManager fileManager;
	/**
	 * This is the frame the layout and database actions work on. While it is null the layout
	 * actions do nothing, but the connect actions still pass it on unchecked.
	 */
	private SBModelFrame currentSBFrame = null;
	private JMenuBar mainMenuBar = new JMenuBar(); 
	
	/**
	 * Stays null until the first SABIO-RK request. After that the same dialog is reused for every
	 * later request.
	 */
	private SabioRKRestful sabioRKInstance = null;
		
	/**
	 * Static, so the BioModels, JWS Online, PANTHER and SABIO-RK dialogs, and
	 * updateLayoutMenuState, are tied to this instance rather than to the window whose menu fired.
	 */
	private static MainWindow lastInstance;

	/**
	 * 
	 * Abstract class for all Actions. Inherits from AbstractAction but have an entry for Accelerator keys
	 *
	 */
	@SuppressWarnings("serial")
	public abstract class MyAbstractAction extends AbstractAction {
		
		/**
		 * A null accelerator leaves the action without a keyboard shortcut. Registration is keyed
		 * by the concrete subclass, so a lookup by class always returns the first instance built,
		 * not any later one.
		 */
		public MyAbstractAction(String name, String description, KeyStroke accelerator) {
			super(name);
			this.putValue(Action.SHORT_DESCRIPTION, description);
				if (accelerator != null) {			
					this.putValue(Action.ACCELERATOR_KEY, accelerator);			
				}
			// the first instance of each action class is registered, later ones are collected as duplicates
			if(actionReservoir.get(this.getClass()) == null){
				actionReservoir.put(this.getClass(), this);
			}else{
				if(actionDuplication.get(this.getClass()) == null){
					// Both branches add the new action. The Vector is only created for the second
					// instance of a class, so a class built once never appears here.
					actionDuplication.put(this.getClass(), new Vector());
					((Vector)actionDuplication.get(this.getClass())).add(this);
				}else{
					((Vector)actionDuplication.get(this.getClass())).add(this);
				}
			}
		}
	}
	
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

	public class IncrementalHierarchicLayoutAction extends MyAbstractAction {
		public IncrementalHierarchicLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doIncrementalHierarchicLayout();
			}
		}
	}

	public class HierarchicLayoutAction extends MyAbstractAction {
		public HierarchicLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doHierarchicLayout();
			}
		}
	}

	public class OrganicLayoutSmartAction extends MyAbstractAction {
		public OrganicLayoutSmartAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doSmartOrganicLayout();
			}
		}
	}

	public class OrganicLayoutClassicAction extends MyAbstractAction {
		public OrganicLayoutClassicAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrganicLayout();
			}
		}
	}

	public class OrthogonalEdgeRouterAction extends MyAbstractAction {
		public OrthogonalEdgeRouterAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrthogonalEdgeRouter();
			}
		}
	}

	public class OrganicEdgeRouterAction extends MyAbstractAction {
		public OrganicEdgeRouterAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrganicEdgeRouter();
			}
		}
	}

	public class OrthogonalLayoutAction extends MyAbstractAction {
		public OrthogonalLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrthogonalLayout();
			}
		}
	}

	public class CircularLayoutAction extends MyAbstractAction {
		public CircularLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doCircularLayout();
			}
		}
	}

	public class TreeLayoutAction extends MyAbstractAction {
		public TreeLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doTreeLayout();
			}
		}
	}

	/**
	 * Executes the default automatic layout algorithm on this graph.
	 */
	public class DefaultAutoLayoutAction extends MyAbstractAction {
		public DefaultAutoLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Unlike the other layout actions, this does not check currentSBFrame itself. It
			// leaves that to showDefaultAutoLayout.
			MainWindow.this.showDefaultAutoLayout();
		}
	}

	// option layout
	
	private void createLayoutMenuActions() {
		// All layout actions exist only in auto-layout mode. Otherwise every layout field stays
		// null.
		if (Preference.AUTO_LAYOUT_MODE) {
			String nodeAddTag = "menu.layout.orthogonal";
			String text = LayoutResourceBundleUtil.getString(nodeAddTag);
			// Every layout shortcut is Alt+Shift plus a letter. The organic edge router below is
			// the only one without a shortcut.
			this.orthogonalLayoutAction = new OrthogonalLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.edge_router.orthogonal";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.orthogonalEdgeRouterAction = new OrthogonalEdgeRouterAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.smart_organic";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.organicLayoutSmartAction = new OrganicLayoutSmartAction(text,text,KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.organic";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.organicLayoutClassicAction = new OrganicLayoutClassicAction(
					text, text,KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			
			nodeAddTag = "menu.layout.edge_router.organic";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.organicEdgeRouterAction = new OrganicEdgeRouterAction(text,text,null);
					

			nodeAddTag = "menu.layout.incremental_hierarchical";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.incrementalHierarchicLayoutAction = new IncrementalHierarchicLayoutAction(
					text, text, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.hierarchical";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.hierarchicLayoutAction = new HierarchicLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.circular";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.circularLayoutAction = new CircularLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.tree";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.treeLayoutAction = new TreeLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.default";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.defaultAutoLayoutAction = new DefaultAutoLayoutAction(text,text,KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));
		}
	}

	/**
	 * Updates the enable state of the organic layout menu entries for the
	 * current model.
	 */
	public void updateLayoutMenuState() {
		// This reads the static last instance, not necessarily this window. With no current model
		// the previous enabled state is left as it was.
		SBDiagram sbdiagram = this.getLastInstance().getCurrentModel();
		if (sbdiagram == null) {
			return;
		}
	
		SBModel m = sbdiagram.getSBModel();
		ArrayList arr = LibSBMLUtil.getListOfIncludedSpecies(m.getModel()
				.getListOfSpecies());
		// The classic and smart organic layouts are disabled while the model has any included
		// species, and enabled again once it has none.
		if (arr != null && arr.size() > 0) {
			// This assumes the Layout menu sits at index 5 of the menu bar. Adding or removing a
			// menu before it makes this loop search the wrong menu.
			JMenu tm = (JMenu) mainMenuBar.getMenu(5);
			for (int i = 0; i < tm.getItemCount(); i++) {
				JMenuItem jmenu = tm.getItem(i);
				// Items are matched by action identity, so only items built from these exact
				// action objects are affected.
				if (jmenu.getAction() == organicLayoutClassicAction || jmenu.getAction() == organicLayoutSmartAction) {
					jmenu.setEnabled(false);
				}
			}
			return;
		} else {
			JMenu tm = (JMenu) mainMenuBar.getMenu(5);
			for (int i = 0; i < tm.getItemCount(); i++) {
				JMenuItem jmenu = tm.getItem(i);
				if (jmenu.getAction() == organicLayoutClassicAction || jmenu.getAction() == organicLayoutSmartAction) {
					jmenu.setEnabled(true);
				}
			}
			return;
		}
	}
	/**
	 * Creates and installs the menu items for doing automatic layout on this
	 * graph.
	 * 
	 * @see JMenu
	 */
	private void createLayoutMenu() {
		// This must run after createLayoutMenuActions under the same flag. A JMenuItem built from
		// a still-null action would show up empty.
		if (Preference.AUTO_LAYOUT_MODE) {
			JMenu layoutMenu = new JMenu("Layout");
			layoutMenu.setMnemonic(KeyEvent.VK_L);
			this.mainMenuBar.add(layoutMenu);

			// The enabled state depends on whichever model is current, so it is recomputed each
			// time the pointer enters or clicks the menu, before its items are shown.
			layoutMenu.addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent arg0) {
					updateLayoutMenuState();
				}

				@Override
				public void mouseEntered(MouseEvent arg0) {
					updateLayoutMenuState();
				}

				@Override
				public void mouseExited(MouseEvent arg0) {
				}

				@Override
				public void mousePressed(MouseEvent arg0) {
				}

				@Override
				public void mouseReleased(MouseEvent arg0) {
				}

			});
			JMenuItem orthogonalLayoutI = new JMenuItem(
					this.orthogonalLayoutAction);

			orthogonalLayoutI.setIcon(null);
			// A menu item picks up its tooltip from the action's SHORT_DESCRIPTION, which here
			// repeats the item text. Clearing it avoids a tooltip that only duplicates the label.
			orthogonalLayoutI.setToolTipText(null);

			orthogonalLayoutI.setMnemonic(KeyEvent.VK_O);
			layoutMenu.add(orthogonalLayoutI);

			// The order here must match vkArray. Each action gets the mnemonic at the same index.
			Action[] showActionAry = { this.organicLayoutClassicAction,
					this.organicLayoutSmartAction };

			int vkArray[] = { KeyEvent.VK_C, KeyEvent.VK_S };
			for (int i = 0; i < showActionAry.length; i++) {
				JMenuItem mi = new JMenuItem(showActionAry[i]);

				mi.setMnemonic(vkArray[i]);

				mi.setIcon(null);

				mi.setToolTipText(null);
				layoutMenu.add(mi);
			}

			JMenuItem localLayoutItem = new JMenuItem(this.hierarchicLayoutAction);

			localLayoutItem.setMnemonic(KeyEvent.VK_H);

			localLayoutItem.setIcon(null);

			localLayoutItem.setToolTipText(null);
			layoutMenu.add(localLayoutItem);

			localLayoutItem = new JMenuItem(this.incrementalHierarchicLayoutAction);

			localLayoutItem.setMnemonic(KeyEvent.VK_I);

			localLayoutItem.setIcon(null);

			localLayoutItem.setToolTipText(null);
			layoutMenu.add(localLayoutItem);

			JMenuItem circularLayoutItem = new JMenuItem(this.circularLayoutAction);

			circularLayoutItem.setIcon(null);

			circularLayoutItem.setToolTipText(null);
			circularLayoutItem.setMnemonic(KeyEvent.VK_C);
			layoutMenu.add(circularLayoutItem);

			JMenuItem treeLayoutItem = new JMenuItem(this.treeLayoutAction);

			treeLayoutItem.setIcon(null);

			treeLayoutItem.setToolTipText(null);
			treeLayoutItem.setMnemonic(KeyEvent.VK_T);
			layoutMenu.add(treeLayoutItem);

			// Menu für die Edge Router
			JMenu orthoganlLayoutMenu = new JMenu("Edge Router");
			layoutMenu.add(orthoganlLayoutMenu);

			Action[] ortoEdgAction = { this.orthogonalEdgeRouterAction,
					this.organicEdgeRouterAction };

			for (int i = 0; i < ortoEdgAction.length; i++) {
				JMenuItem mi = new JMenuItem(ortoEdgAction[i]);
				mi.setIcon(null);

				mi.setToolTipText(null);
				orthoganlLayoutMenu.add(mi);

			}

			JMenuItem autoLayoutItem = new JMenuItem(this.defaultAutoLayoutAction);

			autoLayoutItem.setIcon(null);

			autoLayoutItem.setToolTipText(null);
			autoLayoutItem.setMnemonic(KeyEvent.VK_D);

			layoutMenu.add(autoLayoutItem);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// == menu / bioModels ==

	// connect BioModels.net
	
	
	public class ConnectToBioModelsAction extends MyAbstractAction {

		ConnectToBioModelsAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			// The open flag is raised before the menu enable state is refreshed, so the refresh
			// already sees the dialog as open.
			BioModels.setDialogOpenStatus(true);
			changeBioModelsMenuEnability();
			BioModels bm = new BioModels(fileManager,lastInstance);
			bm.init(lastInstance);
			// The download thread starts only when none is running and the publication info is not
			// yet filled. Otherwise the dialog works with what is already loaded.
			if(!bm.isThreadRunning()&&!bm.isPubInfoFilled()){
				Thread thread;
				thread = new Thread(bm);
				thread.start();
			}
			String log = "Import model from BioModels.net";
			SBEventRecorder.addLog(log);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / JWS Online ==

	// connect JWSOnline
	
	
	public class ConnectToJWSOnlineAction extends MyAbstractAction {

		ConnectToJWSOnlineAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			JWSOnline.setDialogOpenStatus(true);
			changeJWSOnlineMenuEnability();
			JWSOnline bm = new JWSOnline(fileManager,lastInstance);
			bm.init(lastInstance);
			// Same rule as BioModels: a new download thread starts only if none is running and the
			// publication info is still empty.
			if(!bm.isThreadRunning()&&!bm.isPubInfoFilled()){
				Thread thread;
				thread = new Thread(bm);
				thread.start();
			}
			String log = "Import model from JWS Online";
			SBEventRecorder.addLog(log);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / PANTHER Pathway ==

	// connect to PANTHER Pathway

	public class ConnectToPANTHERAction extends MyAbstractAction {

		ConnectToPANTHERAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			PANTHERPathway.setDialogOpenStatus(true);
			changePantherPathwayMenuEnability();
			PANTHERPathway  pathway = new PANTHERPathway(fileManager,lastInstance);
			pathway.init(lastInstance);
			// Unlike BioModels and JWS Online, only a running thread prevents a new download.
			// Already loaded data does not.
			if (!pathway.isThreadRunning()) {
				Thread thread;
				thread = new Thread(pathway);
				thread.start();
			}
			String log = "Import pathways from pantherdb.orgt";
			SBEventRecorder.addLog(log);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / SABIO-RK ==

	// connect to SABIO-RK; the dialog is created once and reused


	public class ConnectToSabioRKAction extends MyAbstractAction {

		ConnectToSabioRKAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description, accelerator);
		}

		/**
		 * The lock is this action object, so it only serializes calls that come through this same
		 * action instance.
		 */
		public synchronized void actionPerformed(ActionEvent arg0) {
			if (sabioRKInstance == null) {
				// On first use the dialog is created for the current frame and initialized once.
				sabioRKInstance = SabioRKRestful.createInstance(currentSBFrame);
				sabioRKInstance.init(lastInstance);
			} else {
				// On reuse, the dialog is pointed at the frame that is current now and its
				// reaction panel is reset before it is shown again.
				sabioRKInstance.setCurrentSBFrame(currentSBFrame);
				sabioRKInstance.resetReactionPanel();
				sabioRKInstance.setVisible(true);
			}
			String log = "Import kineticLaw from SABIO-RK";
			SBEventRecorder.addLog(log);
			// This runs on both paths, so a dialog that is already open is still raised above
			// other windows.
			sabioRKInstance.toFront();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / SGD ==

	// connect to SGD

	
	public class ConnectToSGDAction extends MyAbstractAction {

		ConnectToSGDAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			// currentSBFrame is passed as is, even when no frame is open. The same holds for the
			// other connect actions below.
			SGD.connectToSGD(currentSBFrame);
			String log = "Connect to SGD";
			SBEventRecorder.addLog(log);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / iHOP ==

	// connect to iHOP

	
	public class ConnectToiHOPAction extends MyAbstractAction {

		ConnectToiHOPAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			IHOP.connectToiHOP(currentSBFrame);
			String log = "Connect to iHOP";
			SBEventRecorder.addLog(log);
		}
	}

	

	
	public class ConnectToDBGETAction extends MyAbstractAction {

		ConnectToDBGETAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			DBGET.connectToDBGET(currentSBFrame);
			String log = "Connect to DBGET";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToPosMedAction extends MyAbstractAction {

		ConnectToPosMedAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			// Unlike the other connect actions, this one adds no entry to the event log.
			PosMed.connectToPosMed(currentSBFrame);
		}
	}

	
	public class ConnectToPubmedAction extends MyAbstractAction {

		ConnectToPubmedAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			Pubmed.connectToPubmed(currentSBFrame);
			String log = "Connect to PubMed";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToEntrezGeneAction extends MyAbstractAction {

		ConnectToEntrezGeneAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			EntrezGene.connectToEntrezGene(currentSBFrame);
			String log = "Connect to Entrez Gene";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToUniProtAction extends MyAbstractAction {

		ConnectToUniProtAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			UniProt.connectToUniProt(currentSBFrame);
			String log = "Connect to UniProt";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToChEBIAction extends MyAbstractAction {

		ConnectToChEBIAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			ChEBI.connectToChEBI(currentSBFrame);
			String log = "Connect to ChEBI";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToMetaCycAction extends MyAbstractAction {

		ConnectToMetaCycAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			MetaCyc.connectToMetaCyc(currentSBFrame);
			String log = "Connect to MetaCyc";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToGeneWikiAction extends MyAbstractAction {

		ConnectToGeneWikiAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			// A new GeneWiki object is created on every request. Nothing is kept between calls.
			GeneWiki gw = new GeneWiki();
			gw.connect(currentSBFrame);
			String log = "Connect to Gene Wiki";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToPANTHERWebAction extends MyAbstractAction {

		ConnectToPANTHERWebAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			PANTHER.connectToPanther(currentSBFrame);
			String log = "Connect to PANTHER Web page";
			SBEventRecorder.addLog(log);
		}
	}

	public class ConnectToGenomeNetworkPlatformAction extends MyAbstractAction {

		ConnectToGenomeNetworkPlatformAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			GenomeNetworkPlatform.connectToGenomeNetworkPlatform(currentSBFrame);
			String log = "Connect to Genome Network Platform";
			SBEventRecorder.addLog(log);
		}
	}

}
