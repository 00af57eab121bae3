package jp.garsaza.celldesigner;

import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.database.BioModels;
import jp.garsaza.celldesigner.database.JWSOnline;
import jp.garsaza.celldesigner.database.PANTHERPathway;
import jp.garsaza.celldesigner.database.SGD;
import jp.garsaza.celldesigner.database.SabioRKRestful;

public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener
{	
	private JMenuBar mainMenuBar					= new JMenuBar();
	/**
	 * connect to BioModels.net Action
	 */
	private ConnectToBioModelsAction 	connectToBioModelsAction	;
	/**
	 * connect to JWS Online Action
	 */
	private ConnectToJWSOnlineAction 	connectToJWSOnlineAction	;
	
	/**
	 * connect to SABIO-RK Action
	 */
	private ConnectToSabioRKAction 	connectToSabioRKAction	;	
	
	/**
	 * connect to PANTHER Action
	 */
	private ConnectToPANTHERAction 	connectToPANTHERAction	;		
	
	/**
	 * connect to SGD Action
	 */
	private ConnectToSGDAction 	connectToSGDAction	;
	
	/**
	 * connect to iHOP Action
	 */
	private ConnectToiHOPAction 	connectToiHOPAction	;
	
	/**
	 * connect to DBGET Action
	 */
	private ConnectToDBGETAction connectToDBGETAction;
	
	/**
	 * connect to PubMed Action
	 */
	private ConnectToPubmedAction connectToPubmedAction;
	
	/**
	 * connect to Entrez Gene Action
	 */
	private ConnectToEntrezGeneAction connectToEntrezGeneAction;
	
	/**
	 * connect to UniProt Action
	 */
	private ConnectToUniProtAction connectToUniProtAction;
	
	/**
	 * connect to ChEBI Action
	 */
	private ConnectToChEBIAction connectToChEBIAction;
	
	/**
	 * connect to MetaCyc Action
	 */
	private ConnectToMetaCycAction connectToMetaCycAction;
	
	/**
	 * connect to Gene Wiki Action
	 */
	private ConnectToGeneWikiAction connectToGeneWikiAction;
	
	/**
	 * connect to PANTHER web Action
	 */
	private ConnectToPANTHERWebAction connectToPANTHERWebAction;
	
	/**
	 * connect to Genome Network Platform Action
	 */
	private ConnectToGenomeNetworkPlatformAction connectToGenomeNetworkPlatformAction;

	
	public class ConnectToBioModelsAction extends MyAbstractAction 
	{

		ConnectToBioModelsAction(String text, String description, KeyStroke accelarator)
		{
			super(text, description, accelarator);		
		}
		public void actionPerformed(ActionEvent arg0) 
		{
			// The flag is raised before changeBioModelsMenuEnability runs, so the menu item is
			// already disabled when the dialog is built and a second click cannot open another
			// BioModels dialog.
			BioModels.setDialogOpenStatus(true);
			changeBioModelsMenuEnability();
			BioModels bm = new BioModels(fileManager, lastInstance);
			bm.init(lastInstance);
			// The loader thread starts only when none is running and the publication info is not
			// yet filled, so a second thread is never started over a running or completed one.
			if (!bm.isThreadRunning() && !bm.isPubInfoFilled())
			{
				Thread thread = new Thread(bm);
				thread.start();
		
			}
			// Logged on every click, whether or not a loader thread was started.
			String log = "Import model from BioModels.net";
			SBEventRecorder.addLog(log);
		}
		
	}
	public class ConnectToJWSOnlineAction extends MyAbstractAction 
	{

		ConnectToJWSOnlineAction(String text, String description, KeyStroke accelarator)
		{
			super(text, description, accelarator);		
		}
		public void actionPerformed(ActionEvent arg0) 
		{
			// As with BioModels, the open flag must be set before the menu state is refreshed, so
			// the JWS Online item is disabled while its dialog exists.
			JWSOnline.setDialogOpenStatus(true);
			changeJWSOnlineMenuEnability();
			JWSOnline bm = new JWSOnline(fileManager, lastInstance);
			bm.init(lastInstance);
			if (!bm.isThreadRunning() && !bm.isPubInfoFilled())
			{
				Thread thread = new Thread(bm);
				thread.start();
		
			}
			String log = "Import model from JWS Online";
			SBEventRecorder.addLog(log);
		}
		
	}
	
	public class ConnectToPANTHERAction extends MyAbstractAction 
	{

		ConnectToPANTHERAction(String text, String description, KeyStroke accelarator)
		{
			super(text, description, accelarator);		
		}
		public void actionPerformed(ActionEvent arg0) 
		{
			PANTHERPathway.setDialogOpenStatus(true);
			changePantherPathwayMenuEnability();
			PANTHERPathway pathway = new PANTHERPathway(fileManager, lastInstance);
			pathway.init(lastInstance);
			// Unlike BioModels and JWS Online, only the running state is checked here.
			if (!pathway.isThreadRunning())
			{
				Thread thread = new Thread(pathway);
				thread.start();
		
			}
			String log = "Import pathways from pantherdb.orgt";
			SBEventRecorder.addLog(log);
		}
		
	}	
	
	public class ConnectToSabioRKAction extends MyAbstractAction 
	{

		ConnectToSabioRKAction(String text, String description, KeyStroke accelarator)
		{
			super(text, description, accelarator);		
		}
		/**
		 * Synchronized so two quick clicks cannot both see a null instance and build two SABIO-RK
		 * windows.
		 */
		public synchronized void actionPerformed(ActionEvent arg0) 
		{
			// The first click creates and initializes the window. Later clicks reuse it and point
			// it at the frame that is current now.
			if (sabioRKInstance == null)
			{
				sabioRKInstance = SabioRKRestful.createInstance(currentSBFrame);
				sabioRKInstance.init(lastInstance);
			}
			else
			{
				sabioRKInstance.setCurrentSBFrame(currentSBFrame); // reset for the case switch window
				sabioRKInstance.resetReactionPanel();
				sabioRKInstance.setVisible(true);
			}
			String log = "Import kineticLaw from SABIO-RK";
			SBEventRecorder.addLog(log);
			// Raised in both branches, so a reused window that was hidden or behind the frame
			// comes forward.
			sabioRKInstance.toFront();
		}
	}
	
	public class ConnectToSGDAction extends MyAbstractAction 
	{

		ConnectToSGDAction(String text, String description, KeyStroke accelarator)
		{
			super(text, description, accelarator);		
		}
		/**
		 * Uses the frame that is current at click time, so the lookup follows window switches.
		 */
		public void actionPerformed(ActionEvent arg0) 
		{
			SGD.connectToSGD(currentSBFrame);
			String log = "Connect to SGD";
			SBEventRecorder.addLog(log);
		}
	}
	
	/**
	 * Must run before createDataBaseMenu. Otherwise the actions array holds nulls and the menu
	 * items get no text or handler.
	 */
	private void createDataBaseMenuActions() 
	{
		connectToBioModelsAction = new ConnectToBioModelsAction("Import model from BioModels.net...","Import model from BioModels.net...", null);
		connectToJWSOnlineAction = new ConnectToJWSOnlineAction("Import model from JWS Online...","Import model from JWS Online...", null);
		connectToSabioRKAction = new ConnectToSabioRKAction("Import reaction information from SABIO-RK...","Import reaction information from SABIO-RK...", null);
		connectToPANTHERAction = new ConnectToPANTHERAction("Import model from pantherdb.org...","Import model from pantherdb.org...", null);
		connectToSGDAction = new ConnectToSGDAction("Connect to SGD","Connect to SGD", null);
		
		connectToDBGETAction = new ConnectToDBGETAction("Connect to DBGET","Connect to DBGET", null);
		connectToPubmedAction = new ConnectToPubmedAction("Connect to PubMed","Connect to PubMed", null);
		connectToEntrezGeneAction = new ConnectToEntrezGeneAction("Connect to Entrez Gene","Connect to Entrez Gene", null);
		connectToUniProtAction = new ConnectToUniProtAction("Connect to UniProt","Connect to UniProt", null);
		connectToChEBIAction = new ConnectToChEBIAction("Connect to ChEBI","Connect to ChEBI", null);
		connectToMetaCycAction = new ConnectToMetaCycAction("Connect to MetaCyc","Connect to MetaCyc", null);
		connectToGeneWikiAction = new ConnectToGeneWikiAction("Connect to Gene Wiki","Connect to Gene Wiki", null);
		connectToPANTHERWebAction = new ConnectToPANTHERWebAction("Connect to PANTHER web", "Connect to PANTHER web", null);
		
		connectToiHOPAction = new ConnectToiHOPAction("Connect to iHOP","Connect to iHOP", null);
		connectToGenomeNetworkPlatformAction= new ConnectToGenomeNetworkPlatformAction("Connect to Genome Network Platform","Connect to Genome Network Platform", null);
	}

	
	private void createDataBaseMenu() 
	{
		// Gives the menu the Alt+D shortcut.
		JMenu viewMenu = new JMenu("Database");		
		viewMenu.setMnemonic(KeyEvent.VK_D);
		
		mainMenuBar.add(viewMenu);
		// The order here fixes where the separators fall. Moving an entry means updating the
		// indices 3 and 7 below.
		Action [] actions = {	
							  connectToBioModelsAction							  
							, connectToJWSOnlineAction
							, connectToPANTHERAction
							, connectToSabioRKAction
							, connectToSGDAction 											  
							, connectToDBGETAction
							, connectToiHOPAction
							, connectToGenomeNetworkPlatformAction
							, connectToPubmedAction
							, connectToEntrezGeneAction
							, connectToUniProtAction
							, connectToChEBIAction
							, connectToMetaCycAction
							, connectToGeneWikiAction
							, connectToPANTHERWebAction
				            };
		JMenuItem menuitem = null;
		for (int i=0 ;i< actions.length; i++)
		{
			menuitem = new JMenuItem(actions[i]);
			// A JMenuItem built from an Action takes that action's icon and tooltip. Both are
			// cleared so the menu shows plain text only.
			menuitem.setIcon(null);
			menuitem.setToolTipText(null);
			viewMenu.add(menuitem);
			// separators after the import entries and after the general database links
			if (i==3 || i==7)
				viewMenu.addSeparator();
		}
		
	}
	
	private void createDataBaseMenuToolBar() 
	{
		String[] databaseMenuToolBarEntry = {
				"connect_to_sgd"
				, "connect_to_dbget"
				, "connect_to_ihop"
				, "connect_to_genomenetworkplatform"
				, "connect_to_pubmed"
				, "connect_to_entrezgene"
				, "connect_to_uniprot"
				, "connect_to_chebi"
				, "connect_to_metacyc"
		};
		
		JButton button = null;
	}
	/**
	 * The item stays disabled for as long as the static BioModels dialog flag is true.
	 */
	public void changeBioModelsMenuEnability() 
	{
		connectToBioModelsAction.setEnabled(!BioModels.isDialogOpened());
	}
	public void changeJWSOnlineMenuEnability() 
	{
		connectToJWSOnlineAction.setEnabled(!JWSOnline.isDialogOpened());
	}
	public void changePantherPathwayMenuEnability()
	{
		connectToPANTHERAction.setEnabled(!PANTHERPathway.isDialogOpened());
	}
	
}
