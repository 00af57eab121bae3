/*
 * Makes a JLabel look like a flat button: opaque, with a one-pixel border in the foreground color
 * and bold, centered 15-point text. Hovering swaps the background and foreground colors, and
 * leaving restores them. It has no click behaviour of its own, so callers add their own mouse
 * listener.
 */
package jp.garsaza.platform.widget.percellome.GUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class FlatButton extends JLabel {
	private Color foreGroundColor;
	private Color backGroundColor;

	public FlatButton(String text, Color foreGroundColor, Color backgroundColor) {
		this.foreGroundColor = foreGroundColor;
		backGroundColor = backgroundColor;
		this.setText(text);
		this.initButton();
	}

	private void initButton() {
		this.setOpaque(true);
		this.setBorder(new LineBorder(this.foreGroundColor, 1));
		this.setBackground(this.backGroundColor);
		this.setForeground(this.foreGroundColor);
		this.setFont(new Font("Arial", Font.BOLD, 15));
		this.setHorizontalAlignment(SwingConstants.CENTER);
		this.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent e) {
				// The border keeps the foreground color, so while hovered it blends into the
				// filled background.
				FlatButton.this.setBackground(foreGroundColor);
				FlatButton.this.setForeground(backGroundColor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				FlatButton.this.setBackground(backGroundColor);
				FlatButton.this.setForeground(foreGroundColor);
			}

		});

	}

}
