package jp.garsaza.garuda.reactome.UI.elements;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Status line at the bottom of the window: errors in red, information in the gadget's blue.
 */
public class NotificationPanel extends JLabel {

	private static final Color ERROR_COLOR = new Color(200, 30, 30);

	public NotificationPanel() {
		// A single space keeps the label's height while no message is shown. An empty text would
		// collapse it.
		super(" ");
		// Opaque, so the background colour is painted.
		setOpaque(true);
		setBackground(Constants.BACKGROUND);
		setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
	}

	public void showErrorMessage(String message) {
		setForeground(ERROR_COLOR);
		setText(message);
	}

	public void showInfoMessage(String message) {
		setForeground(Constants.FONT_COLOR);
		setText(message);
	}
}
