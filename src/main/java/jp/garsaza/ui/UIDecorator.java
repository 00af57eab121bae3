package jp.garsaza.ui;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXFrame;

/**
 * Gives opened frames the common look: the frame's component tree takes up the look and feel in
 * force when it opens.
 */
public class UIDecorator {

	private static final UIDecorator INSTANCE = new UIDecorator();

	private UIDecorator() {
	}

	public static UIDecorator getInstance() {
		return INSTANCE;
	}

	public void decorate(JXFrame frame) {
		// This only applies the current look and feel. Set that first, and call this on the event
		// thread.
		SwingUtilities.updateComponentTreeUI(frame);
	}
}
