/*
 * A reusable BasicScrollBarUI that holds the two colours passed to its constructor. The base class
 * calls the two create-button methods when it installs the arrow buttons, and calls the two paint
 * methods on every repaint. Both buttons come from the same zero-size factory. The thumb is
 * skipped when there is nothing to draw.
 */
package jp.garsaza.garuda.panther.UI.scrollbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Look of SolidScrollBarNoButtons: no arrow buttons, a solid thumb in the bar colour on a plain
 * track in the background colour.
 */
public class SolidScrollBarNoButtonsUI extends BasicScrollBarUI
{
	private Color barColor;
	private Color backgroundColor;

	public SolidScrollBarNoButtonsUI(Color barColor, Color backgroundColor)
	{
		this.barColor = barColor;
		this.backgroundColor = backgroundColor;
	}

	@Override
	protected JButton createDecreaseButton(int orientation)
	{
		return createZeroButton();
	}

	@Override
	protected JButton createIncreaseButton(int orientation)
	{
		return createZeroButton();
	}

	/**
	 * Preferred, minimum and maximum sizes are all set to 0x0, so no layout manager can stretch
	 * the button into visible space.
	 */
	private JButton createZeroButton()
	{
		JButton button = new JButton();
		Dimension zero = new Dimension(0, 0);
		button.setPreferredSize(zero);
		button.setMinimumSize(zero);
		button.setMaximumSize(zero);
		return button;
	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds)
	{
		g.setColor(backgroundColor);
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
	}

	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds)
	{
		// When the thumb rectangle is empty or the scroll bar is disabled, nothing is drawn here
		// and only the track colour shows.
		if (thumbBounds.isEmpty() || !scrollbar.isEnabled())
		{
			return;
		}
		g.setColor(barColor);
		g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
	}
}
