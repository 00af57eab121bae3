/*
 * Shows the backend's nodes in a read-only, sortable table inside a scroll pane, with the columns
 * Name, ID and Type, and colours each cell by node category. A TableRowSorter is built once over
 * the table model and carries a regular-expression filter on the Type column. The cell renderers
 * are installed per column and keep the filter type they were made for, so filterValues replaces
 * the filter and the renderers together. The renderers read colours from the backend on every
 * paint, so repaintTable is enough after a colour change. setNewBackend swaps the row data in
 * place and hides the Type column from view, while the model keeps that column for filtering.
 */
package jp.garsaza.platform.widget.controllability.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import jp.garsaza.platform.widget.controllability.backend.ControllabilityBackend;
import jp.garsaza.platform.widget.controllability.backend.NodeType;

public class ControllabilityNodeTablePanel extends JScrollPane {
	private JTable nodeTable;
	private ControllabilityBackend backend;
	private TableRowSorter<DefaultTableModel> rowSorter;

	/**
	 * Index 2, Type, is the model column that the filter matches on and the column that
	 * setNewBackend hides from view.
	 */
	private String[] COLLUMN_TITLES = { "Name", "ID", "Type" };

	public ControllabilityNodeTablePanel(ControllabilityBackend backend) {
		this.backend = backend;
		initElements();
	}

	private void initElements() {
		nodeTable = new JTable() {

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}

		};
		// Without a backend that holds a model, the table keeps the empty DefaultTableModel that
		// new JTable() creates, so the casts below still succeed.
		if (backend != null && backend.modelAssigned())
			nodeTable.setModel(new DefaultTableModel(backend.getTableData(NodeType.ALL), COLLUMN_TITLES));

		nodeTable.setRowSelectionAllowed(false);

		// The sorter is bound to this model object, and setNewBackend later changes that same
		// model's data rather than replacing it, so the sorter stays attached.
		rowSorter = new TableRowSorter<>((DefaultTableModel) nodeTable.getModel());
		nodeTable.setRowSorter(rowSorter);
		nodeTable.getTableHeader().setReorderingAllowed(true);
		setViewportView(nodeTable);
		setCellPainters(NodeType.ALL);

	}

	private void newFilter(NodeType filterType) {
		RowFilter<DefaultTableModel, Object> rf = null;
		// Each filter is a regex that is found anywhere in the Type value: "^O" keeps rows whose
		// type starts with O, while "." keeps any row with a non-empty type, which is how ALL and
		// any other type show every row.
		String filterText = ".";
		switch (filterType) {
		case ORDINARY:
			filterText = "^O";
			break;
		case REDUNDANT:
			filterText = "^R";
			break;
		case CRITICAL:
			filterText = "^C";
			break;
		default:
			filterText = ".";
			break;
		}
		rf = RowFilter.regexFilter(filterText, 2);
		rowSorter.setRowFilter(rf);
	}

	private void setCellPainters(NodeType type) {

		for (int i = 0; i < nodeTable.getColumnModel().getColumnCount(); i++) {
			nodeTable.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					// In ALL mode each row is looked up by its ID. The view row is converted to a
					// model row because sorting and filtering reorder rows, and model column 1
					// holds the ID used as the key in the node map. A category other than C, O or
					// R keeps the default colours.
					if (type == NodeType.ALL) {
						String category = (String) backend.getResults().getNodeMap()
								.get(nodeTable.getModel().getValueAt(table.convertRowIndexToModel(row), 1));

						if (category.equals("C")) {
							c.setBackground(backend.getCriticalColor());
							// The foreground is the RGB complement of the background. For an
							// opaque colour getRGB carries alpha 0xFF, and Color(int) keeps only
							// the low 24 bits, so red 0xFF0000 gives cyan 0x00FFFF.
							c.setForeground(new Color(16777215 - backend.getCriticalColor().getRGB()));
						} else if ((category.equals("O"))) {
							c.setBackground(backend.getOrdinaryColor());
							c.setForeground(new Color(16777215 - backend.getOrdinaryColor().getRGB()));
						} else if (category.equals("R")) {
							c.setBackground(backend.getRedundantColor());
							c.setForeground(new Color(16777215 - backend.getRedundantColor().getRGB()));
						}
					} else if (type == NodeType.ORDINARY) {
						c.setBackground(backend.getOrdinaryColor());
						c.setForeground(new Color(16777215 - backend.getOrdinaryColor().getRGB()));
					} else if (type == NodeType.REDUNDANT) {
						c.setBackground(backend.getRedundantColor());
						c.setForeground(new Color(16777215 - backend.getRedundantColor().getRGB()));
					} else if (type == NodeType.CRITICAL) {
						c.setBackground(backend.getCriticalColor());
						c.setForeground(new Color(16777215 - backend.getCriticalColor().getRGB()));
					}
					return c;
				}

			});
		}
	}

	public void repaintTable() {
		nodeTable.repaint();
	}

	public void filterValues(NodeType type) {
		// The filter changes first, and the new renderers then keep the same type, so the row
		// colours match the rows shown.
		newFilter(type);
		try{
			setCellPainters(type);
		}
		catch(NullPointerException exc){
			
		}
	}

	public void clearTable() {
		((DefaultTableModel) nodeTable.getModel()).setRowCount(0);
	}

	public void setNewBackend(ControllabilityBackend newBackend) {
		this.backend = newBackend;
		clearTable();
		((DefaultTableModel) nodeTable.getModel()).setDataVector(backend.getTableData(NodeType.ALL), COLLUMN_TITLES);
		// Only the view column is removed: the model still holds Type at index 2, so the regex
		// filter on column 2 keeps working.
		nodeTable.removeColumn(nodeTable.getColumn(COLLUMN_TITLES[2]));
	}
}
