package jp.garsaza.garuda.panther.UI;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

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
 * A specialized version of a JXTable that can be used populate data into the Panther panels.
 *
 */
@SuppressWarnings("serial")
public class DataViewTable extends JXTable {

	/**
	 * Holds the rows shown by this table; only the String[] constructors create it, so after the
	 * no-argument constructor clear() and addLinesOfData() have no model to work on.
	 */
	private DefaultTableModel thisTablesModel;
	private String[] columnNames;
	private int filterableColumnIndex = 0;
	
	
	public DataViewTable () {
		initComponents();
		
	}
	
	private void initComponents () {
		setRowSelectionAllowed(true);
		setSelectionBackground(Color.red);
	}

	/**
	 * Alternative constructor for a DataViewTable which specifies which column index is filterable.
	 * @param columnNames table of the names of the columns.
	 * @param filterableColumnIndex the index of a column which is to be used for filtering data view rows
	 */
	public DataViewTable (String[] columnNames, int filterableColumnIndex) {
		this(columnNames);
		this.filterableColumnIndex = filterableColumnIndex;
	}
	
	/**
	 * Creates a table of exactly {@code columnNames.length} String cells.
	 * @param columnNames table of the names of the columns. This titles are displayed as headers above the table view.
	 */
	public DataViewTable (String[] columnNames) {
		// The column count is fixed here: the model is built with these headers and zero rows, so
		// every row later added should have columnNames.length entries.
		this.columnNames = columnNames;
		
		//ensure the table doesn't allow editing of its cells
		thisTablesModel = new DefaultTableModel(columnNames, 0) {
			
			/**
			 * Override the table model to prevent the user from directly editing cells within the table
			 */
			@Override
			public boolean isCellEditable (int row, int column) {
				return false;
			}
			};
			
		setModel(thisTablesModel);
		
		//specify the dimensions of cells arranged int the table
		Enumeration<TableColumn> columns = getColumnModel().getColumns();
		TableColumn col;
		while (columns.hasMoreElements()) {
			col = columns.nextElement();
			col.setHeaderRenderer(new DataViewTableHeaderRenderer());
			// The minimum width is the pixel width of the header text in the header renderer's
			// font, so a header is not cut off when columns shrink.
			col.setMinWidth(getFontMetrics(((DataViewTableHeaderRenderer) col.getHeaderRenderer()).getFont()).stringWidth(col.getHeaderValue().toString() + 30));
		}
		// Every cell, whatever its class, goes through the wrapping renderer, which casts values
		// to String; cells must hold Strings or null.
		setDefaultRenderer(Object.class, new DataViewTableLineWrapCellRenderer());

		getTableHeader().setReorderingAllowed(false);
		
		setBackground(PantherFramePanel.PANTHER_WHITE);
       
	}

	public void applyFilter (String condition) {
		// The pattern is anchored with "^", so rows match only when the filterable column starts
		// with the condition; the condition is quoted, so it is read as literal text.
		setRowFilter(RowFilters.regexFilter(0, "^" + Pattern.quote(condition), new int[] {this.filterableColumnIndex}));
	}
	
	/**
	 * Replaces all rows with the given data on the event thread and then selects the first row if
	 * there is one; the list must not change before that task runs.
	 */
	public void addLinesOfData (final List<String[]> data) {
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					// Existing rows are dropped first, so each call shows only the new data and
					// never appends to it.
					thisTablesModel.setRowCount(0);
					for (String[] rowData : data) {
						
						thisTablesModel.addRow(rowData);
						
					}	
					if (getRowCount() != 0) {
						setRowSelectionInterval(0, 0);
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
	}
	

	public void clear () {
		thisTablesModel.setRowCount(0);
	}	
	
	public class DataViewTableHeaderRenderer extends JLabel implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			this.setFont(new Font("Tahoma", Font.BOLD, 12));
			setHorizontalAlignment(JLabel.CENTER);
			setText(value.toString());
			setBackground(PantherFramePanel.PANTHER_WHITE);
			setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
			setOpaque(true);
			// The last column draws only a bottom line; all other columns also draw a right-hand
			// line as a divider.
			if (column == table.getColumnCount() - 1) {
				setBorder(new MatteBorder (0, 0, 1, 0, PantherFramePanel.PANTHER_BLUE_GRAY));
			} else {
				setBorder(new MatteBorder (0, 0, 1, 1, PantherFramePanel.PANTHER_BLUE_GRAY));
			}
			
			return this;
		}
		
		public int getTextWidth () {
			return getFontMetrics(getFont()).stringWidth(getText());
		}
		

		
	}
	
	public class DataViewTableLineWrapCellRenderer extends JTextArea implements TableCellRenderer {
		

		private int previousHeight = 0;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
			
			//sets the cell to set lines to wrap at word boundaries
			setWrapStyleWord(true);
			setLineWrap(true);
			
			//sets the cell text to cell value
			setText((String) value);
			if (isSelected) {
				setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				setForeground(PantherFramePanel.PANTHER_WHITE);
			} else {
				setBackground(PantherFramePanel.PANTHER_WHITE);
				setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
			}
			
			int fontHeight = getFontMetrics(getFont()).getHeight();
			// The first column resets the row to one line high, so a row can shrink again when its
			// text gets shorter; later columns then only raise it.
			if (column == 0) {
				table.setRowHeight(row, fontHeight);
			}
			
			int linelength = getFontMetrics(getFont()).stringWidth(value == null ? "" : (String) value);
			int collumnWidth = table.getColumnModel().getColumn(column).getWidth();
			// Estimated wrapped line count, e.g. 250 px of text in a 100 px column gives 250/100 +
			// 1 = 3 lines; a zero-width column would divide by zero.
			int lines = (linelength / collumnWidth) + 1;
			
			// The row height only grows here, so the tallest cell in the row decides its final
			// height.
			if ((lines * fontHeight) > table.getRowHeight(row)) {
				table.setRowHeight(row, lines * fontHeight);
			}

			previousHeight = lines * fontHeight;
			
			return this;
		}
	}	

	
}
