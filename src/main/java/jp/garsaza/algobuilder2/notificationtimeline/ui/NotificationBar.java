/*
 * Shows one notification at a time in a single-row panel, with a history icon label to its right.
 * addNotificationTimeLineElement hands the element to the tracker, shows its message and colours
 * it by status, then starts or restarts a 5-second Swing timer. The timer's action blanks the
 * message and restores the main colour. The history label starts hidden; hovering it changes its
 * border colour and clicking it calls showAllHistory.
 */
package jp.garsaza.algobuilder2.notificationtimeline.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import jp.garsaza.algobuilder2.notificationtimeline.AlgoBuilderNotificationTimelineTracker;
import jp.garsaza.algobuilder2.notificationtimeline.NotificationTimelineElement;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

/**
 * The Class NotificationBar.
 */
public class NotificationBar extends JPanel {

	/** The timeline tracker. */
	private AlgoBuilderNotificationTimelineTracker timelineTracker = new AlgoBuilderNotificationTimelineTracker();

	/** The message label. */
	private JLabel messageLabel;

	/** The history label. */
	private JLabel historyLabel;

	/** Timer timing out messages. */
	private Timer timer = new Timer(5000, new ActionListener() {
		// A Swing timer repeats by default, so this runs every 5000 ms while the timer is running,
		// not just once per message.
		@Override
		public void actionPerformed(ActionEvent event) {

			// The Swing timer fires on the event dispatch thread, so the label can be changed here
			// directly.
			messageLabel.setText("");
			// Resets the colour so that a cleared red error does not tint the next INFO message.
			messageLabel.setForeground(UIConfiguration.getMainColor());
		}
	});

	/**
	 * Instantiates a new notification bar.
	 */
	public NotificationBar() {
		initElements();
	}

	/**
	 * Inits the elements.
	 */
	private void initElements() {
		
		setBackground(UIConfiguration.getBackgroundColor());
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 has weight 1.0, so it takes all extra width; the message stretches and the icon
		// keeps its preferred width at the right edge. Row 0 is at least 36 pixels tall.
		gridBagLayout.columnWidths = new int[] { 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 36, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		messageLabel = new JLabel("");
		messageLabel.setFont(new Font("Arial", Font.PLAIN, 14));
		GridBagConstraints gbc_messageLabel = new GridBagConstraints();
		gbc_messageLabel.fill = GridBagConstraints.VERTICAL;
		gbc_messageLabel.anchor = GridBagConstraints.WEST;
		gbc_messageLabel.insets = new Insets(0, 10, 0, 5);
		gbc_messageLabel.gridx = 0;
		gbc_messageLabel.gridy = 0;
		add(messageLabel, gbc_messageLabel);

		historyLabel = new JLabel("");
		historyLabel.setVisible(false);
		// A one-pixel border in the background colour is invisible but takes the same space as the
		// hover border, so hovering does not shift the layout.
		historyLabel.setBorder(BorderFactory.createLineBorder(getBackground()));
		historyLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent e) {
				historyLabel.setBorder(BorderFactory.createLineBorder(getBackground()));

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				historyLabel.setBorder(BorderFactory.createLineBorder(UIConfiguration
						.getMainColor()));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				showAllHistory();
			}
		});
		historyLabel.setIcon(new ImageIcon(NotificationBar.class
				.getResource("/Icons/listing.png")));
		GridBagConstraints gbc_historyLabel = new GridBagConstraints();
		gbc_historyLabel.fill = GridBagConstraints.VERTICAL;
		gbc_historyLabel.insets = new Insets(3, 0, 3, 0);
		gbc_historyLabel.gridx = 1;
		gbc_historyLabel.gridy = 0;
		add(historyLabel, gbc_historyLabel);
		
	}

	/**
	 * Show all history.
	 */
	public void showAllHistory() {
	}

	/**
	 * Adds the notification time line element.
	 * Timeout is 5 seconds. If another message apperars, it replaces current
	 * message and the timer is resetted.
	 *
	 * @param timelineElement
	 *            the timeline element
	 */
	public void addNotificationTimeLineElement(NotificationTimelineElement timelineElement) {
		timelineTracker.addTimeLineElement(timelineElement);
		messageLabel.setText(timelineElement.getMessage());
		// Only ERROR turns the text red; any other status uses the main colour.
		if (timelineElement.getStatus() == NotificationTimelineElement.TIMELINE_MESSAGE_STATUS.ERROR) {
			messageLabel.setForeground(Color.red);
		} else {
			// Make textcolor normal
			messageLabel.setForeground(UIConfiguration.getMainColor());
		}
		
		// Restarting gives each new message the full 5 seconds. For example, with an ERROR at 0 s
		// and an INFO at 3 s, the INFO text is cleared at 8 s.
		if (timer.isRunning())
			timer.restart();
		else
			timer.start();
		
	}

}
