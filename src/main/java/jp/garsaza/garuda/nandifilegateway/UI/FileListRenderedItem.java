/*
 * Draws each entry of a list of File objects as a bold label showing only the file name, with a
 * blue underline and a shaded background on selected rows.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.Component;
import java.awt.Font;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

/**
 * Renderer for the JList that consists of list of files chosen,dragged or
 * browsed into the list.
 * 
 * 
 */
public class FileListRenderedItem extends JLabel implements ListCellRenderer
{
	public FileListRenderedItem()
	{
		this.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		this.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		this.setText("");
		this.setBorder(new MatteBorder(0, 0, 1, 0, NandiFileGatewayFramePanel.GARUDA_BLUE));
		this.setOpaque(true);
		this.setFont(new Font("Arial", Font.BOLD, 15));
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// One label is reused for every row, so the background is reset on each call; otherwise a
		// previous row's selection shade would remain.
		if (isSelected)
			this.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE_SHADOW);
		else
			this.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);

		// The value must be a File or the cast throws; getName drops the directory part.
		this.setText(((File) value).getName());

		return this;
	}

}
