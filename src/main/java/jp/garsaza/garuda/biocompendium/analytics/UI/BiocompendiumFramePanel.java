package jp.garsaza.garuda.biocompendium.analytics.UI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * This class dictates what the whole frame is painted like. Background colours and elements are defined here
 * 
 * 
 */
public class BiocompendiumFramePanel extends JPanel {
	
	/**
	 * These are the colours used to paint the frame and its components
	 */
	public static final Color BIOCOMPENDIUM_BLUE = new Color(0, 0, 73), BIOCOMPENDIUM_BLUE_LIGHT = new Color(202, 225, 255), BIOCOMPENDIUM_WHITE = new Color(255, 255, 255);

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// get Size
		final int width = getWidth(), height = getHeight();

		// get GraphicsContext && activate antialiasing
		final Graphics2D graphics = (Graphics2D) g;
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// draw border as nested filled rectangles, outside to inside
		graphics.setColor(BIOCOMPENDIUM_BLUE);
		// Each fill paints over the previous one inset further in, so the order matters: a 1px
		// blue outer line, 2px white, 1px light blue, 1px blue, then white from 5px inward.
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(BIOCOMPENDIUM_WHITE);
		// Insets shrink by twice the offset so the rectangle stays centred, e.g. offset 5 on a
		// 100px wide panel leaves a 90px white centre.
		graphics.fillRect(1, 1, width - 2, height - 2);
		graphics.setColor(BIOCOMPENDIUM_BLUE_LIGHT);
		graphics.fillRect(3, 3, width - 6, height - 6);
		graphics.setColor(BIOCOMPENDIUM_BLUE);
		graphics.fillRect(4, 4, width - 8, height - 8);
		graphics.setColor(BIOCOMPENDIUM_WHITE);
		graphics.fillRect(5, 5, width - 10, height - 10);

		graphics.setStroke(new BasicStroke());
	}

}
