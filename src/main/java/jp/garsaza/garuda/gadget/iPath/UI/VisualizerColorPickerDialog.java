package jp.garsaza.garuda.gadget.iPath.UI;

import java.awt.Color;
import java.awt.Point;

/**
 * The controllability plugin's modal colour picker, shown by its constructor: the constructor
 * returns once the dialog is closed. getSelectedColor() gives the chosen colour, or null when the
 * dialog was cancelled.
 */
public class VisualizerColorPickerDialog extends jp.garsaza.platform.widget.controllability.ui.VisualizerColorPickerDialog {

	public VisualizerColorPickerDialog(IPath owner, Color initialColor, Point location) {
		super(owner, initialColor, location);
		// Showing the modal dialog blocks until it closes, so the selection is ready when the
		// constructor returns.
		setVisible(true);
	}
}
