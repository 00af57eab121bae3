/*
 * Builds a demo window on the Swing event thread around one SortableTable of eight fixed rows and
 * three columns. A toolbar drives the table directly: a text field filters column 0, one button
 * marks the rows selected at the time of the click, another clears all marks, and a last button
 * opens a PreferencesDialog owned by the frame. Each mark change is followed by an explicit
 * repaint of the table.
 */
package jp.garsaza.examples;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jp.garsaza.utils.preference.PreferencesDialog;
import jp.garsaza.utils.ui.table.SortableTable;

/**
 * Example of the utility library: a table that sorts (click a column header), filters (text in
 * the Name column) and marks the selected rows, and the preferences dialog.
 */
public class UtilsExample {


	public static void main(String[] args) {
		// Deferring show through invokeLater builds and touches every component on the event
		// dispatch thread, not on the main thread.
		SwingUtilities.invokeLater(UtilsExample::show);
	}

	private static void show() {
		final JFrame frame = new JFrame("Utility library example");
		final SortableTable table = new SortableTable(new Object[][] {
				{ "TP53", "17p13.1", 393 }, { "MDM2", "12q15", 497 }, { "CDKN1A", "6p21.2", 164 },
				{ "ATM", "11q22.3", 3056 }, { "CHEK2", "22q12.1", 543 }, { "BAX", "19q13.33", 192 },
				{ "BCL2", "18q21.33", 239 }, { "CDK2", "12q13.2", 298 } },
				new Object[] { "Name", "Locus", "Length (aa)" });

		final JTextField filter = new JTextField(12);
		// An ActionListener on a JTextField fires on Enter only, so the filter is applied when
		// Enter is pressed, not on each keystroke; index 0 is the Name column.
		filter.addActionListener(e -> table.setFilter(0, filter.getText()));
		JButton mark = new JButton("Mark selected");
		mark.addActionListener(e -> {
			// getSelectedRows is read at click time, so only the rows selected at that moment get
			// the mark named "1.selected".
			table.setMark("1.selected", table.getSelectedRows(), Color.BLACK, new Color(255, 230, 120), false);
			table.repaint();
		});
		JButton clear = new JButton("Clear marks");
		clear.addActionListener(e -> {
			table.clearMarks();
			table.repaint();
		});
		JButton preferences = new JButton("Preferences...");
		preferences.addActionListener(e -> openPreferences(frame));

		JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tools.add(new JLabel("Filter Name (Enter):"));
		tools.add(filter);
		tools.add(mark);
		tools.add(clear);
		tools.add(preferences);

		frame.getContentPane().add(tools, BorderLayout.NORTH);
		frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		// EXIT_ON_CLOSE ends the whole JVM when this window is closed.
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.pack();
		// pack runs first so the window is centred at its final size; a null argument centres it
		// on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	private static void openPreferences(JFrame frame) {
		PreferencesDialog dialog = new PreferencesDialog((Window) frame);
		dialog.updatePreferences(1);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
}
