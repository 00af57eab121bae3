package jp.garsaza.garuda.biocompendium.analytics.UI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

/**
 * The renderer used by the JList for the side panel to make a single list entry look like the design<br>
 * 
 * 
 */
public class GeneListItemRendered extends JPanel implements ListCellRenderer {
	
	private JLabel textLabel;
	
	public GeneListItemRendered(){
		initComponents();
	}

	private void initComponents() {
		// A light blue line under each entry separates the list items.
		setBorder(new MatteBorder(0, 0, 1, 0, BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT));
		
		textLabel = new JLabel("");
		textLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		textLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		setLayout(new BorderLayout(0, 0));
		
		
		add(textLabel, BorderLayout.CENTER);
	}

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		
		
		//Custom cell rendering
			//selected color is different 
		if(isSelected)
			setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
		else
			setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		
		// Values must be Strings or null; anything else throws ClassCastException.
		textLabel.setText((String) value);
		
		
		// The same panel is reused for every entry, so both background and text are reset on each
		// call.
		return this;
	}

}
