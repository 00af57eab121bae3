package com.apple.eawt;

import java.awt.Image;
import java.awt.PopupMenu;

/**
 * Stand-in: macOS's com.apple.eawt.Application (the Dock), which exists only in Apple's Java on
 * macOS. It holds only the members the programs call; with no Dock on this system the icon image
 * and the Dock menu are kept and not shown anywhere.
 */
public class Application {

	private static final Application APPLICATION = new Application();

	private Image dockIconImage;
	private PopupMenu dockMenu;

	public static Application getApplication() {
		return APPLICATION;
	}

	public void setDockIconImage(Image image) {
		dockIconImage = image;
	}

	public void setDockMenu(PopupMenu menu) {
		dockMenu = menu;
	}
}
