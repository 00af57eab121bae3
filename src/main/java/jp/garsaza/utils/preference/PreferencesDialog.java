/*
 * Builds a modal preferences window with a tree of pages in the left half of a split pane and the
 * selected page's panel in the right half. The right half has Apply and Restore Defaults, which
 * act on the shown page, and the bottom bar has OK and Cancel for the whole dialog. Pages come
 * from updatePreferences, which rebuilds a RootPreferences from fixed panels, or from
 * addPreference, which builds a panel class by reflection. Every panel is given the shared
 * "preference" properties held by UIAdmin. Selecting a tree node tells the old panel it was
 * deselected, swaps in the new page and records it in selectedPreferenceList. OK applies every
 * recorded page and then disposes the dialog.
 */
package jp.garsaza.utils.preference;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jp.garsaza.utils.exception.CellDesignerPluginException;
import jp.garsaza.utils.ui.RichRepresentationTree;
import jp.garsaza.utils.ui.UIAdmin;
import jp.garsaza.utils.ui.UIHelper;
import jp.garsaza.utils.ui.component.BasicButton;
import jp.garsaza.utils.ui.component.BasicDialogEx;
import jp.garsaza.utils.ui.component.BasicLabel;
import jp.garsaza.utils.ui.component.BasicScrollPane;
import jp.garsaza.utils.ui.component.BasicSplitPane;
import jp.garsaza.utils.ui.component.BasicTree;
import jp.garsaza.utils.ui.component.TransparencyPanel;

public class PreferencesDialog extends BasicDialogEx{
	
	private static final long serialVersionUID = -2363856414525676625L;		
	
	private Preferences preferences;
		
	/**
	 * Every page shown since the dialog was built, in first-shown order and without duplicates. OK
	 * applies each of them. It stays null until the first page is recorded.
	 */
	private List<PreferenceInterface> selectedPreferenceList;
	/**
	 * The page most recently resolved from the tree selection, or the top page set by
	 * updatePreferences or addPreference.
	 */
	private PreferenceInterface selectedPreference; 
	/**
	 * Lets the anonymous listeners below pass the dialog as the owner of message boxes and dispose
	 * it.
	 */
	private final PreferencesDialog me = this;
	
	private TransparencyPanel jContentPane = null;
	private TransparencyPanel jPanelTop = null;
	private TransparencyPanel jPanelButtom = null;
	private TransparencyPanel jPanelCenter = null;
	private TransparencyPanel jPanelButtomLeft = null;
	private TransparencyPanel jPanelButtomRight = null;
	private BasicButton jButtonCancel = null;
	private BasicButton jButtonOK = null;
	private BasicSplitPane jSplitPaneContent = null;
	private TransparencyPanel jPanelContentLeft = null;
	private TransparencyPanel jPanelContentRight = null;
	private TransparencyPanel jPanelContentFilter = null;
	private TransparencyPanel jPanelContentTableOfContents = null;
	private TransparencyPanel jPanelContentHeader = null;
	private TransparencyPanel jPanelContentFooter = null;
	private TransparencyPanel jPanelContentMain = null;
	private BasicLabel jLabelContentTitle = null;
	private BasicButton jButtonContentRestoreDefaults = null;
	private BasicButton jButtonContentApply = null;
	private BasicScrollPane jScrollPaneContentTableOfContents = null;
	private BasicScrollPane jScrollPaneContentPane = null;
	private BasicTree jTreeContentTableOfContents = null;
	/**
	 * Source of the tree's entries. updatePreferences replaces it; addPreference creates it only
	 * if it is still null and otherwise adds pages to it.
	 */
	RootPreferences root;
	
	/**
	 * No constructor reads its Preferences argument. The value is only kept when setPreferences is
	 * called.
	 */
	@SuppressWarnings("unused")
	public PreferencesDialog(Preferences ps){
		super();
		initialize();
	}
	public PreferencesDialog(Frame owner){
		super(owner);
		initialize();
	}
	public PreferencesDialog(Frame owner, Preferences ps){
		super(owner);
		initialize();
	}
	
	public PreferencesDialog(Dialog owner){
		super(owner);
		initialize();
	}
	public PreferencesDialog(Dialog owner, Preferences ps){
		super(owner);
		initialize();
	}
	
	public PreferencesDialog(Window owner){
		super(owner);
		initialize();
	}
	public PreferencesDialog(Window owner, Preferences ps){
		super(owner);
		initialize();
	}
	
