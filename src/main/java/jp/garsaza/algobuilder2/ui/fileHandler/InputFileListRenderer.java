/*
 * Renders each input element of a file list as a two-row cell. The top row is a bold title with
 * the element's display name. The lower row shows the assigned file's name, a prompt to
 * double-click when no file is assigned yet, or a blank when the element takes no file. One panel
 * instance is reused for every cell, so each call rewrites the background and both label texts
 * before returning the panel itself.
 */
package jp.garsaza.algobuilder2.ui.fileHandler;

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

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

public class InputFileListRenderer extends JPanel implements ListCellRenderer<FileManagerInputElement> {

	private JLabel titleLabel;
	private JLabel filenameLabel;

	public InputFileListRenderer() {
		initElements();
	}

	private void initElements() {
		// Set the panel's background color
		setBackground(UIConfiguration.getBackgroundColor());
		// Only a one-pixel bottom line in the main color is drawn, separating consecutive cells.
		this.setBorder(new MatteBorder(0, 0, 1, 0, UIConfiguration.getMainColor()));

		GridBagLayout gridBagLayout = new GridBagLayout();
		// One column takes all extra width; two content rows are followed by a zero-weight
		// trailing row, the usual Double.MIN_VALUE last slot.
		gridBagLayout.columnWidths = new int[]{0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		// A single space rather than an empty string gives the label a text height, so the cell
		// has its full height before any text is set.
		titleLabel = new JLabel(" ");
		titleLabel.setForeground(UIConfiguration.getFontColor());
		titleLabel.setFont(new Font(UIConfiguration.getFontName(), Font.BOLD, 16));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		// The left inset of 15 indents the title, and WEST anchoring keeps it left-aligned
		// although the column stretches.
		gbc_lblNewLabel.insets = new Insets(0, 15, 5, 10);
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		add(titleLabel, gbc_lblNewLabel);

		filenameLabel = new JLabel(" ");
		filenameLabel.setForeground(UIConfiguration.getFontColor());
		filenameLabel.setFont(new Font(UIConfiguration.getFontName(), Font.PLAIN, 12));
		GridBagConstraints gbc_lblfileName = new GridBagConstraints();
		gbc_lblfileName.insets = new Insets(0, 0, 3, 0);
		gbc_lblfileName.gridx = 0;
		gbc_lblfileName.gridy = 1;
		// With no anchor or insets set, the file name is centred in the stretched column.
		add(filenameLabel, gbc_lblfileName);

	}

	@Override
	public Component getListCellRendererComponent(JList<? extends FileManagerInputElement> list,
			FileManagerInputElement value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every branch sets a background, because the shared panel keeps whatever the previous
		// cell left on it.
		if (isSelected) {
			setBackground(UIConfiguration.getSecondaryColor());
		} else {
			setBackground(UIConfiguration.getBackgroundColor());
		}
		titleLabel.setText(value.getFileDisplayName());
		// There are three cases: a file is needed and set, so its name is shown; a file is needed
		// but not set, so the prompt matches the viewer's double-click handler; no file is taken,
		// so a space keeps the row height.
		if (!value.isNoFileAssignment()) {
			if (value.getAssignedFile()!=null) {filenameLabel.setText(value.getAssignedFile().getName());}
			else filenameLabel.setText("Double click to open file");
		}else {filenameLabel.setText(" ");}
		
		return this;
	}

}
