/*
 * Runs the utility example's main and finds its frame by title among the showing windows. It
 * checks that the Preferences... button lies fully inside its parent's visible area, clicks it,
 * and polls every 50 ms for up to 10 s until a PreferencesDialog is showing. The finally block
 * disposes of the dialog and the frame on the event dispatch thread even when an assertion fails.
 */
package jp.garsaza.examples;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jp.garsaza.utils.preference.PreferencesDialog;

import org.junit.Test;

/**
 * The utility example's window as its main opens it.
 */
public class UtilsExampleTest {

	@Test
	public void preferencesButtonIsShownAndOpensTheDialog() throws Exception {
		UtilsExample.main(new String[0]);
		// Drains the event queue so the window main opened is showing before it is looked for.
		SwingUtilities.invokeAndWait(() -> {
		});
		JFrame frame = null;
		for (Window w : Window.getWindows())
			if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().equals("Utility library example"))
				frame = (JFrame) w;
		try {
			JButton preferences = null;
			for (Component c : ((JComponent) frame.getContentPane().getComponent(0)).getComponents())
				if (c instanceof JButton && ((JButton) c).getText().equals("Preferences..."))
					preferences = (JButton) c;
			// The visible rectangle and the button's bounds are both in the parent's coordinates.
			// If the frame or button is not found, a NullPointerException fails the test first.
			assertTrue("Preferences... cut off", ((JComponent) preferences.getParent()).getVisibleRect().contains(preferences.getBounds()));

			// invokeLater is used so that a modal dialog cannot block the test thread.
			SwingUtilities.invokeLater(preferences::doClick);
			for (long end = System.currentTimeMillis() + 10000; !dialogShowing(); Thread.sleep(50))
				assertTrue("no preferences dialog", System.currentTimeMillis() < end);
		} finally {
			// Windows are disposed on the event dispatch thread. Any PreferencesDialog is closed,
			// showing or not.
			for (Window w : Window.getWindows())
				if (w instanceof PreferencesDialog || w == frame)
					SwingUtilities.invokeLater(w::dispose);
		}
	}

	private static boolean dialogShowing() {
		for (Window w : Window.getWindows())
			if (w instanceof PreferencesDialog && w.isShowing())
				return true;
		return false;
	}
}
