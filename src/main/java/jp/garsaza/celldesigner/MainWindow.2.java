package jp.garsaza.celldesigner;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.celldesigner.plugin.CellDesignerPlug;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.sbgnml.CDtoSBGNML;
import jp.garsaza.celldesigner.util.CelldUtil;
import jp.garsaza.celldesigner.util.RecentFiles;
import jp.garsaza.celldesigner.util.RecentFilesMenu;
import jp.garsaza.sbml.SpecInfo;
import jp.garsaza.sbml.util.LibSBMLUtil;
import org.sbml.libsbml.SBase;

/**
 * Main application frame. It builds the File and Plugin menus from Action inner classes and
 * listens for window, zoom, model and item events.
 */
public class MainWindow extends JFrame implements MainWindowAccess,MultiWindowListener,ZoomFrameListener,SBModelListener, ItemListener
{
	private SBMLFiler filer;
	/**
	 * Static, so the file manager and the recent-file list are shared by every MainWindow
	 * instance.
	 */
	private static MyFileManager fileManager;
	private static RecentFiles recentFiles;
	private FilePather exportFilePather;
	private SBModelFrame currentSBFrame = null;
	// FileMenu コンポーネント
	private JMenuBar mainMenuBar = new JMenuBar();
	private NewAction newAction;
	private OpenAction openAction;
	private CloseAction closeAction;
	private CloseAllAction closeAllAction;
	private SaveAction saveAction;
	private SaveAsAction saveAsAction;
	private SaveAllAction saveAllAction;
	private ExportListAsCSVAction exportListAsCSVAction;
	
	private ExportPureLevel1Version2Action exportL1V2Action;
	private ExportPureLevel2Version1Action exportL2V1Action;
	private ExportPureLevel2Version2Action exportL2V2Action;
	private ExportPureLevel2Version3Action exportL2V3Action;
	private ExportPureLevel2Version4Action exportL2V4Action;
	private ExportSBGNMLAction		    exportSBGNMLAction;
	private ExportImageAction exportImageAction;
	private PrintAction printAction;
	private ExitAction exitAction;

	private ArrayList listOfPlugin;

	public abstract class MyAbstractAction extends AbstractAction {
		public MyAbstractAction( String text, String description, KeyStroke accelarator ) {
			super( text );
			this.putValue( AbstractAction.SHORT_DESCRIPTION, description );
			if ( accelarator != null )
				this.putValue( AbstractAction.ACCELERATOR_KEY, accelarator );
			// Each action registers itself under its concrete class. The first instance goes into
			// actionReservoir, and every later instance of the same class is appended to a Vector
			// in actionDuplication. This runs in the superclass constructor, before subclass
			// fields are set.
			if (MainWindow.this.actionReservoir.get(this.getClass())==null){
				MainWindow.this.actionReservoir.put(this.getClass(), this);
			}else if(MainWindow.this.actionDuplication.get(this.getClass())==null){
				Vector value=new Vector();
				value.add(this);
				MainWindow.this.actionDuplication.put(this.getClass(), value);
			}else{
				Vector value=(Vector)MainWindow.this.actionDuplication.get(this.getClass());
				value.add(this);
				MainWindow.this.actionDuplication.put(this.getClass(), value);
			}
				
		}
	}

