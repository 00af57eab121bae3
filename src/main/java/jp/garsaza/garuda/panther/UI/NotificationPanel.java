package jp.garsaza.garuda.panther.UI;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * an animated collapsable panel that displays notification messages to the user.
 *
 */
@SuppressWarnings("serial")
public class NotificationPanel extends JXCollapsiblePane {

	private JLabel messageLabel;
	private Color mainColor;
	private Color backgroundColor;
	private JProgressBar progressBar;
	private Timer timer = new Timer("Close");
	private JLabel secondaryMessageLabel;

	public NotificationPanel(Color mainColor, Color backgroundColor) {
		
		this.mainColor = mainColor;
		this.backgroundColor = backgroundColor;
		
		initComponents();
		
	}
	
	private void initComponents () {
		getContentPane().setBackground(backgroundColor);
		
		// Moving the pointer out of the panel clears the message early, except while an
		// indeterminate progress run is going.
		addMouseListener(new MouseAdapter() {
			public void mouseExited (MouseEvent evt) {
				if (!progressBar.isIndeterminate()) stopProgressBar();
			}
		});
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 133, 0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		messageLabel = new JLabel("");
		messageLabel.setForeground(mainColor);
		messageLabel.setBackground(backgroundColor);
		GridBagConstraints gbc_messageLabel = new GridBagConstraints();
		gbc_messageLabel.insets = new Insets(5, 5, 0, 5);
		gbc_messageLabel.gridx = 0;
		gbc_messageLabel.gridy = 0;
		getContentPane().add(messageLabel,gbc_messageLabel);
		
		progressBar = new JProgressBar();
		progressBar.setVisible(false);
		GridBagConstraints gbc_progressBar = new GridBagConstraints();
		gbc_progressBar.insets = new Insets(5, 20, 0, 5);
		gbc_progressBar.gridx = 1;
		gbc_progressBar.gridy = 0;
		getContentPane().add(progressBar, gbc_progressBar);
		
		secondaryMessageLabel = new JLabel();
		secondaryMessageLabel.setForeground(mainColor);
		secondaryMessageLabel.setBackground(backgroundColor);
		GridBagConstraints gbc_secondaryMessageLabel = new GridBagConstraints();
		gbc_secondaryMessageLabel.insets = new Insets(0, 0, 0, 10);
		gbc_secondaryMessageLabel.anchor = GridBagConstraints.EAST;
		gbc_secondaryMessageLabel.gridx = 2;
		gbc_secondaryMessageLabel.gridy = 0;
		getContentPane().add(secondaryMessageLabel, gbc_secondaryMessageLabel);
	}
	
	/**
	 * Set a notification label's main message.
	 * @param message is the new message to be displayed
	 */
	public void setMessage (String message) {
		// A plain message hides the progress bar and restarts the close timer.
		progressBar.setVisible(false);
		messageLabel.setText(message);
		getNewCloseTimer();
	}
	
	/**
	 * Update the notification main message with a new message without resetting the timer.
	 * @param message the new message to be displayed
	 */
	public void updateMessage (String message) {
		// Leaves the timer and progress bar as they are, so a running progress message stays up.
		messageLabel.setText(message);
	}
	
	
	public void setSecondaryMessage (String secondaryMessage) {
		secondaryMessageLabel.setText(secondaryMessage);
		progressBar.setVisible(false);
		getNewCloseTimer();
	}
	
	public void clearSecondaryMessage () {
		secondaryMessageLabel.setText("");
	}
	
	/**
	 * In addition to setting the main message, this method sets the progress bar until stopProgress bar is called.
	 * @param message displays the notification until the progress bar is stopped.
	 */
	public void startProgressBar (String message) {
		//stop the timer so the message stays displayed until the progress bar is done
		timer.cancel();
		timer.purge();
		
		//sets the message and shows the progress bar
		messageLabel.setText(message);
		progressBar.setVisible(true);
		progressBar.setIndeterminate(true);

		setCollapsed(false);
		
	}
	
	/**
	 * Stops the progress bar and hides it.
	 */
	public void stopProgressBar () {
		
		// Cancelling here means a later message calls getNewCloseTimer(), since a cancelled Timer
		// cannot schedule tasks again.
		timer.cancel();
		timer.purge();		
		progressBar.setIndeterminate(false);
		progressBar.setVisible(false);
		messageLabel.setText(" ");
		
	}
	
	/**
	 * Gets a new close timer to hide the panel until the next notification comes along.
	 * @return a new instance of a timer.
	 */
	public Timer getNewCloseTimer () {
		try {
			timer.cancel();
			timer.purge();
		} catch (IllegalStateException e) {
		} catch (NullPointerException e) {
			//ignore.
		}
		
		// A cancelled Timer cannot be reused, so a new one is made each time.
		final Timer closeTimer = timer = new Timer("Close");
		timer.schedule(new TimerTask() {
			
			//timer close method, run on the Swing event thread; a newer timer, or a progress run
			//started since, keeps the panel as it is
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (timer == closeTimer && !progressBar.isVisible()) {
							stopProgressBar();
						}
					}
				});
			}
		}, 2500, 2000);
		
		return timer;
	}
}
