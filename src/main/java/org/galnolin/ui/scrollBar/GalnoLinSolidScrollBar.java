/*
 * Builds a scroll bar whose anonymous UI paints a flat track and a flat thumb and shrinks both
 * arrow buttons to zero size, so the track takes the whole length. The two colours are captured by
 * that UI. The bar itself is made opaque with the same background colour. Its preferred size keeps
 * the base length along the scroll direction but replaces the cross size with the given thickness.
 */
package org.galnolin.ui.scrollBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Thin scroll bar without arrow buttons: a solid thumb in the main colour on a track in the
 * background colour, {@code thickness} pixels wide.
 */
public class GalnoLinSolidScrollBar extends JScrollBar {

	private static final long serialVersionUID = -5387622446187063467L;

	private final int thickness;

	public GalnoLinSolidScrollBar(int orientation, final Color mainColor, final Color backgroundColor, int thickness) {
		super(orientation);
		this.thickness = thickness;
		setUI(new BasicScrollBarUI() {

			@Override
			protected JButton createDecreaseButton(int orientation) {
				return noButton();
			}

			@Override
			protected JButton createIncreaseButton(int orientation) {
				return noButton();
			}

			@Override
			protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
				g.setColor(backgroundColor);
				g.fillRect(r.x, r.y, r.width, r.height);
			}

			@Override
			protected void paintThumb(Graphics g, JComponent c, Rectangle r) {
				// An empty thumb rectangle is skipped. Otherwise the thumb is one plain filled
				// rectangle with no rounding or border.
				if (r.isEmpty()) {
					return;
				}
				g.setColor(mainColor);
				g.fillRect(r.x, r.y, r.width, r.height);
			}

			private JButton noButton() {
				JButton b = new JButton();
				// Zero preferred, minimum and maximum sizes leave the buttons no room in the
				// layout, while the UI still receives real, non-null buttons.
				b.setPreferredSize(new Dimension(0, 0));
				b.setMinimumSize(new Dimension(0, 0));
				b.setMaximumSize(new Dimension(0, 0));
				return b;
			}
		});
		setOpaque(true);
		setBackground(backgroundColor);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// For a vertical bar whose base preferred size is 17 by 48 and thickness is 8, the result
		// is 8 by 48. A horizontal bar keeps its width and takes the thickness as its height.
		return getOrientation() == VERTICAL ? new Dimension(thickness, d.height) : new Dimension(d.width, thickness);
	}
}
