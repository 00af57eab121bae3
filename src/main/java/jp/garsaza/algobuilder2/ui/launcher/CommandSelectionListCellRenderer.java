/*
 * Renders command choices as centered labels in the configured background and main colors,
 * inverting the pair for the selected row and showing each element's name.
 */
package jp.garsaza.algobuilder2.ui.launcher;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

public class CommandSelectionListCellRenderer extends BasicComboBoxRenderer {

	public CommandSelectionListCellRenderer() {
		super();
		this.setBackground(UIConfiguration.getBackgroundColor());
		this.setForeground(UIConfiguration.getMainColor());
		this.setOpaque( true );
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * The returned label sets its own colors below, so the inversion depends only on isSelected.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
		list.setSelectionBackground(UIConfiguration.getBackgroundColor());
		list.setSelectionForeground(UIConfiguration.getMainColor());

		if (isSelected) {
			this.setBackground(UIConfiguration.getMainColor());
			this.setForeground(UIConfiguration.getBackgroundColor());
		}
		else {
			this.setBackground(UIConfiguration.getBackgroundColor());
			this.setForeground(UIConfiguration.getMainColor());
		}
		// Set the text.
		if(value != null) {
			setText(((CommandSelectionElement) value).getName());
		}
		return this;
	}
}
