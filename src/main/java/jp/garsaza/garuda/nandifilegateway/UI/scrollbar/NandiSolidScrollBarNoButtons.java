/*
 * The constructor fixes this bar's look by installing an anonymous BasicScrollBarUI on it. That UI
 * swaps both arrow buttons for zero-sized ones and paints the track and thumb as plain rectangles.
 * The two colours are the final parameters captured by the anonymous class, so they cannot be
 * changed after construction.
 */
package jp.garsaza.garuda.nandifilegateway.UI.scrollbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Flat scroll bar of the given orientation: a solid thumb of the bar colour on the background
 * colour, with no arrow buttons.
 */
public class NandiSolidScrollBarNoButtons extends JScrollBar {

	private static final int BAR_WIDTH = 8;

	public NandiSolidScrollBarNoButtons(final Color barColor, final Color backgroundColor, int orientation) {
		super(orientation);
		setBackground(backgroundColor);
		// Only the thickness is fixed, at 8 pixels across the bar. The length is left at 0, so the
		// surrounding layout decides it.
		setPreferredSize(orientation == VERTICAL ? new Dimension(BAR_WIDTH, 0) : new Dimension(0, BAR_WIDTH));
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
			protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
				g.setColor(backgroundColor);
				g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
			}

			@Override
			protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
				g.setColor(barColor);
				g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
			}

			// The base UI still needs a button object at each end. A zero preferred size keeps the
			// layout from giving that button any room.
			private JButton noButton() {
				JButton button = new JButton();
				button.setPreferredSize(new Dimension(0, 0));
				return button;
			}
		});
	}
}
