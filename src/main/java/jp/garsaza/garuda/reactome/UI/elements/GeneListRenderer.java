package jp.garsaza.garuda.reactome.UI.elements;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Row of the gene list: the gene name in the gadget's colours, grey when selected.
 */
public class GeneListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The super call sets the text from value. The border and colours set after it override
		// its defaults, including the focus border.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		setForeground(Constants.FONT_COLOR);
		setBackground(isSelected ? Constants.SELECTION_COLOR : Constants.BACKGROUND);
		return this;
	}
}
