package jp.garsaza.algobuilder2.ui.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

/**
 * THis component is a simple toggle button with two labels to select between two options
 * 
 *
 */
public class ToggleButton extends JPanel{
	/**
	 * Side ids. getSelection returns one of these, and disableSide ignores any other value.
	 */
	public static final int LEFT_SIDE=1;
	public static final int RIGHT_SIDE=0;
	
	/**
	 * Starts on the left, which matches the selected colours initElements gives the left label.
	 */
	private int selection=LEFT_SIDE;
	
	private Color backgroundColor=Color.white;
	private Color mainColor=Color.black;
	private Color hoverColor=Color.lightGray;

	private JLabel leftButton;
	private JLabel rightButton;
	
	private static final Font FONT=new Font("Arial", Font.BOLD, 14);

	public ToggleButton()
	{
		initElements();
	}
	
	/**
	 * varaible constructor for setting componet properties at startup
	 * @param leftText
	 * @param rightText
	 * @param mainColor
	 * @param backgroundColor
	 * @param hoverColor
	 */
	public ToggleButton(String leftText,String rightText,Color mainColor,Color backgroundColor,Color hoverColor)
	{
		this.backgroundColor=backgroundColor;
		this.mainColor=mainColor;
		this.hoverColor=hoverColor;
		
		// The labels are created inside initElements, so their texts can only be set after it
		// runs. The colour fields must be assigned before it, because it reads them.
		initElements();
		
		leftButton.setText(leftText);
		rightButton.setText(rightText);
	}
	
	/**
	 * Initial function called to create this component
	 */
	private void initElements()
	{
		this.setBackground(backgroundColor);
		// The panel has no left edge of its own. Each label draws its own left line, so the
		// outline closes without a doubled edge.
		this.setBorder(new MatteBorder(1, 0, 1, 1,mainColor));
		// Zero rows with two columns places the two labels side by side in equal halves.
		this.setLayout(new GridLayout(0, 2, 0, 0));

		leftButton=new JLabel("Left");
		leftButton.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent event) {
				
				selectLeft();
				
			}
			
			@Override
			public void mouseEntered(MouseEvent event) {
				
				if(selection!=LEFT_SIDE&&!rightButton.isEnabled())
				leftButton.setBackground(hoverColor);
				
			}
			
			@Override
			public void mouseExited(MouseEvent event) {

				if(selection!=LEFT_SIDE&&!rightButton.isEnabled())
					leftButton.setBackground(backgroundColor);
				
			}
			
		});
		// A JLabel paints no background unless it is opaque, so the selection and hover fills
		// depend on this.
		leftButton.setOpaque(true);
		leftButton.setBorder(new MatteBorder(0, 1, 0, 0, mainColor));
		leftButton.setFont(FONT);
		// The left side starts in the selected look, with main and background colours swapped.
		leftButton.setForeground(backgroundColor);
		leftButton.setBackground(mainColor);
		leftButton.setHorizontalAlignment(SwingConstants.CENTER);
		this.add(leftButton);
		
		rightButton=new JLabel("Right");
		rightButton.setAlignmentX(RIGHT_ALIGNMENT);
		// No foreground is set for the right label here, so it keeps the default label colour
		// until selectLeft or selectRight sets one.
		rightButton.setBackground(backgroundColor);
		
		
		rightButton.addMouseListener(new MouseAdapter() {
			

			@Override
			public void mouseClicked(MouseEvent event) {

				selectRight();
				
			}
			
			@Override
			public void mouseEntered(MouseEvent event) {

				if(selection!=RIGHT_SIDE&&!leftButton.isEnabled())
				{
					rightButton.setBackground(hoverColor);
					// The panel background changes together with the label so the area around the
					// label matches its fill.
					setBackground(hoverColor);
				}
				
			}
			
			@Override
			public void mouseExited(MouseEvent event) {
			
				if(selection!=RIGHT_SIDE&&rightButton.isEnabled())
				{
					rightButton.setBackground(backgroundColor);
					setBackground(backgroundColor);
				}
			}
			
		});
		rightButton.setOpaque(true);
		rightButton.setBorder(new MatteBorder(0, 1, 0, 0, mainColor));
		rightButton.setFont(FONT);
		rightButton.setHorizontalAlignment(SwingConstants.CENTER);
		
		this.add(rightButton);
		
	}

	/**
	 * 
	 * @return which side is currently selected
	 */
	public int getSelection()
	{
		return this.selection;
	}
	
	/**
	 * Called when the left side of this component is clicked
	 */
	public void selectLeft()
	{
		// Does nothing if the left side is already selected or is disabled, so a disabled side
		// cannot be chosen by a click or by a call.
		if(selection!=LEFT_SIDE&&leftButton.isEnabled())
		{
			leftButton.setForeground(backgroundColor);
			leftButton.setBackground(mainColor);
			rightButton.setBackground(backgroundColor);
			rightButton.setForeground(mainColor);
			setBackground(backgroundColor);
			selection=LEFT_SIDE;
		}
	}

	/**
	 * called when the right side of this component is clicked
	 */
	public void selectRight()
	{
		if(selection!=RIGHT_SIDE&&rightButton.isEnabled())
		{
			leftButton.setForeground(mainColor);
			leftButton.setBackground(backgroundColor);
			rightButton.setBackground(mainColor);
			rightButton.setForeground(backgroundColor);
			// The panel background follows the right label's fill, as in the hover handlers.
			setBackground(mainColor);
			selection=RIGHT_SIDE;
		}
	}
	
	/**
	 * call to disable any side of this component by it's id
	 * @param side
	 */
	public void disableSide(int side)
	{
		// Any value other than LEFT_SIDE or RIGHT_SIDE leaves the component unchanged.
		if(side==LEFT_SIDE)
		{
			// Both sides are enabled first so the select call passes its enabled check. The
			// requested side is disabled only after the other side has been selected.
			enableAll();
			selectRight();
			rightButton.setEnabled(true);
			leftButton.setEnabled(false);
		}
		else if(side==RIGHT_SIDE)
		{
			enableAll();
			selectLeft();
			rightButton.setEnabled(false);
			leftButton.setEnabled(true);
		}
	}
	
	/**
	 * Ensures that both sides of the componet are enabled
	 */
	public void enableAll()
	{
		leftButton.setEnabled(true);
		rightButton.setEnabled(true);
	}
}
