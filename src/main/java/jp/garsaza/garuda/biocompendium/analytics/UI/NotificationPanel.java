/*
 * Shows a one-line status message and an optional indeterminate progress bar inside a collapsible
 * pane, and can collapse itself after a delay. setMessage and startProgressBar expand the pane,
 * while stopProgressBar collapses it. The timer field holds the one pending close timer:
 * startProgressBar, stopProgressBar and getNewCloseTimer each cancel it first, so a newer call
 * always overrides an older countdown.
 */
package jp.garsaza.garuda.biocompendium.analytics.UI;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXCollapsiblePane;

public class NotificationPanel extends JXCollapsiblePane{
	
	private JLabel messageLabel;
	private Color mainColor, backgroundColor;
	private JProgressBar progressBar;
	/**
	 * A cancelled java.util.Timer accepts no new tasks, so getNewCloseTimer puts a fresh Timer in
	 * this field instead of scheduling on the old one.
	 */
	private Timer timer = new Timer("Close"); 
	
	public NotificationPanel(Color mainColor, Color backgroundColor) {
		this.mainColor = mainColor;
		this.backgroundColor = backgroundColor;
		
		//Will not start hidden
		setCollapsed(false);
		initComponents();
	}

	private void initComponents() {
		getContentPane().setBackground(backgroundColor);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// The label sits in column 0, and column 1 is at least 133 pixels wide so the bar has room
		// when it is shown.
		gridBagLayout.columnWidths = new int[]{0, 133, 0};
		gridBagLayout.rowHeights = new int[]{0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		messageLabel = new JLabel("");
		messageLabel.setForeground(mainColor);
		messageLabel.setBackground(backgroundColor);
		GridBagConstraints gbc_messageLabel = new GridBagConstraints();
		gbc_messageLabel.insets = new Insets(5, 5, 5, 5);
		gbc_messageLabel.gridx = 0;
		gbc_messageLabel.gridy = 0;
		getContentPane().add(messageLabel, gbc_messageLabel);
		
		progressBar = new JProgressBar();
		progressBar.setVisible(false);
		GridBagConstraints gbc_progressBar = new GridBagConstraints();
		gbc_progressBar.insets = new Insets(5, 20, 5, 0);
		gbc_progressBar.gridx = 1;
		gbc_progressBar.gridy = 0;
		getContentPane().add(progressBar, gbc_progressBar);
		
	}
	
	/**
	 * Only the text and the bar change here; no close is scheduled, so the pane stays open until
	 * stopProgressBar or a close timer runs.
	 */
	public void setMessage(String message){
		progressBar.setVisible(false);
		messageLabel.setText(message);
		
		setCollapsed(false);
	}
	
	public void updateMessage(String message){
		messageLabel.setText(message);
	}
	
	/**
	 * Cancelling first stops an earlier close countdown from collapsing the pane while this
	 * progress is still running.
	 */
	public void startProgressBar(String message){
		timer.cancel();
		timer.purge();
		messageLabel.setText(message);
		progressBar.setVisible(true);
		progressBar.setIndeterminate(true);
		
		setCollapsed(false);
	}
	
	public void stopProgressBar(){
		timer.cancel();
		timer.purge();
		progressBar.setIndeterminate(false);
		progressBar.setVisible(false);
		
		setCollapsed(true);
	}

	/**
	 * The task first runs after 2500 ms. That run calls stopProgressBar, which cancels this same
	 * timer, so the 2000 ms repeat never takes effect. Exceptions from cancelling the previous
	 * timer are ignored.
	 */
	public Timer getNewCloseTimer(){
		try {
			timer.cancel();
			timer.purge();
		} catch (IllegalStateException e) {}
		catch(NullPointerException npe){}
		final Timer closeTimer = timer = new Timer("Close");
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Runs on the timer's own thread, so the panel is changed on the Swing event thread,
				// and only while no newer timer has replaced this one.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (timer == closeTimer) {
							stopProgressBar();
						}
					}
				});
				
			}
		}, 2500, 2000);
		return timer;
		
	}
}
