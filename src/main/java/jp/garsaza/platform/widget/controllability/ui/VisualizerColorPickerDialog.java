/*
 * The constructor builds the chooser and an OK/Cancel row; each button records its outcome in
 * selectedColor before disposing, which ends the modal setVisible call so the caller can then read
 * getSelectedColor.
 */
package jp.garsaza.platform.widget.controllability.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal colour picker opened at the clicked point by setVisible(true), which returns once the
 * dialog is closed. getSelectedColor() gives the chosen colour, or null when it was cancelled.
 */
public class VisualizerColorPickerDialog extends JDialog {

	private JColorChooser colorChooser;

	/**
	 * Null until OK stores the chooser's colour; Cancel resets it to null, and closing the window
	 * leaves it unchanged.
	 */
	private Color selectedColor;

	public VisualizerColorPickerDialog(Frame owner, Color initialColor, Point location) {
		// The true flag makes the dialog modal, so setVisible(true) blocks the caller until
		// dispose.
		super(owner, "Choose a color", true);
		colorChooser = new JColorChooser(initialColor);
		getContentPane().add(colorChooser, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectedColor = colorChooser.getColor();
				dispose();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectedColor = null;
				dispose();
			}
		});
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Pressing Enter in the dialog acts as OK.
		getRootPane().setDefaultButton(okButton);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Packs first so that setLocationRelativeTo centres the final size; with no location
		// given, the dialog is centred on its owner.
		pack();
		if (location != null) {
			setLocation(location);
		} else {
			setLocationRelativeTo(owner);
		}
	}

	public Color getSelectedColor() {
		return selectedColor;
	}
}
