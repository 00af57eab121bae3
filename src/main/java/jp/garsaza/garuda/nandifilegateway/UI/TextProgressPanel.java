/*
 * Overlays a translucent grey panel with an icon and a centred label, and animates the label with
 * trailing dots while work runs. startAnimation shows the panel and starts a background thread
 * that redraws the label about three times a second. stopAnimation clears a flag, so that thread
 * ends and hides the panel. A generation counter lets a newer startAnimation take over: older
 * threads see the changed number, exit, and leave the panel's visibility alone.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * Displays some text with an icon and an animated progress indicator.
 *
 */
public class TextProgressPanel extends JPanel {

	private JLabel lblProgresstext;
	private String displayText;
	private boolean animationRunning = false;
	private int dotCounter = 0;
	/**
	 * Incremented by each startAnimation call; volatile so a running thread sees that a newer
	 * start has taken place.
	 */
	private volatile int animationGeneration = 0;
	
	/**
	 * Create the panel.
	 */
	public TextProgressPanel() {
		this.setOpaque(false);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{450, 0};
		// getHeight is 0 before the panel is sized, so both rows start at zero and their equal
		// weights split the height.
		gridBagLayout.rowHeights = new int[]{this.getHeight()/2, this.getHeight()/2, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JLabel iconLabel = new JLabel("");
		iconLabel.setIcon(new ImageIcon(TextProgressPanel.class .getResource("/images/DefIcon.png")));
		GridBagConstraints gbc_iconLabel = new GridBagConstraints();
		gbc_iconLabel.anchor = GridBagConstraints.SOUTH;
		gbc_iconLabel.insets = new Insets(0, 0, 5, 0);
		gbc_iconLabel.gridx = 0;
		gbc_iconLabel.gridy = 0;
		add(iconLabel, gbc_iconLabel);
		
		lblProgresstext = new JLabel("ProgressText");
		lblProgresstext.setHorizontalAlignment(SwingConstants.CENTER);
		lblProgresstext.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblProgresstext.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		GridBagConstraints gbc_lblProgresstext = new GridBagConstraints();
		gbc_lblProgresstext.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblProgresstext.anchor = GridBagConstraints.NORTH;
		gbc_lblProgresstext.gridx = 0;
		gbc_lblProgresstext.gridy = 1;
		add(lblProgresstext, gbc_lblProgresstext);
		
		//Prevent the panel from taking any user input
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				evt.consume();
			}
		});
	}
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// Fills the whole area with a 65% opaque light grey. Because the panel is not opaque,
		// whatever lies beneath shows through faintly.
		g.setColor(new Color(0.9f, 0.9f, 0.9f, 0.65f));
		g.fillRect(0,0, this.getSize().width, this.getSize().height);
	}
	
	/**
	 * Also changes the base text that a running animation draws on its next frame.
	 */
	public void setDisplayText(String textToDisplay){
		lblProgresstext.setText(textToDisplay);
		displayText = textToDisplay;
	}
	
	public void startAnimation(String textToDisplay){
		lblProgresstext.setText(textToDisplay);
		displayText = textToDisplay;
		final int myGeneration;
		synchronized(this){
			myGeneration = ++animationGeneration;
			animationRunning = true;
			this.setVisible(true);
		}
		Thread progressThread = new Thread(){
			@Override
			public void run(){
				while(animationRunning && animationGeneration == myGeneration){
					StringBuilder strBuilder = new StringBuilder();
					// For "Loading" the frames are "Loading", " Loading.", "  Loading..", "
					// Loading...", and then the counter restarts. Leading spaces equal the
					// trailing dots, so the text keeps roughly the same centre in the centred
					// label.
					for(int i =0 ; i < dotCounter ; i++)
						strBuilder.append(" ");
					strBuilder.append(displayText);
					for(int i =0 ; i < dotCounter ; i++)
						strBuilder.append(".");
					dotCounter++;
					lblProgresstext.setText(strBuilder.toString());
					try {
						Thread.sleep(333);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// After the three-dot frame the counter reaches 4 and restarts at 0.
					if(dotCounter > 3)
						dotCounter = 0;
				}
				synchronized(TextProgressPanel.this){
					// Only the thread of the latest start hides the panel; a superseded thread
					// exits without changing visibility.
					if(animationGeneration == myGeneration){
						dotCounter = 0;
						TextProgressPanel.this.setVisible(false);
					}
				}
			}
		};
		progressThread.start();
		
		
	}
	public void stopAnimation(){
		// Takes effect after the thread's current sleep, so the panel can stay visible for up to
		// about 333 ms.
		animationRunning = false;
	}
}
