/*
 * Renders each combo box item with the base renderer's text, then replaces its colours. Unselected
 * items get the given foreground on the given background, and the selected item gets the two
 * colours swapped.
 */
package org.galnolin.ui.comboBox;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Item renderer of the GalnoLin combo box: items in the two colours, swapped for the selected
 * item.
 */
public class GalnoLinComboBoxItemRenderer extends BasicComboBoxRenderer {

	private static final long serialVersionUID = -4551587466712413338L;

	private final Color foreground;
	private final Color background;

	public GalnoLinComboBoxItemRenderer(Color foreground, Color background) {
		this.foreground = foreground;
		this.background = background;
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The base call comes first because it sets its own colours from the list's selection
		// state, and the two setters after it override them. The one renderer instance is returned
		// for every row.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setForeground(isSelected ? background : foreground);
		setBackground(isSelected ? foreground : background);
		return this;
	}
}