	public class NewAction extends MyAbstractAction {
		NewAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			fileManager.getNewCommand();
			MainWindow.this.changeCPMenuEnability();
			SBEventRecorder.addLog("New worksheet");
		}
	}
    
	public class OpenAction extends MyAbstractAction {
		OpenAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			fileManager.getOpenCommand();
			MainWindow.this.changeCPMenuEnability();
		}
	}

	public class CloseAction extends MyAbstractAction {
		CloseAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			// Any exception from the close is swallowed, and the menu enable state is then not
			// refreshed.
			try {
				fileManager.getCloseCommand(MainWindow.this.getCurrentModel(),true,true);
				MainWindow.this.changeCPMenuEnability();
			}
			catch ( Exception e1 ) {
				//   何らかの理由で閉じなかった
			}
		}
	}

	public class CloseAllAction extends MyAbstractAction {
		CloseAllAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			try {
				SBEventRecorder.addLog("Close ALL file Start...");
				fileManager.getCloseAllCommand(true,true);
				MainWindow.this.changeCPMenuEnability();
				// removeAllListOfCP runs only when closing all files returned without exception.
				MainWindow.this.removeAllListOfCP();
				SBEventRecorder.addLog("Close ALL file End");
			}
			catch ( Exception e1 ) {
				//   何らかの理由で閉じなかった
			}
		}
	}

	public class SaveAction extends MyAbstractAction {
		SaveAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
				try {
					fileManager.getSaveCommand(MainWindow.this.getCurrentModel());
					MainWindow.this.changeCPMenuEnability();
				}
				catch ( Exception e1 ) {
					//  何らかの理由で保存しなかった
				}
				
		}
	}

	public class SaveAsAction extends MyAbstractAction {
		SaveAsAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
				try {
					fileManager.getSaveAsCommand(MainWindow.this.getCurrentModel());
				}
				catch ( Exception e1 ) {
					//   何らかの理由で保存しなかった
				}
		}

	}

	public class SaveAllAction extends MyAbstractAction {
		SaveAllAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			try {
				SBEventRecorder.addLog("Save ALL file Start...");
				fileManager.getSaveAllCommand();
				SBEventRecorder.addLog("Save ALL file End");
			}
			catch ( Exception e1 ) {
				//   何らかの理由で保存しなかった
			}
		}
	}

	public class ExportPureLevel1Version1Action extends MyAbstractAction {
		ExportPureLevel1Version1Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
				if(MainWindow.this.currentSBFrame.getSBModel()!=null&&MainWindow.this.currentSBFrame.getSBModel().getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(MainWindow.this.currentSBFrame.getSBModel().getModel());
				}
				// SpecInfo takes level, then version; here Level 1 Version 1.
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(1,1));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 1 Version 1";
				SBEventRecorder.addLog(log);
			}
		}
	}

	public class ExportPureLevel1Version2Action extends MyAbstractAction {
		ExportPureLevel1Version2Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					// 以下の要素はこの形式では出力できないため、存在すれば警告する
					//  <compartmentType>
					//  <speciesType>
					//  <initialAssignment>
					//  <constraint>
					boolean haveNewComponent = needShowAutoDeleteMessageBeforeExport(sbModel.getModel());
					// The warning only informs the user; the export below goes ahead either way.
					if(haveNewComponent){
						JOptionPane.showMessageDialog(
								MainWindow.this,
								"The following can not be export to xml file,\nin pure SBML Level 1 Version 2.\n[CompartmentType] [SpeciesType]\n[InitialAssignment] [Constraint]\n",
		                      "Warning",
		                      JOptionPane.WARNING_MESSAGE
							);
					}
					
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(1,2));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 1 Version 2";
				SBEventRecorder.addLog(log);
			}
		}
	}

	public class ExportPureLevel2Version1Action extends MyAbstractAction {
		ExportPureLevel2Version1Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				// 以下の要素はこの形式では出力できないため、存在すれば警告する
				//  <compartmentType>
				//  <speciesType>
				//  <initialAssignment>
				//  <constraint>
				if(sbModel!=null){
					boolean haveNewComponent = needShowAutoDeleteMessageBeforeExport(sbModel.getModel());
					if(haveNewComponent){
						JOptionPane.showMessageDialog(
								MainWindow.this,
								"The following can not be export to xml file,\nin pure SBML Level 2 Version 1.\n[CompartmentType] [SpeciesType]\n[InitialAssignment] [Constraint]\n",
		                      "Warning",
		                      JOptionPane.WARNING_MESSAGE
							);
					}
					// MIRIAM metaids and annotations are reset before every Level 2 export. The
					// Level 1 Version 2 export does not do this.
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,1));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 1";
				SBEventRecorder.addLog(log);
			}
		}
	}
	public class ExportPureLevel2Version2Action extends MyAbstractAction {
		ExportPureLevel2Version2Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
	

				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					// SBO terms are set from the model only for Level 2 Version 2 and later, and
					// for SBGN-ML.
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,2));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 2";
				SBEventRecorder.addLog(log);
			}
		}
	}
	public class ExportPureLevel2Version3Action extends MyAbstractAction {
		ExportPureLevel2Version3Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {

				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,3));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 3";
				SBEventRecorder.addLog(log);
			}
		}
	}
	
	public class ExportPureLevel2Version4Action extends MyAbstractAction {
		ExportPureLevel2Version4Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {

				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,4));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 4";
				SBEventRecorder.addLog(log);
			}
		}
	}
	
	public class ExportSBGNMLAction extends MyAbstractAction {
		private static final long serialVersionUID = -3926081886108604662L;

		ExportSBGNMLAction( String text, String description, KeyStroke accelarator) {
			super( text, description, accelarator);
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				CDtoSBGNML cdtosbgnml = new CDtoSBGNML(sbModel);
				cdtosbgnml.export();

				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as SBGN-ML";
				SBEventRecorder.addLog(log);
			}
		}
	}
	
	public class ExportImageAction extends MyAbstractAction {
		ExportImageAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
           if ( MainWindow.this.currentSBFrame != null ) {
	           	// Selection is cleared first so selection marks are not drawn into the image. The
	           	// export itself is queued with invokeLater and runs after events already waiting
	           	// on the event thread.
	           	MainWindow.this.currentSBFrame.getSBModel().getGStructure().deselectAll();
				SwingUtilities.invokeLater(new Runnable(){
					@Override
                    public void run(){
						MainWindow.this.currentSBFrame.exportImage(
								MainWindow.this.exportFilePather,
								null, null,null
						);
					}
				});
			}	
		}
	}
	public class PrintAction extends MyAbstractAction {
		PrintAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
				if ( MainWindow.this.currentSBFrame != null ) {
					// As for image export, deselect first and print on a later event-queue turn.
					// The log entry is written only after printOut returns.
					MainWindow.this.currentSBFrame.getSBModel().getGStructure().deselectAll();
		           	SwingUtilities.invokeLater(new Runnable(){
		           		@Override
                        public void run(){
		           			MainWindow.this.currentSBFrame.printOut();
		 			   	String log="Print "+MainWindow.this.currentSBFrame.getFilename();
		           			SBEventRecorder.addLog(log);
		           }});
				}
		}
	}

	public class ExitAction extends MyAbstractAction {
		ExitAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			MainWindow.this.exitFrame( true );
		}
	}	

	public MyFileManager getMyFileManager() {
			return fileManager;
	}

	public SBMLFiler getFiler(){
	 	return this.filer;
	}
	//  FileMenuActionの作成
	private void createFileMenuActions() {
		this.newAction = new NewAction(
			  "New",
			  "New",
		   	KeyStroke.getKeyStroke( KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.openAction = new OpenAction(
			"Open",
			"Open",
		  	  KeyStroke.getKeyStroke( KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.closeAction = new CloseAction(
			"Close",
			"Close",
		  	  KeyStroke.getKeyStroke( KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.closeAllAction = new CloseAllAction(
			"Close All",
			"Close All",
			  KeyStroke.getKeyStroke( KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()+java.awt.event.InputEvent.ALT_DOWN_MASK)
		);
		this.saveAction = new SaveAction(
			  "Save",
			  "Save",
			  KeyStroke.getKeyStroke( KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.saveAsAction = new SaveAsAction(
						"Save As...",
						"Save As",
		    		null
		);
		
		this.saveAllAction = new SaveAllAction(
				"Save All",
				"Save All",
    		  null
		);
		this.exportListAsCSVAction= new ExportListAsCSVAction(
	        	    "Export List to CSV...",
	        	    "Export List to CSV",
	        	    null
		);
		this.exportL1V2Action= new ExportPureLevel1Version2Action(
				"Export pure SBML Level 1 Version 2...",
				"",
	    		null
		);
		this.exportL2V1Action= new ExportPureLevel2Version1Action(
				"Export pure SBML Level 2 Version 1...",
				"",
	    		null
		);
		this.exportL2V2Action= new ExportPureLevel2Version2Action(
				"Export pure SBML Level 2 Version 2...",
				"",
	    		null
		);
		this.exportL2V3Action= new ExportPureLevel2Version3Action(
				"Export pure SBML Level 2 Version 3...",
				"",
	    		null
		);
		this.exportL2V4Action= new ExportPureLevel2Version4Action(
				"Export pure SBML Level 2 Version 4...",
				"",
	    		null
		);

		this.exportSBGNMLAction		= new ExportSBGNMLAction(
			"Export SBGN-ML...",
			"",
    		null
		);
		
		this.exportImageAction = new ExportImageAction(
			  "Export Image...",
			  "Export Image",
			null
		);
		
		this.printAction = new PrintAction(
			    "Print...",
			    "Print",
			      KeyStroke.getKeyStroke( KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.exitAction         	= new ExitAction(
			    "Exit",
			    "Exit",
			KeyStroke.getKeyStroke( KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);		
	}
	
    private void createFileMenu() {
		JMenu fileMenu = new JMenu( "File" );
		fileMenu.setMnemonic( 'F' );
		this.mainMenuBar.add( fileMenu );
		// FileMenuの作成
		Action[] defaults = { this.newAction,      this.openAction, this.closeAction,this.closeAllAction,this.saveAction,this.saveAsAction,this.saveAllAction};
		// Separators are placed by index: after New (0), Close All (3) and Save All (6). Inserting
		// an action into defaults shifts these positions. The position passed to appendMenuItem
		// starts at 1.
		for ( int i = 0; i < defaults.length; i++ ) {
			this.getMyFileManager().appendMenuItem( fileMenu, defaults[i], i+1 );
			if ( i == 0 ) {
				fileMenu.addSeparator();
			}
			else if( i == 3 ) {
				fileMenu.addSeparator();
			}	else if( i == 6 ) {
				fileMenu.addSeparator();
			}
		}
		/* create the recent files menu */
		new RecentFilesMenu( fileMenu, recentFiles, fileManager );
		fileMenu.addSeparator();
		// Export・Print・Exit メニューの作成
		Action[] ext = { this.exportListAsCSVAction,
				   this.exportL1V2Action,
				   this.exportL2V1Action,
				   this.exportL2V2Action,
				   this.exportL2V3Action,
				   this.exportL2V4Action,
				   this.exportSBGNMLAction,
				   this.exportImageAction,
				   this.printAction,
				   this.exitAction,
		};
		JMenuItem menuitem=null;
		for ( int i = 0; i < ext.length; i++ ) {
			menuitem=new JMenuItem( ext[i] );
			// Icon and tooltip are cleared on the menu item, so the description given to these
			// actions does not show in the menu.
			menuitem.setIcon(null);
			menuitem.setToolTipText(null);
			fileMenu.add(menuitem);
			// Separators here are placed by class, not index, so reordering ext keeps them after
			// CSV export, image export, Print and Exit.
			if( ext[i].getClass()==ExportListAsCSVAction.class||
				ext[i].getClass()==ExportImageAction.class||
				ext[i].getClass()==PrintAction.class||
				ext[i].getClass()==ExitAction.class
					) {
				fileMenu.addSeparator();
			}	
		}
    }
    public ArrayList getListOfPlugin(){
    	return listOfPlugin;
    }
    /**
     * False both before createPluginMenu has run and when no plugin was loaded.
     */
    public boolean hasListOfPlugin(){
    	if(listOfPlugin==null||listOfPlugin.size()==0){
    		return false;
    	}
    	return true;
    }
    
	// plugin フォルダ内の jar からプラグインクラスを読み込み、listOfPlugin に登録する
	private void createPluginMenu(){
		try{
			
			// listOfPlugin is assigned before anything that can fail, so once this method has run
			// it is never null and SBaseAdded can iterate it even when nothing loaded.
			listOfPlugin = new ArrayList();
			
			JMenu pluginMenu = new JMenu("Plugin");

			// The Plugin menu is inserted at index 7 of the menu bar, so seven menus must already
			// be there. Otherwise the insert throws, the outer catch swallows it, and no plugin is
			// loaded.
			this.mainMenuBar.add( pluginMenu, 7 );

			File pluginFiles=new File("plugin");
			File[] files=pluginFiles.listFiles();
			// listFiles returns null when "plugin" does not exist under the working directory or
			// is not a directory. The Plugin menu then stays empty.
			if(files==null) return;
			
			for(int i=0;i<files.length;i++){
				File file=(File)files[i];
				// Each file gets its own class loader, so classes in one plugin jar cannot see
				// classes in another.
				URL url = new URL("file", "", file.getAbsolutePath());
				URL[] urls = new URL[1];
				urls[0] = url;
				URLClassLoader classLoader = new URLClassLoader(urls);
				JarFile jar=null;
				try{
					// Files that cannot be opened as a jar are skipped without a message.
					jar = new JarFile(file.getAbsolutePath());
				}catch(Exception e){
					continue;
				}
				boolean isSucceeded=false;
				for (Enumeration entries = jar.entries(); entries.hasMoreElements(); ) {
					 String entry = entries.nextElement().toString();

					 // クラスファイルか判定
					 if (entry.endsWith("class") ) {
						 // The trailing ".class" is stripped and slashes become dots, giving a
						 // binary class name, e.g. "org/x/MyPlugin.class" becomes
						 // "org.x.MyPlugin".
						 entry=entry.replaceAll("\\.class$", "");
						 entry=entry.replaceAll("/", ".");
						 // isClassPlugin has already loaded the class through this same loader, so
						 // this loadClass returns that class. newInstance needs a public
						 // no-argument constructor. Any exception here leaves both loops and is
						 // caught by the outer catch, which stops loading for all remaining files.
						 if(isClassPlugin(classLoader,entry)){
							Class clazz = classLoader.loadClass(entry);
							Object o=clazz.newInstance();
							CellDesignerPlugin clazz1=(CellDesignerPlugin)o;
							listOfPlugin.add(clazz1);
							isSucceeded=true;
						}
					 }
				 }
				 if(!isSucceeded)
					System.out.println("*******load failed plugin = "+jar.getName());

			}
		}catch(Exception e){
		}
	}
	/**
	 * With no open model, a new worksheet is created first. If there is still none, the failure is
	 * logged with an empty object list and false is returned.
	 */
	public boolean setPluginStartedEvent(ActionEvent e){
		if(getCurrentModel()==null){
			fileManager.getNewCommand();
		}
		if(getCurrentModel()!=null){
			SBModel sbModel=getCurrentModel().getSBModel();
			sbModel.setPluginStartedEvent(e);
			changeCPMenuEnability();
			return true;
		}else{
			SBEventRecorder.addLog(SBEventRecorder.getOperationName(30)+"\tOBJECTLIST=[]");
			return false;
		}
	}
	
	/**
	 * Throwable is caught so that a class failing with a linkage error only causes this one entry
	 * to be skipped. Returns true for any class assignable to CellDesignerPlugin.
	 */
	private boolean isClassPlugin(ClassLoader cl,String classname){
		//ロードするクラス
		Class c=null;
		try{
		//クラスのロード
		  c=cl.loadClass(classname);
		}catch(Throwable e){
			System.err.println("Could not load "+classname);
			return false;
		}

		//ロードすべきクラスから継承関係をチェックするために
	    //継承する先のクラスのClassオブジェクトを取得
		   Class p=CellDesignerPlugin.class;
		//ロードするクラスが指定したバーチャル・マシン上のクラスの
		//継承関係にあるか調べる
		if(p.isAssignableFrom(c)){
			return true;
		}else
			return false;
	}

	// 開始済みのプラグインのうち、現在操作中のもの以外に追加を通知する
    public void SBaseAdded(SBase sbase) {
		// Started plugins other than currentPluginInstance are told about the new SBase. The
		// comparison is by identity, so the plugin currently acting is not notified of its own
		// change. Entries are cast to CellDesignerPlug.
		for(int i=0;i<listOfPlugin.size();i++){
			CellDesignerPlug clazz=(CellDesignerPlug)listOfPlugin.get(i);
			if(clazz.isStarted()&&currentPluginInstance!=clazz)
				clazz.SBaseAdded(sbase);
		}
	}
///////////////////// plugin 関係メソッドここまで

}
