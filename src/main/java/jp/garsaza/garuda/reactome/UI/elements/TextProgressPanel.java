/*
 * Translucent overlay with a centered status label that animates trailing dots while work runs.
 * startAnimation shows the panel and starts a thread that redraws the text every 333 ms until
 * stopAnimation clears the flag or a newer startAnimation raises the generation. Only the thread
 * of the current generation hides the panel when it ends.
 */
package jp.garsaza.garuda.reactome.UI.elements;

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

public class TextProgressPanel extends JPanel {
	private String displayText;
	private int dotCounter = 0;
	private JLabel lblProgresstext;
	private boolean animationRunning = false;
	/**
	 * Raised by each startAnimation; a thread stops once this differs from the value it started
	 * with.
	 */
	private volatile int animationGeneration = 0;

	public TextProgressPanel() {
		setOpaque(false);

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {450, 0};
		// getHeight() is 0 while the constructor runs, so both of these row heights start at 0.
		gridBagLayout.rowHeights = new int[] {getHeight()/2,getHeight()/2, 0, 0};
		gridBagLayout.columnWeights = new double[] {1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {1.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JLabel iconLabel = new JLabel("");
		GridBagConstraints gbc_iconLabel = new GridBagConstraints();
		gbc_iconLabel.anchor = GridBagConstraints.SOUTH;
		gbc_iconLabel.insets = new Insets(0, 0, 5, 0);
		gbc_iconLabel.gridx = 0;
		gbc_iconLabel.gridy = 0;
		add(iconLabel, gbc_iconLabel);
		
		this.lblProgresstext = new JLabel("ProgressText");
		lblProgresstext.setForeground(Constants.FOREGROUND);
		lblProgresstext.setHorizontalAlignment(SwingConstants.CENTER);
		lblProgresstext.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_lblProgresstext = new GridBagConstraints();
		gbc_lblProgresstext.insets = new Insets(0, 0, 5, 0);
		gbc_lblProgresstext.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblProgresstext.anchor = GridBagConstraints.NORTH;
		gbc_lblProgresstext.gridx = 0;
		gbc_lblProgresstext.gridy = 1;
		add(lblProgresstext, gbc_lblProgresstext);
		
		
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				evt.consume();
			}		 
		});
		
	}

	//draw translucent overlay
	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		//draw transparent Color
		g.setColor(new Color(0.9f,0.9f,0.9f,0.65f));
		g.fillRect(0, 0, getSize().width, getSize().height);

	}
	
	
	public void setDisplayText(String textToDisplay){
		
		lblProgresstext.setText(textToDisplay);
		displayText = textToDisplay;
	}
	
	public void startAnimation(String textToDisplay){
			
		lblProgresstext.setText(textToDisplay);
		displayText = textToDisplay;
		final int myGeneration;
		// Shares the lock with the thread's exit block, so an old thread finishing at the same
		// moment cannot hide the panel after this start made it visible.
		synchronized (this) {
			myGeneration = ++animationGeneration;
			animationRunning = true;
			setVisible(true);
		}
		new Thread(){
			
			@Override
			public void run() {
				
				while (animationRunning && animationGeneration == myGeneration) {
	
					StringBuilder strBuilder = new StringBuilder();
					// Leading spaces match the trailing dots to keep the centered text steady:
					// with dotCounter 2 and the text Loading, the label reads two spaces, Loading,
					// two dots; the count runs 0 to 3 and then wraps.
					for (int a = 0; a < dotCounter; a++) {
						strBuilder.append(" ");
					}
					strBuilder.append(displayText);
					for (int a = 0; a < dotCounter; a++) {
						strBuilder.append(".");
					}
					dotCounter++;
					lblProgresstext.setText(strBuilder.toString());
					try {
						sleep(333);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (dotCounter > 3) {
						dotCounter=0;
					}
	
				}
				
				synchronized (TextProgressPanel.this) {
					if (animationGeneration == myGeneration) {
						dotCounter=0;
						setVisible(false);
					}
				}
 				
			}
		}.start();
	
	}
	
	/**
	 * Hides at once; the thread sees the cleared flag within one 333 ms tick and exits.
	 */
	public void stopAnimation(){
		animationRunning = false;
		setVisible(false);
		
	}

	public boolean isRunning() {
		return animationRunning;
	}

}
