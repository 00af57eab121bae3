/*
 * Renders each output element of a file list as a two-row cell with the same grid, fonts, border
 * and selection colors as the input renderer. When a file is assigned, both rows show its name;
 * otherwise the title is empty and the lower row reads "No File assigned". One panel instance is
 * reused for every cell, so each call resets the background and both texts before returning the
 * panel itself.
 */
package jp.garsaza.algobuilder2.ui.fileHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerOutputElement;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

public class OuputFileListRenderer extends JPanel implements ListCellRenderer<FileManagerOutputElement> {

	private JLabel titleLabel;
	private JLabel filenameLabel;
	/**
	 * Holds the panel's look-and-feel background as captured before the configured color replaces
	 * it.
	 */
	private Color defaultBackground;

	public OuputFileListRenderer() {
		initElements();
	}

	private void initElements() {
		// Set the panel's background color
		defaultBackground = getBackground();
		setBackground(UIConfiguration.getBackgroundColor());
		// Only a one-pixel bottom line in the main color separates consecutive cells.
		this.setBorder(new MatteBorder(0, 0, 1, 0, UIConfiguration.getMainColor()));

		GridBagLayout gridBagLayout = new GridBagLayout();
		// One stretching column holds two rows plus a zero-weight trailing row, the usual
		// Double.MIN_VALUE last slot.
		gridBagLayout.columnWidths = new int[] { 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		// Empty text gives this label no text height, so the title row collapses whenever no file
		// is assigned.
		titleLabel = new JLabel("");

		titleLabel.setForeground(UIConfiguration.getFontColor());
		titleLabel.setFont(new Font(UIConfiguration.getFontName(), Font.BOLD, 16));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		// WEST anchoring with a 15-pixel left inset keeps the title left-aligned and indented.
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.insets = new Insets(0, 15, 5, 10);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		add(titleLabel, gbc_lblNewLabel);

		filenameLabel = new JLabel("");
		filenameLabel.setForeground(UIConfiguration.getFontColor());
		filenameLabel.setFont(new Font(UIConfiguration.getFontName(), Font.PLAIN, 12));
		GridBagConstraints gbc_lblSubtitle = new GridBagConstraints();
		gbc_lblSubtitle.gridx = 0;
		gbc_lblSubtitle.gridy = 1;
		// With no anchor or insets, the lower label is centred in the column.
		add(filenameLabel, gbc_lblSubtitle);

	}

	@Override
	public Component getListCellRendererComponent(JList<? extends FileManagerOutputElement> list,
			FileManagerOutputElement value, int index, boolean isSelected, boolean cellHasFocus) {
		// Both branches set a background, because the shared panel otherwise keeps the previous
		// cell's color.
		if (isSelected) {
			setBackground(UIConfiguration.getSecondaryColor());
		} else {
			setBackground(UIConfiguration.getBackgroundColor());
		}
		// The null check comes before getName; with no file, the title falls back to an empty
		// string.
		titleLabel.setText(value.getAssignedFile() != null ? value.getAssignedFile().getName() : "");
		if (value.getAssignedFile() != null)
			filenameLabel.setText(value.getAssignedFile().getName());
		else
			filenameLabel.setText("No File assigned");

		return this;
	}
}