	/**
	 * Every constructor calls this first. Building the content pane runs the whole getter chain,
	 * which creates the tree, the title label and the main panel that updatePreferences and
	 * addPreference use without null checks. Because the dialog is modal, setVisible blocks the
	 * caller until the dialog is disposed.
	 */
	private void initialize(){
		/* JDialog */
		{
			setSize(700, 450);
			setPreferredSize(new Dimension(700, 450));
			setMinimumSize(new Dimension(450, 200));
			setTitle("Preference");
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// Pressing Escape disposes the dialog, just as closing the window does, so it has the
			// same effect as Cancel.
			UIHelper.setDefaultEscapeOperation(getRootPane(), WindowConstants.DISPOSE_ON_CLOSE);
		}
		/* JContentPane */
		{
			setContentPane(getJContentPane());
			setModal(true);
		}
		/*
		 *    /--------------------------------------------\
		 *	  |                     top                    |
		 *	  |--------------------------------------------|
		 *	  |     |                                |     |
		 *	  |     |             center             |     |
		 *	  |     |                                |     |
		 *	  |--------------------------------------------|
		 *	  |                   bottom                   |
		 *    \--------------------------------------------/
		 */
		
	}
	
	private TransparencyPanel getJContentPane(){
		if(this.jContentPane == null){
			this.jContentPane = new TransparencyPanel();
			this.jContentPane.setLayout(new BorderLayout());
			this.jContentPane.add(this.getJPanelTop(), BorderLayout.NORTH);
			this.jContentPane.add(Box.createVerticalStrut(10), BorderLayout.WEST);
			this.jContentPane.add(this.getJPanelCenter(), BorderLayout.CENTER);
			this.jContentPane.add(Box.createVerticalStrut(10), BorderLayout.EAST);
			this.jContentPane.add(this.getJPanelButtom(), BorderLayout.SOUTH);
		}
		
		return this.jContentPane;
	}
	
	private TransparencyPanel getJPanelTop(){
		if(this.jPanelTop == null){
			this.jPanelTop = new TransparencyPanel();
			// A 5 px tall empty strip above the split pane.
			this.jPanelTop.setPreferredSize(new Dimension(0, 5));
			this.jPanelTop.setLayout(new BorderLayout());
		}
		
		return this.jPanelTop;
	}
	
	private TransparencyPanel getJPanelButtom(){
		if(this.jPanelButtom == null){
			this.jPanelButtom = new TransparencyPanel();
			// A 30 px tall bar that holds Cancel on the left and OK on the right. Each side is 200
			// px wide.
			this.jPanelButtom.setPreferredSize(new Dimension(0, 30));
			this.jPanelButtom.setLayout(new BorderLayout());
			this.jPanelButtom.add(this.getJPanelButtomLeft(), BorderLayout.WEST);
			this.jPanelButtom.add(this.getJPanelButtomRight(), BorderLayout.EAST);
		}
		
		return this.jPanelButtom;
	}
	
	private TransparencyPanel getJPanelCenter(){
		if(this.jPanelCenter == null){
			this.jPanelCenter = new TransparencyPanel();
			this.jPanelCenter.setLayout(new BorderLayout());
			this.jPanelCenter.add(this.getJSplitPaneContent(), BorderLayout.CENTER);
		}
		
		return this.jPanelCenter;
	}
	private TransparencyPanel getJPanelButtomLeft(){
		if (this.jPanelButtomLeft == null){
			SpringLayout layout = new SpringLayout();
			this.jPanelButtomLeft = new TransparencyPanel();
			this.jPanelButtomLeft.setPreferredSize(new Dimension(200, 0));
			this.jPanelButtomLeft.setOpaque(false);
			this.jPanelButtomLeft.setLayout(layout);
			this.jPanelButtomLeft.add(this.getJButtonCancel());
			// Cancel sits 3 px above the bottom edge and 10 px in from the left edge.
			layout.putConstraint(SpringLayout.SOUTH, jButtonCancel, -3, SpringLayout.SOUTH, jPanelButtomLeft);
			layout.putConstraint(SpringLayout.WEST, jButtonCancel, 10, SpringLayout.WEST, jPanelButtomLeft);
			
		}
		
		return this.jPanelButtomLeft;
	}
	private TransparencyPanel getJPanelButtomRight(){
		if (this.jPanelButtomRight == null){
			SpringLayout layout = new SpringLayout();
			this.jPanelButtomRight = new TransparencyPanel();
			this.jPanelButtomRight.setPreferredSize(new Dimension(200, 0));
			this.jPanelButtomRight.setOpaque(false);
			this.jPanelButtomRight.setLayout(layout);
			this.jPanelButtomRight.add(this.getJButtonOK());
			// OK sits 3 px above the bottom edge and 10 px in from the right edge. getJButtonOK
			// returns the cached button, so every call refers to the instance added above.
			layout.putConstraint(SpringLayout.SOUTH, this.getJButtonOK(), -3, SpringLayout.SOUTH, jPanelButtomRight);
			layout.putConstraint(SpringLayout.EAST, this.getJButtonOK(), -10, SpringLayout.EAST, jPanelButtomRight);
		}
		
		return this.jPanelButtomRight;
	}
		
