package jp.garsaza.garuda.platform.UI;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.border.LineBorder;

/**
 * Flat button in the dashboard's colours; the caller sets its text and foreground.
 */
public class GarudaButton extends JButton {

	public GarudaButton() {
		setBackground(DashboardUI.PANEL_BGROUND);
		setBorder(new LineBorder(DashboardUI.GARUDA_MAIN_COLOR, 1, true));
		setFont(new Font("Tahoma", Font.BOLD, 12));
		setFocusPainted(false);
		// The look and feel paints no fill, but the button is opaque, so its flat white background
		// shows.
		setContentAreaFilled(false);
		setOpaque(true);
	}
}
