/*
 * Shows the models in a scroll pane as a two-column table of id and name, sorted by id, and links
 * it to the main window. Selection changes call the window's populateDetailsForModed, and Enter or
 * a double click call openModel with the selected id. newFilter narrows the rows to those whose
 * name starts with a case-insensitive prefix, using the row sorter. Row indices from the table are
 * view indices, so they are converted through the sorter before the model is read.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.GUI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.VerySimpleModel;

public class BiomodelsTablePanel extends JScrollPane {

	private BiomodelsDatabaseGUI parent;

	private Map<String, VerySimpleModel> curatedModels;

	private TableRowSorter<BioModelsDBDataModel> sorter;

	private static final String OPEN_MODEL = "Open_Model";

	private static final String[] TABLE_COL_NAMES = { "Model ID", "Model Name" };

	private JTable modelVisualizationTable;

	public BiomodelsTablePanel(Map<String, VerySimpleModel> data,
			BiomodelsDatabaseGUI parent) {
		this.curatedModels = data;
		this.parent = parent;
		initElements();

	}

	private void initElements() {
		// newFilter changes this sorter, so it has to be the one installed on the table;
		// setRowSorter below replaces the sorter auto-created the line before.
		BioModelsDBDataModel keggDataModel = new BioModelsDBDataModel(curatedModels);
		sorter = new TableRowSorter<BioModelsDBDataModel>(keggDataModel);
		modelVisualizationTable = new JTable();
		modelVisualizationTable.setModel(keggDataModel);
		modelVisualizationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		modelVisualizationTable.setAutoCreateRowSorter(true);
		modelVisualizationTable.setRowSorter(sorter);

		// Pressing Enter while the table or a component inside it has focus opens the selected
		// model, as the double click below does.
		modelVisualizationTable.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				BiomodelsDatabaseGUI.KEYSTROKE_ENTER, OPEN_MODEL);
		modelVisualizationTable.getActionMap().put(OPEN_MODEL, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openModelFromTable();

			}
		});

		modelVisualizationTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {

					@Override
					public void valueChanged(ListSelectionEvent arg0) {

						// With no selected row, for example after a filter hides it, the index -1
						// makes convertRowIndexToModel throw IndexOutOfBoundsException, and the
						// details are cleared.
						try {
							parent.populateDetailsForModed((String) modelVisualizationTable
									.getModel().getValueAt(
											modelVisualizationTable.getRowSorter()
													.convertRowIndexToModel(
															modelVisualizationTable
																	.getSelectedRow()),
											0));
						} catch (IndexOutOfBoundsException exc) {
							parent.populateDetailsForModed(null);
						}

					}
				});

		modelVisualizationTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					openModelFromTable();
				}
			}
		});
		// With a zero preferred width, the vertical scroll bar is laid out with no space.
		this.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));

		this.setViewportView(modelVisualizationTable);

	}

	public void newFilter(String searchTerm) {
		RowFilter<BioModelsDBDataModel, Object> rf = null;
		// If current expression doesn't parse, don't update.
		try {
			// Matches from the start of the name column only, ignoring case: "glyc" keeps
			// "Glycolysis model" but not "Yeast glycolysis". The text is read as a regex, so an
			// empty term keeps every row, and an unparsable term such as "(" leaves the current
			// filter in place.
			rf = RowFilter.regexFilter("(?i)\\A" + searchTerm, 1);
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
			return;
		}
		sorter.setRowFilter(rf);
	}

	class BioModelsDBDataModel extends AbstractTableModel {
		String[][] displayData;

		public BioModelsDBDataModel(Map<String, VerySimpleModel> data) {
			// Rows are ordered by model id in String order, so the unsorted view starts with the
			// smallest id.
			this.displayData = new String[data.size()][2];

			String[] ids = data.keySet().toArray(new String[0]);
			Arrays.sort(ids);
			for (int i = 0; i < ids.length; i++) {
				this.displayData[i][0] = ids[i];
				this.displayData[i][1] = data.get(ids[i]).getModelName();
			}
		}

		@Override
		public int getColumnCount() {
			return TABLE_COL_NAMES.length;
		}

		@Override
		public int getRowCount() {
			return displayData.length;
		}

		@Override
		public String getColumnName(int col) {
			return TABLE_COL_NAMES[col];
		}

		@Override
		public Object getValueAt(int row, int col) {
			return displayData[row][col];
		}

		@Override
		public Class getColumnClass(int c) {
			// Reads the cell in row 0 to find the class, which is String for both columns built
			// here.
			return getValueAt(0, c).getClass();
		}
	}

	public void selectFirstRow() {
		// Row 0 of the view is the first row after sorting and filtering; selecting it fires the
		// selection listener.
		modelVisualizationTable.setRowSelectionInterval(0, 0);
	}

	public void openModelFromTable() {
		// A selected row of -1 means nothing is selected, so nothing is opened.
		if (this.modelVisualizationTable.getSelectedRow() == -1)
			return;
		String modelId = (String) modelVisualizationTable.getModel().getValueAt(
				modelVisualizationTable.getRowSorter().convertRowIndexToModel(
						modelVisualizationTable.getSelectedRow()), 0);
		parent.openModel(modelId);
	}

	/**
	 * Throws IndexOutOfBoundsException when no row is selected; the tab-change listener in
	 * BiomodelsDatabaseGUI catches it.
	 */
	public String getSelectedId() {
		return (String) modelVisualizationTable.getModel().getValueAt(
				modelVisualizationTable.getRowSorter().convertRowIndexToModel(
						modelVisualizationTable.getSelectedRow()), 0);
	}
}
