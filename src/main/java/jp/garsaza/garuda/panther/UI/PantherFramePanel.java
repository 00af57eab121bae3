/*
 * Paints a series of nested, concentric rectangles to draw a framed border, and holds the three
 * colors that the other panels use.
 */
package jp.garsaza.garuda.panther.UI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A customized JPanel to use as the outline of the main panel body.
 */
@SuppressWarnings("serial")
public class PantherFramePanel extends JPanel {

	public static final Color PANTHER_BLUE_GRAY = new Color(114, 139, 171);
	public static final Color PANTHER_BLUE_GRAY_LIGHT = new Color(184, 198, 216);
	public static final Color PANTHER_WHITE = new Color(255,255,255);
	
	protected void paintComponent (Graphics g) {
		
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		Graphics2D g2d = (Graphics2D) g;
		
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Each fill sits inside the previous one and covers all but its edge. For a width of 100:
		// blue-gray at pixel 0, white at 1 and 2, light at 3, blue-gray at 4, and white from 5
		// through 94.
		g2d.setColor(PANTHER_BLUE_GRAY);
		g2d.fillRect(0, 0, w, h);
		
		g2d.setColor(PANTHER_WHITE);
		g2d.fillRect(1, 1, w -2, h - 2);
		
		g2d.setColor(PANTHER_BLUE_GRAY_LIGHT);
		g2d.fillRect(3, 3, w - 6, h - 6);
		
		g2d.setColor(PANTHER_BLUE_GRAY);
		g2d.fillRect(4, 4, w - 8, h - 8);
		
		g2d.setColor(PANTHER_WHITE);
		g2d.fillRect(5,5,w-10,h-10);

		g2d.setStroke(new BasicStroke());
		
	}
}
