/*
 * A label that looks like a flat button, with bold centred text and a one-pixel border in the
 * foreground colour over an opaque background, and the two colours swapped while the mouse is over
 * it.
 */
package jp.garsaza.garuda.cytoscape.install.UI;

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

	public FlatButton(String title, Color fcolor, Color bcolor){
		foreGroundColor = fcolor;
		backGroundColor = bcolor;
		setText(title);
		initButton();
	}
	
	private void initButton() {
		
		// JLabel is not opaque by default, and without this the background colour would never be
		// painted.
		this.setOpaque(true);
		this.setBorder(new LineBorder(this.foreGroundColor,1));
		this.setBackground(this.backGroundColor);
		this.setForeground(this.foreGroundColor);
		this.setFont(new Font("Arial", Font.BOLD, 15));
		this.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Swap the colours while the mouse hovers over the button
		this.addMouseListener(new MouseAdapter(){
			public void mouseEntered(MouseEvent evt){
				setBackground(foreGroundColor);
				setForeground(backGroundColor);
			}
			// Restores the colours given to the constructor, undoing the swap made on entry.
			public void mouseExited(MouseEvent evt){
				setBackground(backGroundColor);
				setForeground(foreGroundColor);
			}
		});
	}
}
