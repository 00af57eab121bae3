/*
 * Only what paintComponent draws is visible, because the constructor removes the button's border,
 * its content fill and its focus. paintComponent then repaints the button's full bounds on every
 * call.
 */
package jp.garsaza.garuda.nandifilegateway.UI.comboBox;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import jp.garsaza.garuda.nandifilegateway.UI.NandiFileGatewayFramePanel;

/**
 * Arrow button of the flat combo box: a white downward triangle on the blue of the box.
 */
public class FlatComboSimpleArrowButton extends JButton {

	public FlatComboSimpleArrowButton() {
		setBorder(BorderFactory.createEmptyBorder());
		setContentAreaFilled(false);
		setFocusable(false);
		setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(NandiFileGatewayFramePanel.GARUDA_BLUE);
		g.fillRect(0, 0, getWidth(), getHeight());
		// The triangle is a third of the button's shorter side. For a 24x18 button: size = 18/3 =
		// 6, x = (24-6)/2 = 9 and y = (18-3)/2 = 7. The top edge runs from x 9 to 15, and the tip
		// is at (12, 11).
		int size = Math.min(getWidth(), getHeight()) / 3;
		int x = (getWidth() - size) / 2;
		int y = (getHeight() - size / 2) / 2;
		g.setColor(NandiFileGatewayFramePanel.GARUDA_WHITE);
		g.fillPolygon(new int[] { x, x + size, x + size / 2 }, new int[] { y, y, y + size / 2 + 1 }, 3);
	}
}
