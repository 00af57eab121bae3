/*
 * Renders each gene list entry as a panel with the entry's name in bold at the center and a
 * one-character status marker at the right edge. The labels are built once, and every call to
 * getListCellRendererComponent overwrites their text and the background, so the same panel is
 * painted for every row.
 */
package jp.garsaza.garuda.panther.UI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

/**
 * Yet another custom cell item rendered for the gene list
 */
@SuppressWarnings({"serial", "rawtypes"})
public class GeneListItemRendered extends JPanel implements ListCellRenderer {

	private JLabel textLabel;
	private JLabel statusLabel;
	
	public GeneListItemRendered () {
		initComponents();
	}
	

	private void initComponents () {

		//create new layout
		setBorder(new MatteBorder(0,0,1,0,PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT));
		textLabel = new JLabel("");
		textLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		textLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
		setLayout(new BorderLayout(0,0));
		add(textLabel, BorderLayout.CENTER);
		statusLabel = new JLabel();
		statusLabel.setText("...");
		statusLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		statusLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
		add(statusLabel, BorderLayout.EAST);
		
	}
	
	/**
	 * Returns the rendered component for an item in the gene list
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,	boolean cellHasFocus) {
		
		//set the colors
		if (isSelected) {
			// The panel's own background shows behind the labels, so the selection color fills the
			// whole row.
			setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
		} else {
			setBackground(PantherFramePanel.PANTHER_WHITE);
		}
		
		// The value must be a GeneListPanel.ListModelElement, or the cast throws. An unmatched
		// status leaves the marker from whichever row was rendered last, because this instance is
		// shared.
		switch (((GeneListPanel.ListModelElement) value).getStatus()) {
			case RESULTS_FOUND:
				statusLabel.setText("O");
				break;
			case NO_RESULTS:
				statusLabel.setText("X");
				break;
			case DOWNLOADING:
				statusLabel.setText("...");
				break;
			default:
				break;
		}
		textLabel.setText(((GeneListPanel.ListModelElement) value).getName());
		

		// Returning the same instance for every row works because the list paints each row before
		// asking for the next.
		return this;
	}

}
