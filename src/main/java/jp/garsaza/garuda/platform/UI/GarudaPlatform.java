/*
 * Starts the platform: it reads the two startup flags, loads properties, starts the Core singleton
 * and registers a shutdown hook that runs the Core's graceful exit. After that it installs a
 * system tray icon. The icon's menu and a double click bring the dashboard forward, and the menu
 * can also end the process. Once the icon is added, main returns, and all later user actions come
 * through the tray listeners.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import jp.garsaza.garuda.platform.commons.exception.FatalException;
import jp.garsaza.garuda.platform.commons.util.PropertyManager;
import jp.garsaza.garuda.platform.core.Core;

import org.apache.log4j.Logger;

/**
 * Main class (Garuda Platform).
 */
public class GarudaPlatform {

	private static final Logger LOG = Logger.getLogger(GarudaPlatform.class);
	/**
	 * Flags match only by exact, case-sensitive string. Index 0 suppresses the dashboard and index
	 * 1 suppresses the gateway. Any other argument is ignored.
	 */
	private static final String[] VALID_STARTUP_ARGS = { "-Headless", "-NoGateway" };

	/**
	 * @param args startup arguments
	 */
	public static void main(String[] args) {
		
		List<String> startupArgs = new ArrayList<String>();	

		for (String arg : args) {
			startupArgs.add(arg);
		}

		// For args {"-NoGateway"}, launchDashboard is true and launchGateway is false. With no
		// args, both are true.
		boolean launchDashboard = !startupArgs.contains(VALID_STARTUP_ARGS[0]);
		boolean launchGateway = !startupArgs.contains(VALID_STARTUP_ARGS[1]);
		
		// Sets the application menu name that the Apple JVM reads, before any AWT component is
		// created here.
		System.setProperty("com.apple.mrj.application.apple.menu.about.name",
				"Garuda");
		
		// PropertiesManagerの初期化
		PropertyManager pm = PropertyManager.getInstance();

		// Runs before the Core is obtained and started.
		pm.initialize("properties.xml");
		
		// Garuda Core本体を起動
		Core core;
		// A FatalException from getInstance or start is reported as another running Core, and the
		// process then exits with status 0, so the hook and tray below are never set up.
		try {
			core = Core.getInstance();

			core.start(launchDashboard, launchGateway);
			
		} catch (FatalException exc) {
			JOptionPane.showMessageDialog(null, "Another instance of the Core is already running.", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		// The hook runs on any normal JVM exit, including the System.exit from the Exit menu item,
		// so the Core's graceful exit runs on that path too.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				Core.getInstance().gracefulExitCore();
			};
		});

			
		System.out.println("Working Directory is " + System.getProperty("user.dir"));

		// Without tray support the Core is already started but has no tray menu.
		if (!SystemTray.isSupported()) {
			System.out.println("SystemTray is not supported");
			return;
		}
		final PopupMenu popUp = new PopupMenu();
		// The icon image is loaded from the classpath resource /Icons/tray.png.
		final TrayIcon trayIcon = new TrayIcon(new ImageIcon(GarudaPlatform.class.getResource("/Icons/tray.png")).getImage());		
		trayIcon.setToolTip("Garuda Core");
		final SystemTray tray = SystemTray.getSystemTray();
		
		MenuItem toFrontItem = new MenuItem("Show Dashboard");
		MenuItem exitItem = new MenuItem("Exit Core");		
		popUp.add(toFrontItem);
		popUp.addSeparator();
		popUp.add(exitItem);
		
		
		toFrontItem.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				Core.getInstance().showDashboardNotification();
			}
		});		
		exitItem.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				// The exit triggers the shutdown hook registered above.
				System.exit(0);
			}
		});
		
		
		
		trayIcon.setPopupMenu(popUp);	
		
		trayIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Only a double click shows the dashboard; the popup menu handles other clicks.
				if (evt.getClickCount() == 2) {					
					Core.getInstance().showDashboardNotification();
				}
			}
		});
		
		
		try {
			// If adding fails, the message is only printed and the Core keeps running.
			tray.add(trayIcon);
		} catch (AWTException e) {
			System.out.println("TrayIcon could not be added.");
		}
		
		
	}
	
}
