/*
 * Shows a map of string pairs as a two-column table in a collapsible task pane, with two clickable
 * icon labels above it. The constructor flattens the map once into dataString, and the table, the
 * clipboard copy and the export action all read that array. Clicking the copy icon puts the rows
 * on the system clipboard as tab-separated text and fires a COPY_TEXT_PROPERTY_NAME property
 * change. Clicking the add icon fires ADD_DATA_PROPERTY_NAME carrying only the value column, so
 * the export itself is left to registered property change listeners.
 */
package jp.garsaza.platform.widget.percellome.GUI;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTaskPane;

public class PercellomeDataTabelJXTaskPane extends JXTaskPane implements
		ClipboardOwner {

	/**
	 * Checked by setCollapsed; the default true lets the pane fold and unfold like a plain
	 * JXTaskPane.
	 */
	private boolean isCollapsible = true;

	private static final String COPY_IMAGE_TOOLTIP = "Copy Image";
	private static final String ADD_TEXT_TOOLTIP = "Add data to export tool.";
	private static final String COPY_TEXT_TOOLTIP = "Copy Text";
	/**
	 * Listeners tell events apart by these names; the old value is always passed as null with a
	 * non-null new value, so each action fires a change event.
	 */
	public static final String COPY_TEXT_PROPERTY_NAME = "jp.garsaza.platform.widget.wolphramalpha.GUI.CopyText";
	public static final String COPY_IMAGE_PROPERTY_NAME = "jp.garsaza.platform.widget.wolphramalpha.GUI.CopyImage";
	public static final String ADD_DATA_PROPERTY_NAME = "jp.garsaza.platform.widget.wolphramalpha.GUI.addData";
	private static final String CLIPBOARD_TEXT_COPIED = "Text data copied to clipboard.";
	private static final String CLIPBOARD_IMAGE_COPIED = "Image copied to clipboard.";

	// GUI stuff
	private JLabel imageLabel;
	private JLabel copyTextLabel;
	private JLabel addTextLabel;
	private JTable dataTable;
	/**
	 * Used both as the table header and as the first line of the copied text.
	 */
	private static final String[] tableCollumnNames = { "Experiment", "Value" };

	/**
	 * Rows of {key, value}, set once in the constructor; a null map yields an empty array rather
	 * than null.
	 */
	private String[][] dataString = null;

	private Clipboard clipboard;

	public PercellomeDataTabelJXTaskPane(String title,
			Map<String, String> data) {
		// Must run before the JTable is built, because the table and the cursor choice below read
		// this array.
		this.dataString = fromMapToDoubleArray(data);
		this.setTitle(title);

		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		this.getContentPane().setLayout(new BorderLayout());
		dataTable = new JTable(dataString, tableCollumnNames);
		dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scrollPane = new JScrollPane(dataTable);
		scrollPane.setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);
		this.add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);
		this.getContentPane().setBackground(
				Percellome.WA_FRAME_BACKGROUND_COLOR);
		// add data label

		addTextLabel = new JLabel() {

			// Colours the tooltip background to match the widget; the copy label below repeats the
			// same override.
			@Override
			public JToolTip createToolTip() {
				JToolTip toolTip = super.createToolTip();
				toolTip.setBackground(Percellome.WA_BACKGROUND_COLOR_GRADIENT);
				return toolTip;
			}

		};

		addTextLabel
				.setIcon(new ImageIcon(Percellome.class
						.getResource("/Images/add.png")));
		addTextLabel.setToolTipText(ADD_TEXT_TOOLTIP);
		addTextLabel.setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);
		buttonPanel.add(addTextLabel);
		addTextLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {

				addDataToExportMechanism();

			}

		});

		// The export icon is hidden only when there are exactly 48 rows; with any other count,
		// zero included, it stays visible.
		if (dataString.length == 48)
			addTextLabel.setVisible(false);

		// copy text label
		copyTextLabel = new JLabel() {

			@Override
			public JToolTip createToolTip() {
				JToolTip toolTip = super.createToolTip();
				toolTip.setBackground(Percellome.WA_BACKGROUND_COLOR_GRADIENT);
				return toolTip;
			}

		};

		copyTextLabel.setIcon(new ImageIcon(Percellome.class
				.getResource("/Images/getText_blue.png")));
		copyTextLabel.setToolTipText(COPY_TEXT_TOOLTIP);
		copyTextLabel.setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);
		buttonPanel.add(copyTextLabel);
		copyTextLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {

				copyTextDataToClipboardAction();

			}

		});

		this.add(buttonPanel, BorderLayout.NORTH);

		// Set the cursor to hand, to suggest the event can be fired.
		if (dataString == null || dataString.length == 0) {
			copyTextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			addTextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else {
			copyTextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			addTextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	}

	public void setCollapsible(boolean isCollapsible) {
		this.isCollapsible = isCollapsible;
	}

	@Override
	public void setCollapsed(boolean collapsed) {
		// While isCollapsible is false, collapse requests are ignored and the pane keeps its
		// current state.
		if (isCollapsible)
			super.setCollapsed(collapsed);
	}

	/**
	 * Nothing is held that needs releasing when another owner takes the clipboard.
	 */
	@Override
	public void lostOwnership(Clipboard arg0, Transferable arg1) {

	}

	/**
	 * Builds one header line plus one line per row, e.g. {a=1} gives "Experiment\tValue\na\t1\n";
	 * a null map value is written as the text "null".
	 */
	private void copyTextDataToClipboardAction() {

		StringBuilder createStringToCopy = new StringBuilder();

		createStringToCopy.append(tableCollumnNames[0] + "\t"
				+ tableCollumnNames[1] + "\n");
		for (int i = 0; i < dataString.length; i++) {
			createStringToCopy.append(dataString[i][0] + "\t"
					+ dataString[i][1] + "\n");
		}

		clipboard.setContents(new StringSelection(
				createStringToCopy.toString()), this);

		this.firePropertyChange(COPY_TEXT_PROPERTY_NAME, null,
				CLIPBOARD_TEXT_COPIED);

	}

	/**
	 * Public, so it can also be triggered from outside the click handler. It sends the values in
	 * row order without their keys, and sends an empty list when there are no rows.
	 */
	public void addDataToExportMechanism() {

		List<String> data = new ArrayList<String>();

		for (int i = 0; i < dataString.length; i++) {
			data.add(dataString[i][1]);
		}

		this.firePropertyChange(ADD_DATA_PROPERTY_NAME, null, data);

	}

	/**
	 * Row order follows the map's keySet iteration, so for a HashMap the table order is
	 * unspecified; each value is looked up again with get.
	 */
	private String[][] fromMapToDoubleArray(Map<String, String> mapData) {

		if (mapData == null) {
			return new String[0][0];
		}
		String[][] toReturn = new String[mapData.keySet().size()][2];

		int i = 0;
		for (String id : mapData.keySet()) {
			toReturn[i][0] = id;
			toReturn[i][1] = mapData.get(id);
			i++;
		}

		return toReturn;
	}

}
