/*
 * Swing list cell renderer that draws each Gadget as its name beside an icon, returning the same
 * panel for every cell. Each call restyles that panel for the given row: a bottom divider on every
 * row but the last, inverted colours when the row is selected, and the gadget's icon file scaled
 * to 24x24 or a bundled default icon.
 */
package jp.garsaza.garuda.client.backend.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.platform.commons.Gadget;

/**
 * 
 * This class renders the compatible Gadgets list in the GUI. 
 * 
 */

public class GadgetsListItemRendered extends JPanel implements ListCellRenderer {

	private JLabel textLabel;
	private JLabel iconLabel;
	
	public GadgetsListItemRendered() {
		initComponents();
	}
	
	private void initComponents(){
		setBackground(GarudaControlPanel.PANEL_BGROUND);
		
		textLabel = new JLabel("");
		textLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		textLabel.setForeground(GarudaControlPanel.GARUDA_BLUE);
		setLayout(new BorderLayout(0, 0));
		add(textLabel, BorderLayout.CENTER);
		
		iconLabel = new JLabel("");
		iconLabel.setIcon(new ImageIcon(GadgetsListItemRendered.class.getResource("/images/defaultGarudaIcon.png")));
		// The fully transparent matte border adds 5 pixels of space on each side of the icon.
		iconLabel.setBorder(new MatteBorder(1, 5, 1, 5, new Color(0.0F, 0.0F, 0.0F, 0.0F)));
		add(iconLabel, BorderLayout.WEST);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		
		textLabel.setText(((Gadget) value).getName());
		
		// The cast requires the list's model to be a DefaultListModel. With 3 items, rows 0 and 1
		// get the 1-pixel blue bottom line and row 2 gets none.
		if (index != ((DefaultListModel) list.getModel()).getSize() - 1) {
			setBorder(new MatteBorder(0, 0, 1, 0, GarudaControlPanel.GARUDA_BLUE));
		} else {
			setBorder(BorderFactory.createEmptyBorder());
		}

		// Both branches set both colours because the one panel is reused for the next row and
		// would otherwise keep the previous row's colours.
		if(isSelected) {
			textLabel.setForeground(GarudaControlPanel.PANEL_BGROUND);
			setBackground(GarudaControlPanel.GARUDA_BLUE);
		} else {
			textLabel.setForeground(GarudaControlPanel.GARUDA_BLUE);
			setBackground(GarudaControlPanel.PANEL_BGROUND);
		}
		
		textLabel.setText(((Gadget) value).getName());
		// The icon file is read from disk and scaled to 24x24 on each render call. A read failure
		// is only printed, and the default icon remains.
		iconLabel.setIcon(new ImageIcon(GadgetsListItemRendered.class.getResource("/images/defaultGarudaIcon.png")));
		// A null or nonexistent path skips the read and leaves the default icon set just above.
		if (((Gadget) value).getIconPath() != null && new File(((Gadget) value).getIconPath()).exists()){
			try {
				Image source = ImageIO.read(new File(((Gadget) value).getIconPath()));
				if (source != null) {
					iconLabel.setIcon(new ImageIcon(source.getScaledInstance(24, 24, Image.SCALE_SMOOTH)));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return this;
	}
}
