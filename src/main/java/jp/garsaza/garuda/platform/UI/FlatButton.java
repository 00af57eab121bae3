/*
 * Makes a label act as a flat button: opaque, centred bold text with a one-pixel border in the
 * foreground colour, and the two colours swap while the mouse is over it.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class FlatButton extends JLabel {
	/**
	 * Colours fixed at construction; mouse exit restores them, overriding any colours set on the
	 * label later.
	 */
	private Color foreGroundColor, backGroundColor;
	
	public FlatButton(String lblText, Color forColor, Color bckColor) {
		foreGroundColor = forColor;
		backGroundColor = bckColor;
		setText(lblText);
		initButton();
	}
	
	private void initButton() {
		setOpaque(true);
		setBorder(new LineBorder(foreGroundColor, 1));
		setBackground(backGroundColor);
		setForeground(foreGroundColor);
		setFont(new Font("Arial", Font.BOLD, 15));
		setHorizontalAlignment(SwingConstants.CENTER);
        
		// Entering and exiting each set both colours outright, so the hover look does not depend
		// on what the label showed before.
		addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
            	FlatButton.this.setBackground(foreGroundColor);
        		FlatButton.this.setForeground(backGroundColor);
            }
            
            @Override
            public void mouseExited(MouseEvent evt) {
            	FlatButton.this.setBackground(backGroundColor);
        		FlatButton.this.setForeground(foreGroundColor);
            }
        });	
	}
}
