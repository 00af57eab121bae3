package org.galnolin.ui.button;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Flat button drawn as a rounded rectangle in its main colour with white text; it is brighter
 * under the mouse, darker while pressed and grey when disabled. The corners show the background
 * colour (transparent when none is given).
 */
public class GalnoLinRoundedButton extends JButton {

	private static final long serialVersionUID = 2316296519873394311L;

	private final Color mainColor;
	private final Color backgroundColor;

	public GalnoLinRoundedButton(String text, Color mainColor) {
		this(text, mainColor, null);
	}

	public GalnoLinRoundedButton(String text, Color mainColor, Color backgroundColor) {
		super(text);
		this.mainColor = mainColor;
		this.backgroundColor = backgroundColor;
		setForeground(Color.WHITE);
		setBorder(BorderFactory.createEmptyBorder(5, 12, 5, 12));
		// The shape is drawn in paintComponent; with content filling off, the UI draws only text
		// and icon over it.
		setContentAreaFilled(false);
		setFocusPainted(false);
		// Opaque only when a colour fills the corners; otherwise the parent shows through them.
		setOpaque(backgroundColor != null);
		setRolloverEnabled(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A copy, so the hint and colours do not leak into the text that super paints with g.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (backgroundColor != null) {
			g2.setColor(backgroundColor);
			g2.fillRect(0, 0, getWidth(), getHeight());
		}
		Color fill = mainColor;
		// Disabled wins over pressed, and pressed wins over rollover.
		if (!isEnabled()) {
			fill = Color.GRAY;
		} else if (getModel().isPressed()) {
			fill = mainColor.darker();
		} else if (getModel().isRollover()) {
			fill = mainColor.brighter();
		}
		g2.setColor(fill);
		// Minus one keeps the right and bottom edges inside the component; 10 is the arc diameter.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
		g2.dispose();
		// Last, so the text is drawn over the filled shape.
		super.paintComponent(g);
	}
}
