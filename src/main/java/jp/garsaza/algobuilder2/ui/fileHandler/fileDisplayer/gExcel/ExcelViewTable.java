/*
 * Shows spreadsheet data as a read-only JXTable of strings, with whole-column selection,
 * number-aware sorting, prefix filtering on one column and hover highlighting of headers.
 * setnewHeaders is the centre: it replaces the model, header renderers and row sorter, so it must
 * run before any rows are added, and it wipes existing rows. hoverIndex is shared state: the
 * header's mouse listener writes it and ExcelViewTableHeaderRenderer reads it.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.RowFilters;

/**
 * Klasse die die ANZEIGE einer XLS/XLSX in einem Jtable ermöglicht
 */
@SuppressWarnings("serial")
public class ExcelViewTable extends JXTable {

	// ----- Instance Variables -----

	private DefaultTableModel thisTablesModel;
	private String[] columnNames;
	/**
	 * Column that applyFilter matches against; only ever set to an index inside the current
	 * columns.
	 */
	private int filterableColumnIndex = 0;
	protected MouseInputAdapter rowResizer;
	protected MouseInputAdapter columnResizer = null;
	private Font headerFont = new Font("Arial", Font.BOLD, 14);
	/**
	 * Model index of the header column under the mouse, or -1 when there is none.
	 */
	private int hoverIndex = -1;
	/**
	 * Static, so all tables share it: a thin right divider drawn on every header cell.
	 */
	private static Border columnDefaultBorder = new MatteBorder(0, 0, 0, 1, GExcelConstants.BACKGROUND_COLOR);
	private static Border columnSelectedBorder = new MatteBorder(0, 0, 1, 0, GExcelConstants.FONT_COLOR);

	// ----- Constructors -----

	public ExcelViewTable() {
	}

	/**
	 * An index outside the given names is ignored, leaving column 0 filterable.
	 */
	public ExcelViewTable(String[] aColumnNames, int filterableColumnIndex) {
		// use the header constructor to create the initial table
		this(aColumnNames);

		// and set the filterable column in a second step
		if (filterableColumnIndex > -1 && filterableColumnIndex < aColumnNames.length)
			this.filterableColumnIndex = filterableColumnIndex;
	}

	public ExcelViewTable(String[] aColumnNames) {
		setnewHeaders(aColumnNames);
	}

	// ----- Public Instance Methods -----

	// &&&&& Functional &&&&&

	/**
	 * Filtert die Zeilen auf Einträge der filterbaren Spalte, die mit
	 * aPValueFilter beginnen.
	 * 
	 * @param aPValueFilter
	 */
	public void applyFilter(String aPValueFilter) {
		((TableRowSorter<TableModel>) getRowSorter()).setRowFilter(RowFilters.regexFilter(0, "^" + aPValueFilter, filterableColumnIndex));
	}

	public void addLinesOfData(List<String[]> aListOfLinesToAdd) {
		// Replaces every existing row with the given lines rather than appending to them.
		thisTablesModel.setRowCount(0);
		for (String[] l : aListOfLinesToAdd) {
			thisTablesModel.addRow(l);
		}
	}

	public void addLine(String[] aLine) {
		thisTablesModel.addRow(aLine);
	}

	public void clearData() {
		thisTablesModel.setRowCount(0);
	}

	// check if a column is selected
	private boolean isInSelection(int columnIndex) {
		int[] columns = getSelectedColumns();
		for (int s : columns)
			if (columnIndex == s)
				return true;
		return false;
	}

	// &&&&& Other &&&&&

	public void setFilterableCollumn(int aIndex) {
		// Indices outside 0..getColumnCount()-1 are ignored.
		if (aIndex > -1 && aIndex < getColumnCount())
			filterableColumnIndex = aIndex;
	}

