/*
 * Draws each LogItem in the event log on one reusable panel: the timestamp on the top row, the
 * sender icon, wrapped message and receiver icon in the middle row, and two hidden name labels
 * below. The layout is built once. getListCellRendererComponent copies the item's fields into
 * these components and returns the same panel for every row. The shown message is built from the
 * sender name, the message and the receiver name, so both names still appear while their own
 * labels stay hidden.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Renderer for gadgets event log
 * 
 *
 */
public class LoggerListItemRenderer extends JPanel implements ListCellRenderer {
	
	private JLabel timeStampLabel;
	private JLabel fromIconLabel;
	private JLabel fromNameLabel;
	private JTextArea messageLabel;
	private JLabel toIconLabel;
	private JLabel toNameLabel;
	
		public LoggerListItemRenderer()
	{
		initComponents();
	}

		private void initComponents()
		{
			// A 2-pixel light bottom line separates log entries.
			setBorder(new MatteBorder(0, 0, 2, 0, new Color(184, 207, 229)));
			GridBagLayout gridBagLayout = new GridBagLayout();
			// Columns 0 and 3 are 32 pixels wide for the two icons, and only column 1 takes extra
			// width.
			gridBagLayout.columnWidths = new int[]{32, 82, 129, 32, 0};
			gridBagLayout.rowHeights = new int[]{0, 0, 0, 0};
			gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
			gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
			setLayout(gridBagLayout);
			
			setBackground(DashboardUI.PANEL_BGROUND);

			timeStampLabel = new JLabel("timestamp");
			timeStampLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
			timeStampLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
			GridBagConstraints gbc_timeStampLabel = new GridBagConstraints();
			gbc_timeStampLabel.gridwidth = 2;
			gbc_timeStampLabel.insets = new Insets(3, 4, 5, 5);
			gbc_timeStampLabel.anchor = GridBagConstraints.NORTHWEST;
			gbc_timeStampLabel.gridx = 0;
			gbc_timeStampLabel.gridy = 0;
			add(timeStampLabel, gbc_timeStampLabel);

			fromIconLabel = new JLabel("");
			fromIconLabel.setBorder(new LineBorder(new Color(0, 0, 0)));

			GridBagConstraints gbc_fromIconLabel = new GridBagConstraints();
		
			gbc_fromIconLabel.anchor = GridBagConstraints.WEST;
			gbc_fromIconLabel.insets = new Insets(0, 4, 5, 5);
			gbc_fromIconLabel.gridx = 0;
			gbc_fromIconLabel.gridy = 1;
			add(fromIconLabel, gbc_fromIconLabel);

			 // A non-editable, word-wrapping text area is used instead of a label so that long
			 // messages wrap across lines.
			 messageLabel = new JTextArea("Message");
			 messageLabel.setLineWrap(true);
			 // The preferred height is fixed at 30 pixels whatever the text length, so extra
			 // wrapped lines do not make the row taller.
			 messageLabel.setPreferredSize(new Dimension(470, 30));
			 messageLabel.setWrapStyleWord(true);
			 messageLabel.setEditable(false);
			 messageLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
			 messageLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
			 GridBagConstraints gbc_messageLabel = new GridBagConstraints();
			 gbc_messageLabel.gridwidth = 2;
			 gbc_messageLabel.anchor = GridBagConstraints.NORTH;
			 gbc_messageLabel.fill = GridBagConstraints.HORIZONTAL;
			 gbc_messageLabel.insets = new Insets(0, 5, 0, 5);
			 gbc_messageLabel.gridx = 1;
			 gbc_messageLabel.gridy = 1;
			 add(messageLabel, gbc_messageLabel);

			toIconLabel = new JLabel();
			toIconLabel.setBorder(new LineBorder(new Color(0, 0, 0)));
			GridBagConstraints gbc_toIconLabel = new GridBagConstraints();
			gbc_toIconLabel.anchor = GridBagConstraints.EAST;
			gbc_toIconLabel.insets = new Insets(0, 0, 5, 10);
			gbc_toIconLabel.gridx = 3;
			gbc_toIconLabel.gridy = 1;
			add(toIconLabel, gbc_toIconLabel);

			fromNameLabel = new JLabel("fromName");
			// Hidden from the start. Its text is still updated for each row but never displayed.
			fromNameLabel.setVisible(false);
			fromNameLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
			fromNameLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
			GridBagConstraints gbc_fromNameLabel = new GridBagConstraints();
			gbc_fromNameLabel.anchor = GridBagConstraints.WEST;
			gbc_fromNameLabel.gridwidth = 2;
			gbc_fromNameLabel.fill = GridBagConstraints.VERTICAL;
			gbc_fromNameLabel.insets = new Insets(0, 4, 0, 5);
			gbc_fromNameLabel.gridx = 0;
			gbc_fromNameLabel.gridy = 2;
			add(fromNameLabel, gbc_fromNameLabel);

			toNameLabel = new JLabel("toName");
			toNameLabel.setVisible(false);
			toNameLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
			toNameLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
			GridBagConstraints gbc_toNameLabel = new GridBagConstraints();
			gbc_toNameLabel.anchor = GridBagConstraints.EAST;
			gbc_toNameLabel.gridwidth = 2;
			gbc_toNameLabel.fill = GridBagConstraints.VERTICAL;
			gbc_toNameLabel.insets = new Insets(0, 0, 0, 10);
			gbc_toNameLabel.gridx = 2;
			gbc_toNameLabel.gridy = 2;
			add(toNameLabel, gbc_toNameLabel);

		}


	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		
		// Values that are not LogItem throw ClassCastException.
		LogItem item =(LogItem)value;
		timeStampLabel.setText(item.getTimestamp());
		fromIconLabel.setIcon(item.getFromIcon());
		fromNameLabel.setText(item.getFromName());
		toIconLabel.setIcon(item.getToIcon());
		toNameLabel.setText(item.getToName());
		// String concatenation shows a null name or message as the text "null". For example,
		// "Sensor", "sent data to" and "Viewer" display as "Sensor sent data to Viewer".
		messageLabel.setText(item.getFromName()+" "+item.getMessage()+" "+item.getToName());
		// The single shared panel is returned for every row.
		return this;
	}

}
