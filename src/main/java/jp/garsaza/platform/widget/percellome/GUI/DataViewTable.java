package jp.garsaza.platform.widget.percellome.GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.RowFilters;

/**
 * Provides functionality to both filter a data view and wrap text within a cell whilst resizing the
 * columns individually.
 * 
 * 
 */
public class DataViewTable extends JXTable {

	/**
	 * Foreground color of the table cells.
	 */
	private static final Color FOREGROUND = Color.BLACK;

	/**
	 * Background color of the unselected rows.
	 */
	private static final Color BACKGROUND = Color.WHITE;

	/**
	 * Contains the static table data.
	 */
	private DefaultTableModel thisTablesModel;

	private String[] columnNames;
	/**
	 * The string column to allow filtering upon
	 */
	private int filterableColumnIndex = 0;

	/**
	 * Initialise an empty data view table.
	 */
	public DataViewTable() {
		initComponents();

	}

	/**
	 * Initialise the tables components
	 */
	private void initComponents() {
		// With auto resize off, columns keep their widths and scroll horizontally instead of
		// squeezing to fit.
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.setRowSelectionAllowed(true);
		this.setSelectionBackground(Color.red);
	}

	/**
	 * Initialise the data view table and generate a tables model to allow cells to be used as text
	 * areas as well cell wrapping of text and filtering of displayed data using regular expressions
	 * 
	 * @param columnNames the nmes of the columns
	 * @param filterableColumnIndex the string column to allow filtering upon
	 */
	public DataViewTable(String[] columnNames, int filterableColumnIndex) {
		this(columnNames);
		// Set after the delegating constructor, so the field's default of 0 applies until then.
		this.filterableColumnIndex = filterableColumnIndex;
	}

	/**
	 * Initialise the data view table and generate a tables model to allow cells to be used as text
	 * areas as well cell wrapping of text and filtering of displayed data using regular expressions
	 * 
	 * @param columnNames the nmes of the columns
	 */
	public DataViewTable(String[] columnNames) {
		this.columnNames = columnNames;
		// Cells are read only; the table is for display and selection only.
		thisTablesModel = new DefaultTableModel(columnNames, 0) {
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		this.setModel(thisTablesModel);
		for (Enumeration<TableColumn> e = this.getColumnModel().getColumns(); e.hasMoreElements();) {
			TableColumn col = (TableColumn) e.nextElement();
			DataViewTableHeaderRenderer renderer = new DataViewTableHeaderRenderer();
			col.setHeaderRenderer(renderer);
			// The 120 pixel minimum also limits the wrap calculation in the cell renderer, since
			// the column width is the divisor there.
			col.setMinWidth(120);
		}
		this.setDefaultRenderer(Object.class, new DataViewTableLineWrapCellRenderer());
		this.getTableHeader().setReorderingAllowed(false);
		this.setBackground(BACKGROUND);
	}

	public void applyFilter(String filterExpression) {
		// The leading "^" anchors the match at the start of the cell, so the filter text acts as a
		// prefix regex. Regex metacharacters in the input are not escaped.
		this.setRowFilter(RowFilters.regexFilter(0, "^" + filterExpression, filterableColumnIndex));

	}

	/**
	 * Replaces the table contents with the given rows on the event dispatch thread.
	 * 
	 * @param data the rows to be shown in the table.
	 */
	public void addLinesOfData(final List<String[]> data) {

		// Runs later on the event dispatch thread, so callers may use this from any thread, but
		// the rows appear only after the current event finishes.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// Add data to the new model.

					thisTablesModel.setRowCount(0);
					for (String[] rowData : data) {

						thisTablesModel.addRow(rowData);
					}
					// Selects the first row after each reload so a selection always exists when
					// the table is not empty.
					if (getRowCount() != 0) {
						setRowSelectionInterval(0, 0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public class DataViewTableLineWrapCellRenderer extends JTextArea implements TableCellRenderer {

		/**
		 * Row height computed on the last render.
		 */
		private int previousHeight = 0;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			this.setForeground(FOREGROUND);
			this.setWrapStyleWord(true);
			this.setLineWrap(true);
			setText((String) value);

			if (isSelected) {
				this.setBackground(Color.LIGHT_GRAY);
				this.setForeground(FOREGROUND);
			} else {
				this.setBackground(BACKGROUND);
				this.setForeground(FOREGROUND);
			}

			int fontHeight = this.getFontMetrics(this.getFont()).getHeight();

			// Column 0 resets the row to one line, so the later columns can only grow it. This
			// relies on column 0 being rendered first in each row.
			if (column == 0) {
				table.setRowHeight(row, fontHeight);
			}

			int linelength = this.getFontMetrics(this.getFont()).stringWidth(value == null ? "" : (String) value);

			int collumnWidth = (table.getColumnModel().getColumn(column)).getWidth();

			// Integer estimate of the wrapped lines, e.g. text 250 pixels wide in a 120 pixel
			// column gives 250/120 + 1 = 3 lines. A null value counts as empty text; a zero-width
			// column would make this throw.
			int lines = (linelength / collumnWidth) + 1;

			// Grows the row only, so the tallest cell in the row sets its height.
			if ((lines * fontHeight) > table.getRowHeight(row)) {
				table.setRowHeight(row, lines * fontHeight);
			}

			this.previousHeight = lines * fontHeight;

			return this;
		}

	}

	public class DataViewTableHeaderRenderer extends JLabel implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable jtable, Object value,
				boolean isSelected, boolean flag1, int row, int column) {
			setFont(new Font("Tahoma", 1, 12));
			setHorizontalAlignment(CENTER);
			setText(value.toString());
			setBackground(BACKGROUND);
			setForeground(FOREGROUND);
			setOpaque(true);
			// The last column gets no right border, so the header doesn't end in a double edge.
			if (column == jtable.getColumnCount() - 1) {
				setBorder(new MatteBorder(0, 0, 1, 0, FOREGROUND));
			} else {
				setBorder(new MatteBorder(0, 0, 1, 1, FOREGROUND));
			}
			return this;
		}

		public int getTextWidth() {
			return getFontMetrics(getFont()).stringWidth(getText());
		}

	}

	/**
	 * Method should be called when the user clears all the experiment results from this view.
	 */
	public void clear() {
		thisTablesModel.setRowCount(0);
	}

}