	// sets the Table header up to the new headerstrings.
	// the table and collumn models will be reset. ALL DATA WILL BE DELETED!
	public void setnewHeaders(String[] newHeaders) {

		this.columnNames = newHeaders;
		// ----- Default Model -----

		/* save the model */
		thisTablesModel = new DefaultTableModel(columnNames, 0) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// the model allows editing; the table itself disables it
				return true;
			}
		};

		/* apply model to this table */
		setModel(thisTablesModel);
		/* iterate through columns */
		Enumeration<TableColumn> columns = getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			TableColumn column = columns.nextElement();
			column.setHeaderRenderer(new ExcelViewTableHeaderRenderer());
			column.setMinWidth(
					getFontMetrics(headerFont).stringWidth(column.getHeaderValue().toString() + 30));
			column.setWidth(
					getFontMetrics(headerFont).stringWidth(column.getHeaderValue().toString() + 30));
		}

		getTableHeader().setBackground(GExcelConstants.PRIMARY_COLOR);

		setGridColor(GExcelConstants.PRIMARY_COLOR);
		setShowGrid(true);

		// Disabled reordering keeps view and model column indices equal, which the hover check
		// relies on: hoverIndex holds a model index, but the renderer compares it with a view
		// index.
		getTableHeader().setReorderingAllowed(false);

		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// remember which header the mouse was last over (for hilighting)
		getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// columnAtPoint gives -1 past the last column, and convertColumnIndexToModel
				// passes -1 through, which clears the highlight.
				hoverIndex = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
				getTableHeader().repaint();
			}
		});

		// force background color to fill the table
		setBackground(GExcelConstants.BACKGROUND_COLOR);

		// enable / disable selections
		setColumnSelectionAllowed(true);
		// Clicks select whole columns, never rows.
		setRowSelectionAllowed(false);

		// ----- number sorter ------

		Comparator<String> numberSorter = new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				try {
					// If both values parse as numbers, "9" sorts before "10". If either fails to
					// parse, plain string order applies, where "10" comes before "9" and "abc" is
					// compared as text.
					double d1 = Double.parseDouble(o1.toString());
					double d2 = Double.parseDouble(o2.toString());
					return Double.compare(d1, d2);
				} catch (NumberFormatException e) {
					return o1.toString().compareTo(o2.toString());
				}
			}

		};

		// The sorter is installed before its model is set. The comparator loop covers only the
		// columns that exist at this call.
		TableRowSorter<TableModel> atabelsorter = new TableRowSorter<TableModel>();
		setRowSorter(atabelsorter);
		atabelsorter.setModel(this.getModel());

		for (int i = 0; i < getColumnCount(); i++)
			atabelsorter.setComparator(i, numberSorter);
	}

	/**
	 * While the cursor is one of the resizers' resize cursors, the click is ignored, so dragging a
	 * border selects nothing.
	 */
	public void changeSelection(int row, int column, boolean toggle, boolean extend) {
		// Show the selection only when not resizing a column or row.
		if (getCursor() == TableColumnResizer.resizeCursor || getCursor() == TableRowResizer.resizeCursor) {
		} else {
			// toggle is always passed as true, so clicking an already selected column deselects
			// it.
			super.changeSelection(row, column, true, extend);
		}

	}

	public boolean isCellEditable(int row, int column) {
		// Editing is blocked here even though the model reports every cell editable.
		return false;
	}

	public void setResizable(boolean rows, boolean cols) {
		if (rows) {
			// Resizers are created lazily. Turning one off removes it as a mouse and motion
			// listener and drops the reference, so a later call creates a fresh one.
			if (rowResizer == null) {
				rowResizer = new TableRowResizer(this);
			}
		} else {
			if (rowResizer != null) {
				removeMouseListener(rowResizer);
				removeMouseMotionListener(rowResizer);
				rowResizer = null;
			}
		}
		if (cols) {
			if (columnResizer == null) {
				columnResizer = new TableColumnResizer(this);
			}
		} else {
			if (columnResizer != null) {
				removeMouseListener(columnResizer);
				removeMouseMotionListener(columnResizer);
				columnResizer = null;
			}
		}
	}
	// ----- Inner Classes -----

	public class ExcelViewTableLineWrapCellRenderer extends JTextArea implements TableCellRenderer {

		private int previousHeight = 0;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			setForeground(GExcelConstants.PRIMARY_COLOR);

			setWrapStyleWord(true);
			setLineWrap(true);
			setText((String) value);
			setBorder(new MatteBorder(0, 0, 0, 0, GExcelConstants.PRIMARY_COLOR));
			setBackground(GExcelConstants.BACKGROUND_COLOR);

			// A cell in any selected column gets the selection background.
			int[] selectedCols = table.getSelectedColumns();
			for (int c : selectedCols)
				if (c == column) {
					this.setBackground(GExcelConstants.SELECTION_COLOR);
					break;

				}

			// Fallback sizes are used when font metrics or the text are not available.
			int height = 5;
			try {
				height = this.getFontMetrics(getFont()).getHeight();
			} catch (NullPointerException e) { // Schrift fehlt
			}
			// Column 0 resets the row to one line height; the other columns only ever grow it.
			if (column == 0) {
				table.setRowHeight(row, height);
			}

			int length = 15;
			try {
				length = this.getFontMetrics(getFont()).stringWidth((String) value);
			} catch (NullPointerException e) { // Schrift oder Text fehlt
			}
			int collumnWidth = table.getColumnModel().getColumn(column).getWidth();
			// Lines needed for wrapped text. Example: text 250 px wide in a 100 px column gives
			// 250/100+1 = 3, so the row grows to 3 line heights if that is taller.
			int expandRow = length / collumnWidth + 1;
			if (expandRow * height > table.getRowHeight(row)) {
				table.setRowHeight(row, expandRow * height);
			}
			previousHeight = expandRow * height;
			return this;
		}
	}

	public class ExcelViewTableHeaderRenderer extends JLabel implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			setFont(headerFont);
			setHorizontalAlignment(SwingConstants.CENTER);
			setText(value.toString());
			setBorder(columnDefaultBorder);
			setForeground(GExcelConstants.BACKGROUND_COLOR);
			setOpaque(true);

			// Only the header under the mouse gets the hover colours; every other header, and all
			// headers when hoverIndex is -1, use the primary colours.
			if (hoverIndex == -1 || hoverIndex != column) {
				setBackground(GExcelConstants.PRIMARY_COLOR);
				setForeground(GExcelConstants.BACKGROUND_COLOR);
			}

			else {
				setBackground(GExcelConstants.PRIMARY_HOVER_COLOR);
				setForeground(GExcelConstants.FONT_COLOR);
			}

			return this;
		}
	}

}
