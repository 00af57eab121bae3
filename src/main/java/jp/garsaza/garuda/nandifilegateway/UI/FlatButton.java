/*
 * Makes a JLabel act as a flat button: opaque, centred, with a one-pixel border in the foreground
 * colour, and with its two colours swapped while the mouse is over it. Callers add their own click
 * listeners.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Label styled as a flat button with a thin border that swaps its colours on hover.
 * 
 *
 */
public class FlatButton extends JLabel{
	
	/**
	 * Kept so the hover listener can swap the two colours and then restore them.
	 */
	private Color foreGroundColor,backGroundColor;
	
	public FlatButton(String text,Color foreGroundColor,Color backgroundColor)
	{
		this.foreGroundColor=foreGroundColor;
		this.backGroundColor=backgroundColor;
		setText(text);
		initButton();
	}
	
	private void initButton()
	{
		//Init Attributes here
		this.setOpaque(true);
		this.setBorder(new LineBorder(foreGroundColor, 1));
		this.setBackground(backGroundColor);
		this.setForeground(foreGroundColor);
		this.setFont(new Font("Arial", Font.BOLD, 15));
		this.setHorizontalAlignment(SwingConstants.CENTER);
		
		this.addMouseListener(new MouseAdapter() { 
			
			public void mouseEntered(MouseEvent evt)
			{	
				// The border keeps the original foreground colour, so on hover it matches the new
				// background.
				setBackground(foreGroundColor);
				setForeground(backGroundColor);
			}
			
		    public void mouseExited(java.awt.event.MouseEvent evt) 
			{     
				setBackground(backGroundColor);
		    	setForeground(foreGroundColor);
		    }  });


	}
	
}
