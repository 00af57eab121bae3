/*
 * Lists the rows held by an ExportDataManager in a read-only table and turns user actions into
 * property-change events that the panel's owner handles. The icon label and the Export button each
 * check the manager's data size first. When it is empty they fire NO_DATA_TO_EXPORT; otherwise
 * they fire EXPORT_DATA_TO_GARUDA or EXPORT_DATA_TO_FILE, and the panel writes or sends nothing
 * itself. Remove deletes the selected rows from the manager and reloads the table. The constructor
 * does not fill the table, so the owner must call populateData to show the manager's rows.
 */
package jp.garsaza.platform.widget.percellome.GUI;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.garsaza.platform.widget.percellome.backend.ExportDataManager;

/**
 * Allows the user to export all of there peak data to a file or Send the data to garuda.
 *
 */
public class DataExportManagerFrame extends JPanel {
	/**
	 * Listeners must register under these exact names. Events fire with null old and new values,
	 * so each one is delivered on every click and only its name carries meaning.
	 */
	public static final String EXPORT_DATA_TO_FILE = "jp.garsaza.platform.widget.percellome.GUI.exportDataToFile";
	public static final String EXPORT_DATA_TO_GARUDA = "jp.garsaza.platform.widget.percellome.GUI.exportDataToGaruda";
	public static final String NO_DATA_TO_EXPORT = "jp.garsaza.platform.widget.percellome.GUI.noDataToExport";
	private JScrollPane exportDataTableScrollPane;
	private JButton btnRemove;
	private JButton btnExport;
	private DataViewTable exportDataTable;
	private JLabel garudaSendLabel;
	private ExportDataManager exportDataManager;

	/**
	 * Initialise the class.
	 *
	 * @param exportDataManager the export data manager
	 */
	public DataExportManagerFrame(ExportDataManager exportDataManager) {
		this.exportDataManager = exportDataManager;

		initComponents();

	}

	/**
	 * Initialise the GUI components.
	 */
	private void initComponents() {
		setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Two columns and three rows are used; the extra Double.MIN_VALUE weight entries are
		// padding. Column 0 and row 1 have the only non-zero weights, so the table takes all extra
		// space when the panel grows.
		gridBagLayout.columnWidths = new int[3];
		gridBagLayout.rowHeights = new int[4];
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		garudaSendLabel = new JLabel("");
		garudaSendLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The field is read at click time, so the check sees the manager's current size,
				// not its size when the panel was built.
				if (exportDataManager.getDataSize() == 0) {
					// no data to export
					firePropertyChange(NO_DATA_TO_EXPORT, null, null);
				} else {
					// send data to garuda
					firePropertyChange(EXPORT_DATA_TO_GARUDA, null, null);
				}

			}

		});
		garudaSendLabel.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		garudaSendLabel.setIcon(new ImageIcon(DataExportManagerFrame.class
				.getResource("/Images/garIcon.png")));
		GridBagConstraints gbc_garudaSendLabel = new GridBagConstraints();
		gbc_garudaSendLabel.anchor = GridBagConstraints.EAST;
		gbc_garudaSendLabel.insets = new Insets(4, 0, 5, 5);
		gbc_garudaSendLabel.gridx = 1;
		gbc_garudaSendLabel.gridy = 0;
		add(garudaSendLabel, gbc_garudaSendLabel);

		// Column 0 is the filter column. Remove also reads column 0, so it must hold the value the
		// manager uses to find a row.
		exportDataTable = new DataViewTable(ExportDataManager.HTML_HEADERS, 0);
		exportDataTable.setHorizontalScrollEnabled(true);
		exportDataTableScrollPane = new JScrollPane(exportDataTable);
		// Horizontal scrolling is enabled on the table, so wide columns keep their widths and the
		// scrollbar stays visible.
		exportDataTableScrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		// The table spans both columns in the middle row. The icon sits above it on the right, and
		// the buttons sit below it.
		gbc_scrollPane.gridwidth = 2;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		add(exportDataTableScrollPane, gbc_scrollPane);

		btnExport = new JButton("Export");
		btnExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (exportDataManager.getDataSize() == 0) {
					// no data to export
					firePropertyChange(NO_DATA_TO_EXPORT, null, null);
				} else {
					// export to a file
					firePropertyChange(EXPORT_DATA_TO_FILE, null, null);
				}

			}
		});
		GridBagConstraints gbc_btnExport = new GridBagConstraints();
		gbc_btnExport.anchor = GridBagConstraints.EAST;
		gbc_btnExport.insets = new Insets(0, 0, 0, 5);
		gbc_btnExport.gridx = 0;
		gbc_btnExport.gridy = 2;
		add(btnExport, gbc_btnExport);

		btnRemove = new JButton("Remove");
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// REMOVE DATA FROM ROW SELECTION
				int[] selectedRows = exportDataTable.getSelectedRows();
				// An empty selection removes nothing and triggers no reload. The reload from
				// populateData is queued on the event thread, which is running this handler, so it
				// runs only after the loop. The selected indexes therefore still match the table
				// while the loop runs.
				for (int i : selectedRows) {
					// i will be the row number in the table
					exportDataManager.removeDataFromList((String) exportDataTable.getValueAt(i, 0));
					populateData();
				}
			}
		});
		GridBagConstraints gbc_btnRemove = new GridBagConstraints();
		gbc_btnRemove.gridx = 1;
		gbc_btnRemove.gridy = 2;
		add(btnRemove, gbc_btnRemove);
	}

	/**
	 * Populates the GUI table with the given exportDataManager
	 */
	public void populateData() {
		// The refill is asynchronous and replaces every row, so it shows whatever the manager
		// holds when the queued task runs.
		exportDataTable.addLinesOfData(exportDataManager.getExportedDataLines());

	}

}
