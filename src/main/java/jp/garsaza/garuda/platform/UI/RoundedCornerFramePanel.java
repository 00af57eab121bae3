package jp.garsaza.garuda.platform.UI;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Content pane of the undecorated dialogs: a white face with a rounded frame in the main colour.
 */
public class RoundedCornerFramePanel extends JPanel {

	private static final int ARC = 20;

	public RoundedCornerFramePanel() {
		// The panel is not opaque, so the area outside the rounded corners stays see-through.
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The Graphics is copied so the antialias hint does not leak to other painting. The copy
		// is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(DashboardUI.PANEL_BGROUND);
		// Drawing to width-1 and height-1 keeps the one-pixel outline inside the bounds.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.setColor(DashboardUI.GARUDA_MAIN_COLOR);
		g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.dispose();
	}
}
