/*
 * Supplies a two-colour flat look for a combo box. The arrow button is replaced by a borderless
 * button that fills itself with the background colour and draws a small downward triangle in the
 * foreground colour. The current value area is always filled with the background colour, and the
 * popup gets a line border in the foreground colour. Swing calls these factory and paint hooks
 * when the UI is installed and when the box paints.
 */
package org.galnolin.ui.comboBox;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Flat combo box look in two colours: a plain arrow in the foreground colour on the background
 * colour, and a popup framed in the foreground colour.
 */
public class GalnoLinComboBoxUI extends BasicComboBoxUI {

	private final Color foreground;
	private final Color background;

	public GalnoLinComboBoxUI(Color foreground, Color background) {
		this.foreground = foreground;
		this.background = background;
	}

	@Override
	protected JButton createArrowButton() {
		JButton button = new JButton() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				// Painting goes to a copy of the graphics, so the hint and colours do not leak
				// into the caller's context. The button's default painting is skipped entirely.
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(background);
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.setColor(foreground);
				// The triangle is centred on the button. For a 20 by 16 button, cx=10 and cy=8,
				// giving points (6,6), (14,6) and (10,11): an 8-pixel base two pixels above
				// centre, with the tip three pixels below.
				int cx = getWidth() / 2;
				int cy = getHeight() / 2;
				g2.fillPolygon(new int[] { cx - 4, cx + 4, cx }, new int[] { cy - 2, cy - 2, cy + 3 }, 3);
				g2.dispose();
			}
		};
		button.setBorder(BorderFactory.createEmptyBorder());
		button.setContentAreaFilled(false);
		// The arrow is not focusable, so keyboard focus stays on the combo box itself.
		button.setFocusable(false);
		return button;
	}

	@Override
	public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
		g.setColor(background);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	@Override
	protected ComboPopup createPopup() {
		BasicComboPopup popup = new BasicComboPopup(comboBox);
		popup.setBorder(BorderFactory.createLineBorder(foreground));
		return popup;
	}
}