	private BasicButton getJButtonCancel(){
		if(this.jButtonCancel == null){
			this.jButtonCancel = new BasicButton();
			this.jButtonCancel.setText("Cancel");
			this.jButtonCancel.setPreferredSize(new Dimension(100, 26));
			this.jButtonCancel.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent event){
					// Closes without applying anything further. Pages already applied with the
					// per-page Apply button stay applied.
					me.dispose();
				}
			});
		}
		return this.jButtonCancel;
	}
	
	private BasicButton getJButtonOK(){
		if(this.jButtonOK == null){
			this.jButtonOK = new BasicButton();
			this.jButtonOK.setText("OK");
			this.jButtonOK.setPreferredSize(new Dimension(100, 26));
			
			this.jButtonOK.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent event){
					/* 適用 */
					if(selectedPreferenceList != null){
						/* 適用時にエラーメッセージがある場合、appendしていく用 */
						StringBuffer buf = new StringBuffer();
						// Each recorded page is applied in turn, and one failure does not stop the
						// rest. For example, if three pages were shown and the second throws, the
						// first and third are applied and the error box lists only the second
						// page's title.
						for(PreferenceInterface p : selectedPreferenceList){
							try{
								p.apply();
							}catch(CellDesignerPluginException e){
								e.printStackTrace();
								buf.append(p.getTitle()).append('\n');
							}
						}
						if(buf.length() != 0){
							// One combined box lists every failed page title, one per line.
							JOptionPane.showMessageDialog(me, "Could not apply\n\n" + buf.toString(), "Apply Error", JOptionPane.ERROR_MESSAGE);
						}
					}
					// The dialog is disposed even after failures, once the user closes the modal
					// error box.
					me.dispose();
				}
			});
		}
		
		return this.jButtonOK;
	}
	
	private BasicSplitPane getJSplitPaneContent(){
		if(this.jSplitPaneContent == null){
			this.jSplitPaneContent = new BasicSplitPane();
			// Lets the user collapse either side of the split with one click.
			this.jSplitPaneContent.setOneTouchExpandable(true);
			this.jSplitPaneContent.setRightComponent(this.getJPanelContentRight());
			this.jSplitPaneContent.setLeftComponent(this.getJPanelContentLeft());
			
			// A 10 px empty margin on the left and right outside a lowered etched frame.
			this.jSplitPaneContent.setBorder(
					BorderFactory.createCompoundBorder(
							BorderFactory.createEmptyBorder(0,10,0,10),
							BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)
					)
			);
		}
		
		return this.jSplitPaneContent;
	}
	
	private TransparencyPanel getJPanelContentLeft(){
		if(this.jPanelContentLeft == null){
			this.jPanelContentLeft = new TransparencyPanel();
			// This preferred width is only a starting point. addPreference moves the divider to
			// fit the longest title.
			this.jPanelContentLeft.setPreferredSize(new Dimension(100, 0));
			this.jPanelContentLeft.setLayout(new BorderLayout());
			this.jPanelContentLeft.setBackground(Color.white);
			this.jPanelContentLeft.add(this.getJPanelContentFilter(), BorderLayout.NORTH);
			this.jPanelContentLeft.add(this.getJPanelContentTableOfContents(), BorderLayout.CENTER);
		}
		
		return this.jPanelContentLeft;
	}
	
	private TransparencyPanel getJPanelContentRight(){
		if(this.jPanelContentRight == null){
			this.jPanelContentRight = new TransparencyPanel();
			this.jPanelContentRight.setPreferredSize(new Dimension(100, 0));
			this.jPanelContentRight.setLayout(new BorderLayout());
			this.jPanelContentRight.add(this.getJPanelContentHeader(), BorderLayout.NORTH);
			this.jPanelContentRight.add(Box.createVerticalStrut(10), BorderLayout.WEST);
			this.jPanelContentRight.add(this.getJScrollPaneContentPane(), BorderLayout.CENTER);
			this.jPanelContentRight.add(Box.createVerticalStrut(10), BorderLayout.EAST);
			this.jPanelContentRight.add(this.getJPanelContentFooter(), BorderLayout.SOUTH);
		}
		
		return this.jPanelContentRight;
	}
	
	private TransparencyPanel getJPanelContentFilter(){
		if(this.jPanelContentFilter == null){
			this.jPanelContentFilter = new TransparencyPanel();
			// Empty for now, so the tree takes the whole left side below this 0 px tall strip.
			this.jPanelContentFilter.setPreferredSize(new Dimension(100, 0));
			this.jPanelContentFilter.setOpaque(false);
			this.jPanelContentFilter.setLayout(new BorderLayout());
			this.jPanelContentFilter.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		}
		
		return this.jPanelContentFilter;
	}
	
	private TransparencyPanel getJPanelContentTableOfContents(){
		if(this.jPanelContentTableOfContents == null){
			this.jPanelContentTableOfContents = new TransparencyPanel();
			this.jPanelContentTableOfContents.setOpaque(false);
			this.jPanelContentTableOfContents.setLayout(new BorderLayout());
			this.jPanelContentTableOfContents.add(this.getJScrollPaneContentTableOfContents(), BorderLayout.CENTER);
		}
		
		return this.jPanelContentTableOfContents;
	}
	private TransparencyPanel getJPanelContentHeader(){
		if (this.jPanelContentHeader == null){
			SpringLayout layout = new SpringLayout();
			this.jLabelContentTitle = new BasicLabel();
			// The title stays empty until updatePreferences, addPreference or updateContent sets
			// it to a page title.
			this.jLabelContentTitle.setText(null);
			this.jLabelContentTitle.setFont(new Font("Dialog", Font.BOLD, 14));
			this.jPanelContentHeader = new TransparencyPanel();
			this.jPanelContentHeader.setPreferredSize(new Dimension(0, 30));
			this.jPanelContentHeader.setOpaque(false);
			this.jPanelContentHeader.setLayout(layout);
			this.jPanelContentHeader.add(this.jLabelContentTitle);
			// The title sits 3 px below the top edge and 5 px in from the left edge.
			layout.putConstraint(SpringLayout.NORTH, this.jLabelContentTitle, 3, SpringLayout.NORTH, jPanelContentHeader);
			layout.putConstraint(SpringLayout.WEST, this.jLabelContentTitle, 5, SpringLayout.WEST, jPanelContentHeader);
		}
		
		return this.jPanelContentHeader;
	}
	
	private TransparencyPanel getJPanelContentFooter(){
		if (this.jPanelContentFooter == null){
			SpringLayout layout = new SpringLayout();
			this.jPanelContentFooter = new TransparencyPanel();
			this.jPanelContentFooter.setPreferredSize(new Dimension(0, 30));
			this.jPanelContentFooter.setOpaque(false);
			this.jPanelContentFooter.setLayout(layout);
			this.jPanelContentFooter.add(this.getJButtonContentRestoreDefaults());
			this.jPanelContentFooter.add(this.getJButtonContentApply());
			// Apply sits 5 px in from the right edge and 3 px above the bottom edge.
			layout.putConstraint(SpringLayout.SOUTH, this.jButtonContentApply, -3, SpringLayout.SOUTH, jPanelContentFooter);
			layout.putConstraint(SpringLayout.EAST, this.jButtonContentApply, -5, SpringLayout.EAST, jPanelContentFooter);
			layout.putConstraint(SpringLayout.SOUTH, this.jButtonContentRestoreDefaults, -3, SpringLayout.SOUTH, jPanelContentFooter);
			// Restore Defaults is chained 5 px to the left of Apply, so moving Apply moves it too.
			layout.putConstraint(SpringLayout.EAST, this.jButtonContentRestoreDefaults, -5, SpringLayout.WEST, this.jButtonContentApply);
		}
		
		return this.jPanelContentFooter;
	}

	
	/**
	 * Holds the shown page's component. It is the viewport of the right scroll pane, so tall pages
	 * scroll. getCurrentContent reads its first child.
	 */
	private TransparencyPanel getJPanelContentMain(){
		if(this.jPanelContentMain == null){
			this.jPanelContentMain = new TransparencyPanel();
			this.jPanelContentMain.setLayout(new BorderLayout());
		}
		
		return this.jPanelContentMain;		
	}
	
	private BasicButton getJButtonContentRestoreDefaults(){
		if(this.jButtonContentRestoreDefaults == null){
			this.jButtonContentRestoreDefaults = new BasicButton();
			this.jButtonContentRestoreDefaults.setPreferredSize(new Dimension(150, 26));
			this.jButtonContentRestoreDefaults.setText("Restore Defaults");
			this.jButtonContentRestoreDefaults.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent event){		
					// getSelectedPreference also records the page, so OK will later apply it as
					// well. Only that one page is reset.
					PreferenceInterface p = getSelectedPreference();
					if(p != null){
						/* デフォルトに戻す */
						try{
							// When restoring fails, the error is printed and shown, and the page
							// is left as the failed call left it.
							p.restoreDefaults();
						}catch(CellDesignerPluginException e){
							e.printStackTrace();
							JOptionPane.showMessageDialog(me, "Could not restore defaults", "Restore Defaults Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
		
				}
			});
		}
		
		return this.jButtonContentRestoreDefaults;
	}
	
	
	private BasicButton getJButtonContentApply(){
		if(this.jButtonContentApply == null){
			this.jButtonContentApply = new BasicButton();
			this.jButtonContentApply.setPreferredSize(new Dimension(100, 26));
			this.jButtonContentApply.setText("Apply");
			this.jButtonContentApply.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent event){
					/* 表示中のプリファレンス取得 */
					PreferenceInterface p = getSelectedPreference();
					if(p != null){
						try{
							p.apply();
						}catch(CellDesignerPluginException e){
							e.printStackTrace();
							JOptionPane.showMessageDialog(me, "Could not apply", "Apply Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			});
		}
		
		return this.jButtonContentApply;
	}
	/**
	 * Reads the tree's last selected node, casts it to PreferenceTreeNode and records its page
	 * through setSelectedPreference. With nothing selected, it returns the previously recorded
	 * page, for example the top page set when the tree was built.
	 */
	public PreferenceInterface getSelectedPreference(){
		BasicTree tree = this.jTreeContentTableOfContents;
		PreferenceTreeNode<PreferenceInterface> node = (PreferenceTreeNode) tree.getLastSelectedPathComponent();
		if(node != null){
			this.setSelectedPreference(node.getPreference());
		}
		
		return this.selectedPreference;
	}
	private void setSelectedPreference(PreferenceInterface p){
		this.selectedPreference = p;
		if(this.selectedPreferenceList == null){
			this.selectedPreferenceList = new ArrayList<PreferenceInterface>();
		}
		// The contains check keeps each page in the list once, so revisiting a page does not make
		// OK apply it twice.
		if(!this.selectedPreferenceList.contains(p)){
			this.selectedPreferenceList.add(p);
		}
	}
	public Preferences getPreferences(){
		return this.preferences;
	}
	/**
	 * Only stores the value. The tree is built from root, not from this field.
	 */
	public void setPreferences(Preferences p){
		this.preferences = p;
	}
	

	/** プリファレンスの更新 */
	public void updatePreferences(int edittype){
		DefaultTreeModel tm = (DefaultTreeModel)this.jTreeContentTableOfContents.getModel();
		tm.setRoot(null);
		this.jPanelContentMain.removeAll();
		@SuppressWarnings("unchecked")
		PreferenceProperties<Object> prop = (PreferenceProperties<Object>)UIAdmin.getInstance().getProperties("preference");
		if(prop == null){
			prop = new PreferenceProperties<Object>();
			UIAdmin.getInstance().setProperties("preference", prop);
		}
		this.root =  new RootPreferences();
		root.createFile("General", new GeneralPanel(prop));
		// Any edittype other than 1, including 0, gives a tree with only General.
		if (edittype == 1){
			root.createFile("Duplication", new DuplicationPanel(prop));
		}
		// The tree root is a plain node labelled "root". It is hidden below, so folders and files
		// show as top-level entries.
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("root");
		/** 各プリファレンスのforeach */
		for(Preferences  ps: root){
			rootNode.add(new PreferenceFolderTreeNode( ps));
		}
		
		/** ルートの直下にあるファイルのforeach */
		for(Preference p: root.getFileList()){
			rootNode.add(new PreferenceFileTreeNode(p));
		}
		tm.setRoot(rootNode);
		this.jTreeContentTableOfContents.setRootVisible(false);
		
		PreferenceInterface topPreference = root.getTopPreference();
		
		if(topPreference != null){
			this.jLabelContentTitle.setText(topPreference.getTitle());
			this.jPanelContentMain.add(topPreference.getComponent());
			// Recording the top page means OK applies it even if the user never clicks the tree.
			setSelectedPreference(topPreference);
		}
		// The tree and main panel changed after layout, so both must be revalidated and repainted
		// to show the new contents.
		this.jPanelContentLeft.revalidate();
		this.jPanelContentLeft.repaint();
		this.jPanelContentMain.revalidate();
		this.jPanelContentMain.repaint();
	}
	
	/**
	 * プリファレンスの追加
	 * 
	 * @param panelClass AbstractPreferencePanel
	 */
	
	@SuppressWarnings({ "unused", "unchecked" })
	public void addPreference(Class<? extends AbstractPreferencePanel> panelClass){
		
		@SuppressWarnings("rawtypes")
		PreferenceProperties prop = (PreferenceProperties)UIAdmin.getInstance().getProperties("preference");
		AbstractPreferencePanel pp = null;
		if (prop == null){
			prop = new PreferenceProperties<Object>(); 
			UIAdmin.getInstance().setProperties("preference", prop);
		}
		/** panelClassをインスタンス化 */
		try{
			// getConstructor only finds public constructors whose single parameter type is exactly
			// PreferenceProperties.
			Constructor<? extends AbstractPreferencePanel> cons = panelClass.getConstructor(new Class[]{PreferenceProperties.class});
			pp = cons.newInstance(prop);
		}catch(SecurityException e){
			System.out.println("Could not add preference panel. Class:" + panelClass.getName());
			e.printStackTrace();
			return;
		}catch(IllegalArgumentException e){
			System.out.println("Could not add preference panel. Class:" + panelClass.getName());
			e.printStackTrace();
			return;
		}catch(NoSuchMethodException e){
			System.out.println("Could not add preference panel. Class:" + panelClass.getName());
			e.printStackTrace();
			return;
		}catch(InstantiationException e){
			System.out.println("Could not add preference panel. Class:" + panelClass.getName());
			e.printStackTrace();
			return;
		}catch(IllegalAccessException e){
			System.out.println("Could not add preference panel. Class:" + panelClass.getName());
			e.printStackTrace();
			return;
		}catch(InvocationTargetException e){
			// An InvocationTargetException wraps whatever the panel's constructor threw, so that
			// cause is printed instead of the wrapper when it exists.
			Throwable cause = (e.getCause() == null) ? e : e.getCause();
			System.out.println("Could not add preference panel. class:" + panelClass.getName());
			cause.printStackTrace();
			return;
		}
		// root is null when updatePreferences was never called. Otherwise pages from repeated
		// calls collect in the same root.
		if(this.root == null){ 
			 this.root = new RootPreferences(); 
		}
		this.root.createFile(pp.getName(), pp);
		final int TITLE_PIXCEL_LEN_MIN = 100;
		final int TITLE_PIXCEL_LEN_MAX = 300;
		final int TITLE_PIXCEL_MARGIN = 20;
		
		
		DefaultTreeModel tm = ((DefaultTreeModel)this.jTreeContentTableOfContents.getModel());
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)tm.getRoot();
		// The model root starts as null, set in getJTreeContentTableOfContents, so the first call
		// creates the node.
		if (rootNode == null) { rootNode = new DefaultMutableTreeNode("root"); }
		// The children are rebuilt from root each time, so earlier pages are not listed twice.
		rootNode.removeAllChildren();
		String maxTitle = "";
		/**各プリファレンスのforeach */
		for(Preferences ps: root){
			rootNode.add(new PreferenceFolderTreeNode(ps));
			// Compares titles by character count, not by pixel width. The width of the chosen
			// title is measured afterwards.
			if (maxTitle.length() < ps.getTitle().length()){ maxTitle = ps.getTitle(); }
		}
		
		/**ファイルのforeach */
		for (Preference p: root.getFileList()){
			rootNode.add(new PreferenceFileTreeNode(p));
			if (maxTitle.length() < p.getTitle().length()){ maxTitle = p.getTitle(); }
		}
		
		
		tm.setRoot(rootNode);
		this.jTreeContentTableOfContents.setRootVisible(false);
		
		// The divider is placed at the longest title's pixel width plus 20, clamped to 100..300.
		// For example, a 150 px title gives 170, a 50 px title gives 70 and is raised to 100, and
		// a 400 px title gives 420 and is cut to 300.
		final int titlePixcel = this.jTreeContentTableOfContents.getFontMetrics(this.jTreeContentTableOfContents.getFont()).stringWidth(maxTitle) + TITLE_PIXCEL_MARGIN;
		int leftPixcel = Math.max(TITLE_PIXCEL_LEN_MIN, titlePixcel);
		leftPixcel = Math.min(TITLE_PIXCEL_LEN_MAX, leftPixcel);
		
		this.jSplitPaneContent.setDividerLocation(leftPixcel);
		
		PreferenceInterface topPreference = this.root.getTopPreference();
		if(topPreference != null){
			this.jLabelContentTitle.setText(topPreference.getTitle());
			this.jPanelContentMain.add(topPreference.getComponent());
			this.setSelectedPreference(topPreference);
		}
		this.jPanelContentLeft.revalidate();
		this.jPanelContentLeft.repaint();
		this.jPanelContentMain.revalidate();
		this.jPanelContentMain.repaint();		
	}
	
	/**
	 * Returns the main panel's first child cast to AbstractPreferencePanel. This is the page being
	 * left when the selection changes.
	 */
	private AbstractPreferencePanel getCurrentContent(){
		return (AbstractPreferencePanel) this.jPanelContentMain.getComponent(0);
	}
	
	/**
	 * Replaces the title and the panel's content. The revalidate call is needed after removeAll
	 * and add, or the layout keeps the old component's size.
	 */
	private void updateContent(PreferenceInterface p){
		this.jLabelContentTitle.setText(p.getTitle());
		this.jPanelContentMain.removeAll();
		this.jPanelContentMain.add(p.getComponent());
		this.jPanelContentMain.revalidate();
		this.jPanelContentMain.repaint();
	}
	
	private BasicScrollPane getJScrollPaneContentTableOfContents(){
		if(this.jScrollPaneContentTableOfContents == null){
			this.jScrollPaneContentTableOfContents = new BasicScrollPane();
			this.jScrollPaneContentTableOfContents.setOpaque(false);
			// A 3 px left inset between the tree and the split pane border.
			this.jScrollPaneContentTableOfContents.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
			this.jScrollPaneContentTableOfContents.setViewportView(this.getJTreeContentTableOfContents());
		}
		
		return this.jScrollPaneContentTableOfContents;
	}
	
	private BasicScrollPane getJScrollPaneContentPane(){
		if(this.jScrollPaneContentPane == null){
			this.jScrollPaneContentPane = new BasicScrollPane();
			// A 5 px empty margin outside a lowered etched frame around the page area.
			this.jScrollPaneContentPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(0,5,0,5),
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			this.jScrollPaneContentPane.setViewportView(this.getJPanelContentMain());
		}
		
		return this.jScrollPaneContentPane;
	}
	
	private BasicTree getJTreeContentTableOfContents(){
		if(this.jTreeContentTableOfContents == null){
			this.jTreeContentTableOfContents = new RichRepresentationTree();
			this.jTreeContentTableOfContents.addTreeSelectionListener(new TreeSelectionListener(){
				
				// The old panel gets panelDeselected before it is removed, so it can react while
				// it is still shown. The new page then replaces it and gets panelSelected.
				// getSelectedPreference also records the new page for OK.
				public void valueChanged(TreeSelectionEvent event){
					/* 表示中のコンテントパネルのpanelDeselectedイベントを発生させる */
					AbstractPreferencePanel app = getCurrentContent();
					if(app != null){
						app.panelDeselected();
					}
					/* 選択中のパネルを変更 */
					PreferenceInterface p = getSelectedPreference();
					if(p != null){
						updateContent(p);
						((AbstractPreferencePanel)p.getComponent()).panelSelected();
					}
				}
			});
			// The tree starts with no model root. updatePreferences or addPreference fills it.
			DefaultTreeModel tm = ((DefaultTreeModel)this.jTreeContentTableOfContents.getModel());
			tm.setRoot(null);
		}
		
		return this.jTreeContentTableOfContents;
	}
}
