/*
 * A bordered, opaque label that serves as a flat button and swaps its two colors while the mouse
 * is over it. The constructor stores the foreground and background colors before calling
 * initButton, because both the initial styling and the hover listener read those fields. The
 * listener restores the stored colors on exit, so the label returns to its starting look.
 */
package jp.garsaza.garuda.panther.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

/**
 * A clickable label that reverses colors on rollover.
 *
 */
@SuppressWarnings("serial")
public class FlatButton
  extends JLabel
{
  private Color foreGroundColor;
  private Color backGroundColor;
  
  public FlatButton(String text, Color foreGroundColor, Color backgroundColor)
  {
    this.foreGroundColor = foreGroundColor;
    this.backGroundColor = backgroundColor;
    setText(text);
    initButton();
  }
  
  private void initButton()
  {
    setOpaque(true);
    setBorder(new LineBorder(this.foreGroundColor, 1));
    setBackground(this.backGroundColor);
    setForeground(this.foreGroundColor);
    // Style 1 is Font.BOLD, so the text is bold Arial at size 15.
    setFont(new Font("Arial", 1, 15));
    // Alignment 0 is SwingConstants.CENTER, so the text is centered horizontally.
    setHorizontalAlignment(0);
    
    addMouseListener(new MouseAdapter()
    {
      public void mouseEntered(MouseEvent evt)
      {
        FlatButton.this.setBackground(FlatButton.this.foreGroundColor);
        FlatButton.this.setForeground(FlatButton.this.backGroundColor);
      }
      
      public void mouseExited(MouseEvent evt)
      {
        FlatButton.this.setBackground(FlatButton.this.backGroundColor);
        FlatButton.this.setForeground(FlatButton.this.foreGroundColor);
      }
    });
  }
}
