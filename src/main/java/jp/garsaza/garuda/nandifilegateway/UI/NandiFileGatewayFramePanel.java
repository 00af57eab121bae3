/*
 * Paints a panel as nested filled rectangles that form a thin blue and white frame, and publishes
 * the colour constants the dialogs use for borders and text. Each fill is inset further and
 * overwrites the middle of the one before.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * 
 * Panel painted with a layered Garuda-coloured frame
 *
 */
public class NandiFileGatewayFramePanel extends JPanel {

	public static final Color GARUDA_BLUE = new Color(57,156,206);
	public static final Color GARUDA_BLUE_SHADOW = new Color(228,240,245);
	public static final Color GARUDA_WHITE = new Color(255,255,255);
	public static final Color SPOTLIGHT_GRAY = new Color(155,155,155);
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int width = this.getWidth();
		int height = this.getHeight();

		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(NandiFileGatewayFramePanel.GARUDA_BLUE);
		// Painted from the outside in. For width 100 the left pixels are blue at 0, white at 1–2,
		// shadow at 3, blue at 4, then white from 5 to 94, and the right side mirrors this. On
		// panels narrower than 10 pixels the inner widths go negative and fillRect draws nothing
		// for them.
		g2d.fillRect(0, 0, width, height);				
		g2d.setColor(NandiFileGatewayFramePanel.GARUDA_WHITE);
		g2d.fillRect(1, 1, width-2, height-2);				
		g2d.setColor(NandiFileGatewayFramePanel.GARUDA_BLUE_SHADOW);
		g2d.fillRect(3, 3, width-6, height-6);							
		g2d.setColor(NandiFileGatewayFramePanel.GARUDA_BLUE);
		g2d.fillRect(4, 4, width-8, height-8);				
		g2d.setColor(NandiFileGatewayFramePanel.GARUDA_WHITE);
		g2d.fillRect(5, 5, width-10, height-10);
		g2d.setStroke(new BasicStroke());
	} 
}
