package jp.garsaza.garuda.panther.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Semi-transparent overlay that shows a progress message with animated dots. It swallows mouse
 * clicks while it is shown.
 */
public class TextProgressPanel extends JPanel
{
	private String displayText;
	private int dotCounter = 0;
	private JLabel lblProgresstext;
	private boolean animationRunning = false;
	private volatile int animationGeneration = 0;
	
	public TextProgressPanel()
	{
		this.setOpaque(false); // Make the panel transparent
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {450, 0};
		// getHeight() is still 0 while the constructor runs, so both rows start at 0 height and
		// the equal row weights split the space between them.
		gridBagLayout.rowHeights = new int[] {getHeight()/2, getHeight()/2, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
		
		// Add the label for the icon
		JLabel iconLabel = new JLabel("");
		GridBagConstraints gbc_iconLabel = new GridBagConstraints();
		gbc_iconLabel.anchor = GridBagConstraints.SOUTH;
		gbc_iconLabel.insets = new Insets(0, 0, 5, 0);
		gbc_iconLabel.gridx = 0;
		gbc_iconLabel.gridy = 0;
		add(iconLabel, gbc_iconLabel);
		
		// Add the label for the text
		lblProgresstext = new JLabel("ProgressText");
		lblProgresstext.setHorizontalAlignment(SwingConstants.CENTER);
		lblProgresstext.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblProgresstext.setForeground(new Color(0, 85, 167));

		GridBagConstraints gbc_lblProgresstext = new GridBagConstraints();
		gbc_lblProgresstext.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblProgresstext.anchor = GridBagConstraints.NORTH;
		gbc_lblProgresstext.gridx = 0;
		gbc_lblProgresstext.gridy = 1;
		add(lblProgresstext, gbc_lblProgresstext);
		
		this.addMouseListener(new MouseAdapter()
		{
			// Stop the mouse click events
			public void mouseClicked(MouseEvent e)
			{
				e.consume();
			}
		});
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// This grey fill at 0.65 alpha is painted over the whole panel after the normal painting.
		// Because the panel is not opaque, whatever lies beneath still shows through.
		g.setColor(new Color(0.9f, 0.9f, 0.9f, 0.65f));
		g.fillRect(0, 0, this.getSize().width, this.getSize().height);
	}

	// Just set the text for the text label
	public void setDisplayText(final String textToDisplay)
	{
		lblProgresstext.setText(textToDisplay);
		displayText = textToDisplay;
	}
	
	// Animation which shows a moving dots on the end of the text
	public void startAnimation(final String textToDisplay)
	{
		lblProgresstext.setText(textToDisplay);
		displayText = textToDisplay;
		// The worker thread polls this flag. After stopAnimation clears it, the loop exits only
		// after the current 333 ms sleep. The thread then resets the counter and hides the panel,
		// unless a newer animation has started meanwhile.
		final int myGeneration;
		synchronized(this)
		{
			myGeneration = ++animationGeneration;
			animationRunning = true;
			this.setVisible(true);
		}
		
		new Thread()
		{
			public void run()
			{
				while(animationRunning && animationGeneration == myGeneration)
				{
					StringBuilder strBuilder = new StringBuilder();

			        // Each frame pads the text with dotCounter spaces in front and dotCounter dots
			        // behind, so it stays centred. The counter runs 0, 1, 2, 3 and back to 0,
			        // which makes a full cycle of four frames take about 1.3 s.
			        for(int i = 0; i < dotCounter; i++)
			        {
			            strBuilder.append(" ");
			        }
			        strBuilder.append(displayText);
			        
			        for(int i = 0; i < dotCounter; i++)
			        {
			            strBuilder.append(".");
			        }
			        
			        dotCounter++;
			        
			        lblProgresstext.setText(strBuilder.toString());
					
					try
					{
						Thread.sleep(333);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}

	                if(dotCounter>3)
	                {
	                	dotCounter = 0;
	                }
				}
				
				synchronized(TextProgressPanel.this)
				{
					if(animationGeneration == myGeneration)
					{
						dotCounter = 0;
						TextProgressPanel.this.setVisible(false);
					}
				}
			}
		}.start();
	}
	
	/**
	 * This only signals the loop to stop; the animation thread itself hides the panel.
	 */
	public void stopAnimation()
	{
		animationRunning = false;
	}
}
