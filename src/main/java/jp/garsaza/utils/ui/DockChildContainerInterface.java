package jp.garsaza.utils.ui;

import java.awt.Container;

/**
 * Gives the window that is docked below a base window; it may change or be null.
 */
public interface DockChildContainerInterface {

	/**
	 * Callers must handle null and ask again each time, since the child may change.
	 */
	Container getChild();
}
