package jp.garsaza.celldesigner;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarFile;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import jp.co.mki.celldesigner.simulation.controlpanel.ControlPanelMainWindow;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.celldesigner.copasi.CopasiGUI;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.util.OpenURLThread;
import jp.garsaza.celldesigner.util.UpdateChecker;
import jp.garsaza.garuda.client.backend.BackendAlreadyInitializedException;
import jp.garsaza.garuda.client.backend.BackendNotInitializedException;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;
import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.LoadableGadget;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.sbml.SpecInfo;
import jp.garsaza.sbml.util.PopupSettingDialog;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbw.SBWUtil;

import org.apache.log4j.Logger;


public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener
{

	private SBMLFiler filer;
	private static MyFileManager fileManager;
	private FilePather exportFilePather;
	private JMenuBar mainMenuBar = new JMenuBar();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private AppSplash splash = null;
	private SBMLPanelLists sbmlPanelLists;
	private HelpDialog helpdialog;
	private HelpDialog cdHelpDialog;
	private SetIconSizeDialog setIconSizeDialog;
	private Vector listOfCP;

	private JMenu menuCP;

	private JMenuItem menuPopupDialog;
	private JMenuItem menuSpeciesNameFontDialog;

	private JMenuItem menuItemCopasiGUI = null;

	private GarudaClientBackend backend;
	JMenu garudaMenu, garudaSendToMenu ;
	JMenuItem deregisterMenuItem, registerMenuIten, discoverMenuItem;
	String launchCommand;
	private static MainWindow lastInstance;

    private ArrayList listOfPlugin;
    private JMenu menuSBW;

	private void createTheOtherMenus()
	{

		menuCP = new JMenu("Simulation");
		menuCP.setMnemonic(KeyEvent.VK_S);
		mainMenuBar.add(menuCP);

		JMenuItem menuCPShow = new JMenuItem("ControlPanel", KeyEvent.VK_N);
		menuCP.add(menuCPShow);
		listOfCP = new Vector();
		menuCPShow.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SBModelFrame frame = (SBModelFrame) jTabbedPane1.getSelectedComponent();


				for (int i = 0; i < listOfCP.size(); i++)
				{
					ControlPanelMainWindow window = (ControlPanelMainWindow) listOfCP.get(i);
					SBModelFrame sbframe = window.getSbframe();
					if (frame == sbframe)
					{
						window.toFront();
						return;
					}
				}

				if ((!hasRateRule()) && (!checkSpecies()))
				{
					return;
				}

				if (!checkReaction("Simulation Control Panel"))
				{
					return;
				}

				if (!checkCompartment())
				{
					return;
				}

				if (frame.frameTitle().endsWith("*"))
				{
					String[] option = { "Save", "Ignore" };
					int value = JOptionPane.showOptionDialog(null,
							"It is recommended to preserve it because there is a possibility that it crashes and data is lost. ", "Confirm Save",
							JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, option, option[1]);

					if (value == JOptionPane.OK_OPTION)
					{
						try
						{
							fileManager.getSaveAsCommand(getCurrentModel());
						}
						catch (Exception e1)
						{

						}
					}
				}

				SBMLPanelLists clone = sbmlPanelLists;
				ControlPanelMainWindow controlPanel = new ControlPanelMainWindow(clone, filer, frame, exportFilePather, new SpecInfo((int) frame
						.getSBModel().getSBMLDocument().getLevel(), (int) frame.getSBModel().getSBMLDocument().getVersion()), failOnSoslib(),
						failOnCopasi(), MainWindow.this);
				frame.addToControlPanelList(controlPanel);
				controlPanel.pack();

				controlPanel.setVisible(true);

				String log = "Trying to Simulate " + frame.getFilename();
				SBEventRecorder.addLog(log);
				listOfCP.addElement(controlPanel);

				controlPanel.setChangedFlgWhileTaskChanged();
			}
		});

		menuCP.setEnabled(false);

		JMenu menuWindow = new JMenu("Window");
		menuWindow.setMnemonic(KeyEvent.VK_W);
		mainMenuBar.add(menuWindow);

		fileManager.appendMenuItem(menuWindow, 4, "Close All Models", KeyEvent.VK_C);
		fileManager.registerAppendingMenu(menuWindow);

		if (Application.hasCopasiJava)
		{
			menuItemCopasiGUI = new JMenuItem("COPASI GUI", KeyEvent.VK_C);
			menuCP.add(menuItemCopasiGUI);

			menuItemCopasiGUI.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{

					SBModelFrame frame = (SBModelFrame) jTabbedPane1.getSelectedComponent();

					if ((!hasRateRule()) && (!checkSpecies()))
					{
						return;
					}

					if (!checkReaction("Copasi GUI"))
					{
						return;
					}

					if (!checkCompartment())
					{
						return;
					}

					if (frame.frameTitle().endsWith("*"))
					{
						String[] option = { "Save", "Ignore" };
						int value = JOptionPane.showOptionDialog(null,
								"It is recommended to preserve it because there is a possibility that it crashes and data is lost. ", "Confirm Save",
								JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, option, option[1]);

						if (value == JOptionPane.OK_OPTION)
						{
							try
							{
								fileManager.getSaveAsCommand(getCurrentModel());
							}
							catch (Exception e1)
							{

							}
						}
					}


					if (!CopasiGUI.getStatus())
					{
						CopasiGUI lcopasi = new CopasiGUI(MainWindow.this, "TimeCourseSimulation");
						Thread t = new Thread(lcopasi);
						t.start();
					}
				}
			});
		}

		menuSBW = new JMenu("SBW");
		menuSBW.setMnemonic(KeyEvent.VK_S);
		menuSBW.setEnabled(false);
		mainMenuBar.add(menuSBW);

		if (SBWUtil.getSBWModuleObject() != null)
		{
			JMenuItem registerToSBWMenuItem = new JMenuItem("Register with SBW");

			menuSBW.add(registerToSBWMenuItem);

			registerToSBWMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						SBWUtil.registerToSBW();
						String log = "Register with SBW";
						SBEventRecorder.addLog(log);
					}
					catch (Exception e)
					{
						System.out.println("Cannot register CellDesigner to SBW");
						System.out.println(e.toString());
					}
				}
			});
		}
		menuSBW.addSeparator();


		class GarudaListener implements PropertyChangeListener{

			private Component component_ = null;
			private Map<String, List<CellDesignerPlugin>> map_ = new HashMap<String, List<CellDesignerPlugin>>();
			private final Logger LOG = Logger.getLogger(GarudaClientBackend.class);
			private List<String> categories;
			private String softwareSupport;
			private List<String> screenshots;
			public GarudaListener(Component component){
				component_ = component;
			}

			public void initGaruda() throws NetworkException {
				String command;
				File parentFolder = new File(System.getProperty("user.dir"));
				LOG.debug("path for software is: " + parentFolder.getAbsolutePath());
				command =Application.class.getProtectionDomain().getCodeSource().getLocation().getPath();
				File pathFile = new File(command).getParentFile().getParentFile();
				String myName =pathFile.getName();

				String folder = new File(command).getParent()+System.getProperty("file.separator");
				String appFolder = new File(command).getParentFile().getParent()+System.getProperty("file.separator");
				System.out.println("Folder = " +folder);
				System.out.println("appFolder = " +appFolder);
				System.out.println("myName = " +myName);


				command = appFolder+myName;
				try {
					command = URLDecoder.decode(command, "UTF-8");
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}

				String uuid ;

				if (Application.isMacOSX)
				{
					command = "open -a " + "\"" + command + ".app"+ "\"";

					uuid = "GARUDA_GADGET_UUID_PLACEHOLDER";
				}
				else if (Application.isWindows)
				{
					command = "cmd /c start " + "\"" + command + ".exe"+ "\"";
					uuid = "GARUDA_GADGET_UUID_WINDOWS_PLACEHOLDER";
				}
				else
				{
					command = "sh " + "\"" + command + ".sh"+ "\"";
					uuid = "GARUDA_GADGET_UUID_PLACEHOLDER";	
				}

				launchCommand = command;
				System.out.println("Launch Command: " +launchCommand);

				List<FileFormat> outffs = new ArrayList<FileFormat>();
				outffs.add(new FileFormat("xml", "sbml"));

				List<FileFormat> inffs = new ArrayList<FileFormat>();
				inffs.add(new FileFormat("xml", "sbml"));

				categories = new ArrayList<String>();
				categories.add("Simulation");
				categories.add("Visualization");
				categories.add("Annotation");
				categories.add("Kinetic modeling");

				softwareSupport = "JVM";


				String icon_path = folder+"CDico.png";

				screenshots = new ArrayList<String>();
				screenshots.add(folder+"Screen1.png");
				screenshots.add(folder+"Screen2.png");
				screenshots.add(folder+"Screen3.png");

				backend = new GarudaClientBackend(uuid, "CellDesigner", icon_path, outffs, inffs, categories,
						"(c) 2002-2014 Example Organization. All rights reserved.",
						"CellDesigner: A Modeling Tool for Biochemical Networks", screenshots
						);




				backend.addGarudaChangeListener(this);

				try {
					backend.initialize();
				} catch (GarudaConnectionNotInitializedException e) {
					System.err.println("Garuda Status: Could not establish connection to Core.");
					e.printStackTrace();
				} catch (BackendAlreadyInitializedException e) {
					e.printStackTrace();
				}

				return;
			}


			public void updateSoftwareList() {
				if (backend.isInitialized()) {
					System.out.println("Sent Loadable Softwares Request");
					try {
						String fileType = "sbml";
						File selectedFile = new File(System.getProperty("java.io.tmpdir") 
								+ File.separator +	"tmp.xml");
						selectedFile.createNewFile();
						System.out.println("File: " + selectedFile);
						backend.requestForLoadableGadgets(fileType, selectedFile);
					} catch (IllegalStateException e1) {
						System.err.println(e1.getMessage());
					} catch (GarudaConnectionNotInitializedException e1) {
						JOptionPane.showMessageDialog(getLastInstance(), "Could not retreive loadable Softwares",
								"No connection", JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}


			public void propertyChange(PropertyChangeEvent evt) {
				backend.setForceCloseOnDisconnect(true);
				if (evt instanceof GarudaBackendPropertyChangeEvent) {

					GarudaBackendPropertyChangeEvent garudaPropertyEvt = (GarudaBackendPropertyChangeEvent) evt;


					if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.loadFile")) {

						final String filePath = (String) garudaPropertyEvt.getSecondProperty();
						System.out.println("Garuda Status: Loaded File \"" + filePath + "\" from "
								+ ((Gadget) garudaPropertyEvt.getFirstProperty()).getName());
						new Thread() {

							public void run() {
								FileInputStream in;
								try {
									in = new FileInputStream(filePath);
									new InputStreamReader(in);
									StringBuffer buf = new StringBuffer();
									int ch = 0;
									while ((ch = in.read()) > -1) {
										buf.append((char) ch);
									}


									fileManager.getOpenCommand(buf, new File(filePath).getName());
									changeCPMenuEnability();

								} catch (IOException e) {
									System.out.println(e.getMessage());
								}
							}
						}.start();

					}


					if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.loadGadget")){                
						LoadableGadget loadableGadget = (LoadableGadget) garudaPropertyEvt.getFirstProperty(); 
						System.out.println("Garuda Status: Loaded Gadget \"" + loadableGadget .getName() + "\"");
						System.out.println("Garuda Status: Entry Point \"" + loadableGadget .getEntryPoint() + "\"");

						final String entryPoint =  loadableGadget.getEntryPoint();

						final String gadgetPath = (String) garudaPropertyEvt.getSecondProperty();
						System.out.println("I just received a message from a gadget: " +gadgetPath);  	

						new Thread() {
							public void run() {
								try {

									List<CellDesignerPlugin> cdp_list = map_.get(gadgetPath);
									if (cdp_list == null)
									{
										cdp_list  = new ArrayList<CellDesignerPlugin>();

										File file = new File(gadgetPath);
										URL[] urls = new URL[1];

										urls[0] = new URL("file", "", file.getAbsolutePath());
										URLClassLoader classLoader = new URLClassLoader(urls);
										JarFile jar = new JarFile(file.getAbsolutePath());
										Enumeration en = jar.entries();

										while (en.hasMoreElements() == true) {
											String entry = en.nextElement().toString();
											if (entry.endsWith("class")) {
												entry = entry.replaceAll("\\.class$", "");
												entry = entry.replaceAll("/", ".");

												if (isClassPlugin(classLoader, entry)) {
													Class cls = classLoader.loadClass(entry);
													CellDesignerPlugin plugin = (CellDesignerPlugin) cls.newInstance();

													listOfPlugin.add(plugin);
													cdp_list.add(plugin);

													System.out.println("Loaded plugin: " + plugin.toString());                                        

												}
											}
										}
										map_.put(gadgetPath, cdp_list);
									}




									for (CellDesignerPlugin plugin : cdp_list)
									{
										JMenu pluginMenu = plugin.getPluginMenu();
										if (pluginMenu == null) {
											if (entryPoint.startsWith(plugin.getClass().getName())) {
												String methodName = entryPoint.replaceFirst(plugin.getClass().getName(), "");
												methodName = methodName.replaceFirst("^\\.", "");
												try {
													final Method method = plugin.getClass().getMethod(methodName);
													System.out.println("Method invoke: " + method.getName());
													method.invoke(plugin);
													final Method threadmethod = method;
													final CellDesignerPlugin threadplugin = plugin;
													new Thread() {
														public void run() {
															try 
															{
																System.out.println("Thread run: " + threadmethod.getName());
																threadmethod.invoke(threadplugin);
															}
															catch(IllegalArgumentException e) {e.printStackTrace();}
															catch(IllegalAccessException e) {e.printStackTrace();}
															catch(InvocationTargetException e) {e.printStackTrace();}
														}
													}.start();
												} catch(SecurityException e) {
													e.printStackTrace();
												} catch(NoSuchMethodException e) {
													e.printStackTrace();
												} catch(IllegalArgumentException e) {
													e.printStackTrace();
												}

											}
										} else {
											Action action = pluginMenu.getAction();
											if(action == null) {
												JMenuItem item = pluginMenu.getItem(0);
												action = item.getAction();
												if(action == null) {
													item = ((JMenu)item).getItem(0);
													action = item.getAction();
												}
											}
											if(action != null) {
												final Action threadAction = action;
												new Thread() {
													public void run() {
														threadAction.actionPerformed(null);
													}
												}.start();
											}
										}
									}
								} catch(Exception e) {
									JOptionPane.showMessageDialog( MainWindow.this,
											"Load gadget("+gadgetPath+") Error. " + e.getMessage(),
											"Error",
											JOptionPane.ERROR_MESSAGE);
									e.printStackTrace();
								}

							}
						}.start();


						backend.sentLoadGadgetResponse(true, loadableGadget);
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.connectionTerminated")) {
						System.out.println("Garuda Status: Lost Connection with Core.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.connectionNotInitialized")) {
						backend = null;
						System.out.println("Garuda Status: Could not establish connection to Core.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetRegistrationError")) {
						System.out.println("Garuda Status: Software already registered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetDeregistrationError")) {
						System.out.println("Garuda Status: Software already not registered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetConnectionEstablished")) {
						System.out.println("Garuda Status: Software connected.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetRegistration")) {
						System.out.println("Garuda Status: Software Registered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetDeregistration")) {
						System.out.println("Garuda Status: Software Reregistered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponse")) {
						System.out.println("Garuda Status: " + garudaPropertyEvt.getFirstProperty().toString()
								+ " received sent file .");

					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponseError")) {
						System.out.println("Garuda Status: " + garudaPropertyEvt.getFirstProperty().toString()
								+ " received sent file .");
					}

					if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.gotSoftwares")) {
						if (backend.getCompatibleGadgetList() != null) {
							System.out.println("Garuda Status: Got software List");
							garudaSendToMenu.removeAll();
							for (Gadget aSoftware : backend.getCompatibleGadgetList()) {
								System.out.println(aSoftware.getName());

								JMenuItem item = new JMenuItem(aSoftware.getName());
								item.addActionListener(new ActionListener() {

									public void actionPerformed(ActionEvent e) {
										if (MainWindow.this.backend != null) {
											System.out.println("Send "
													+ MainWindow.getLastInstance().getCurrentModel().getPath() + " to "
													+ ((JMenuItem) e.getSource()).getText());
											try {
												File selectedFile = MainWindow.getLastInstance().getCurrentModel().getPath();
												Gadget software = null;
												for (Gadget s : backend.getCompatibleGadgetList()) {
													if (s.getName().equals(((JMenuItem) e.getSource()).getText())) {
														software = s;
														break;
													}
												}
												if (software != null) {
													backend.sentFileToGadget(software, selectedFile);
												}
											} catch (IllegalStateException e1) {
												JOptionPane.showMessageDialog(MainWindow.getLastInstance(), e1.getMessage(),
														"Software List Error", JOptionPane.ERROR_MESSAGE);
											} catch (NetworkException e1) {
												JOptionPane.showMessageDialog(MainWindow.getLastInstance(),
														"No connection to Garuda", "Software List Error", JOptionPane.ERROR_MESSAGE);
												e1.printStackTrace();
											}
										}
									}
								});

								garudaSendToMenu.add(item);
							}

						}
					}
				}
			}
		}

		GarudaListener garudaListener = null;
		try {
			garudaListener = new GarudaListener(this);
			garudaListener.initGaruda();


		} catch (NetworkException e1) {
			System.out.println("Before");
			e1.printStackTrace();
		}

		garudaMenu = new JMenu("Garuda");
		mainMenuBar.add(garudaMenu);

		registerMenuIten = new JMenuItem("Register");
		registerMenuIten.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					backend.registerGadgetToGaruda(launchCommand);
				} catch (NetworkException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(getLastInstance(), "Error during registering to Garuda",
							"Not registered", JOptionPane.ERROR_MESSAGE);
				}
				catch (BackendNotInitializedException exc){
					System.out.println("Garuda Status: Not registered to Garuda");
				} catch (GarudaConnectionNotInitializedException e1) {
					JOptionPane.showMessageDialog(getLastInstance(), "Error during registering to Garuda",
							"Not registered", JOptionPane.ERROR_MESSAGE);
					e1.printStackTrace();
				}

			}
		});
		garudaMenu.add(registerMenuIten );

		deregisterMenuItem = new JMenuItem("Deregister");
		deregisterMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					backend.deregisterGadgetFromGaruda();
				} catch (NetworkException e1) {
					JOptionPane.showMessageDialog(getLastInstance(), "Error during deregistration from Garuda",
							"Not deregistered", JOptionPane.ERROR_MESSAGE);
				} catch (BackendNotInitializedException e1) {
					System.out.println("Garuda Status: Not registered to Garuda");
				} catch (GarudaConnectionNotInitializedException e1) {
					JOptionPane.showMessageDialog(getLastInstance(), "Error during deregistration from Garuda",
							"Not deregistered", JOptionPane.ERROR_MESSAGE);
					e1.printStackTrace();
				}
			}
		});
		garudaMenu.add(deregisterMenuItem);

		discoverMenuItem = new JMenuItem("Discover");
		discoverMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (backend.isInitialized()) {
					System.out.println("Sent Loadable Softwares Request");
					try {
						String fileType = "sbml";
						File selectedFile = getLastInstance().getCurrentModel().getPath();
						System.out.println("File: " + selectedFile);
						backend.requestForLoadableGadgets(fileType, selectedFile);
					} catch (IllegalStateException e1) {
						System.err.println(e1.getMessage());
					} catch (GarudaConnectionNotInitializedException e1) {
						JOptionPane.showMessageDialog(getLastInstance(), "Could not retreive loadable Softwares",
								"No connection", JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
					}
				}
			}
		});
		garudaMenu.add(discoverMenuItem);

		garudaSendToMenu = new JMenu("Send SBML to");
		garudaMenu.add(garudaSendToMenu);

		garudaListener.updateSoftwareList();

		JMenu menuTool = new JMenu("Preference");
		menuTool.setMnemonic(KeyEvent.VK_P);
		mainMenuBar.add(menuTool);

		JMenuItem menuEditCompoItem = new JMenuItem("Components Color & Shape...", KeyEvent.VK_C);
		menuTool.add(menuEditCompoItem);
		menuEditCompoItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showEditComponentDialog();
			}
		});

		JMenuItem menuItem = new JMenuItem("Connection Drawing...", KeyEvent.VK_R);
		menuTool.add(menuItem);
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showEditReactionDialog();
			}
		});

		JMenuItem menuItem1 = new JMenuItem("GLogicGate Default", KeyEvent.VK_G);
		menuTool.add(menuItem1);
		menuItem1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showGLogicGateDefaultSettingDialog();
			}
		});

		JMenuItem menuItem2 = new JMenuItem("Set Macro UI...", KeyEvent.VK_M);
		menuTool.add(menuItem2);
		menuItem2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showMacroUIDialog();
			}
		});

		JMenuItem menuItem3 = new JMenuItem("Set Icon Size...", KeyEvent.VK_I);
		menuTool.add(menuItem3);
		menuItem3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setIconSizeDialog.setVisible(true);

				setToolbarIcon();
			}
		});

		menuPopupDialog = new JMenuItem("Popup...", KeyEvent.VK_P);
		menuPopupDialog.setEnabled(true);
		menuTool.add(menuPopupDialog);
		menuPopupDialog.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PopupSettingDialog d = PopupSettingDialog.getInstance();
				d.setVisible(true);
			}
		});


		menuSpeciesNameFontDialog = new JMenuItem("Set Font...", KeyEvent.VK_F);
		menuSpeciesNameFontDialog.setEnabled(true);
		menuTool.add(menuSpeciesNameFontDialog);
		menuSpeciesNameFontDialog.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PopupSpeciesNameFontDialog spName = PopupSpeciesNameFontDialog.getInstance();
				spName.setVisible(true);

			}
		});


		JMenu menuHelp = new JMenu("Help");
		menuHelp.setMnemonic(KeyEvent.VK_H);
		mainMenuBar.add(menuHelp);

		JMenuItem menuHelpTopic = new JMenuItem("Name Expression...", KeyEvent.VK_N);
		menuHelp.add(menuHelpTopic);
		menuHelpTopic.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				helpdialog.show();
			}
		});

		JMenuItem menuCDHelp = new JMenuItem("CellDesigner Help...", KeyEvent.VK_C);
		menuHelp.add(menuCDHelp);
		menuCDHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cdHelpDialog.show();
			}
		});


		JMenuItem menuOnlineHelp = new JMenuItem("Online Help...", KeyEvent.VK_O);
		menuHelp.add(menuOnlineHelp);
		menuOnlineHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String helpURL = "http://modeltool.example/help/";
				OpenURLThread ourlt = new OpenURLThread(helpURL);
				Thread t = new Thread(ourlt);
				t.start();
			}
		});
		menuHelp.addSeparator();

		JMenuItem menuUpdateCheck = new JMenuItem("Check for Update...", KeyEvent.VK_U);
		menuHelp.add(menuUpdateCheck);
		menuUpdateCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{			 		
				UpdateChecker up = new UpdateChecker();        	
				up.checkUpdateInfo(lastInstance, true);
			}
		});

		menuHelp.addSeparator();

		JMenuItem menuHelpVersion = new JMenuItem("About CellDesigner...", KeyEvent.VK_A);
		menuHelp.add(menuHelpVersion);
		menuHelpVersion.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				splash.show();
			}
		});
	}
}
