/*
 * Shows rows of string data in a non-editable SwingX table with styled headers, column selection,
 * numeric-aware sorting and a prefix filter on one column. setnewHeaders builds the model, header
 * renderers, hover tracking and row sorter. It must run before addLinesOfData, addLine or
 * clearData, which all work on the model it creates. The header renderer reads the hoverIndex that
 * the header mouse listener writes, and the wrapping cell renderer changes row heights while it
 * paints. setResizable attaches optional row and column resizers, and changeSelection ignores
 * clicks while either resize cursor shows.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable;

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

public class DataViewTable extends JXTable
{

	private DefaultTableModel thisTablesModel;

	private String[] columnNames;

	private int filterableColumnIndex = 0;

	protected MouseInputAdapter rowResizer;

	protected MouseInputAdapter columnResizer = null;

	private Font headerFont = new Font("Arial", Font.BOLD, 14);

	/**
	 * Model index of the header column under the mouse, or -1 for none; written by the header
	 * motion listener and read by the header renderer.
	 */
	private int hoverIndex = -1;

	private static Border columnDefaultBorder = new MatteBorder(0, 0, 0, 1, GTableConstants.BACKGROUND_COLOR);

	private static Border columnSelectedBorder = new MatteBorder(0, 0, 1, 0, GTableConstants.FONT_COLOR);

	public class DataViewTableHeaderRenderer extends JLabel implements TableCellRenderer
	{

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			this.setFont(DataViewTable.this.headerFont);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			this.setText(value.toString());
			this.setBorder(columnDefaultBorder);
			this.setForeground(GTableConstants.BACKGROUND_COLOR);
			this.setOpaque(true);

			// Highlight the header column under the mouse
			if ((DataViewTable.this.hoverIndex != -1) && (DataViewTable.this.hoverIndex == col))
			{
				// Column reordering is disabled, so the model index held in hoverIndex equals the
				// view index col passed here.
				this.setBackground(GTableConstants.PRIMARY_HOVER_COLOR);
				this.setForeground(GTableConstants.FONT_COLOR);
			}
			else
			{
				this.setBackground(GTableConstants.PRIMARY_COLOR);
				this.setForeground(GTableConstants.BACKGROUND_COLOR);
			}
			return this;
		}
	}

	public class DataViewTableLineWrapCellRenderer extends JTextArea implements TableCellRenderer
	{
		private int previousHeight = 0;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			this.setForeground(GTableConstants.PRIMARY_COLOR);
			this.setWrapStyleWord(true);
			this.setLineWrap(true);
			// Cell values are cast straight to String, so the model must hold only Strings or
			// null.
			this.setText((String) value);
			this.setBorder(new MatteBorder(0, 0, 0, 0, GTableConstants.PRIMARY_COLOR));
			this.setBackground(GTableConstants.BACKGROUND_COLOR);
			// Cells in a selected column get the selection colour, because the table selects whole
			// columns, not rows.
			for (final int iter : table.getSelectedColumns())
			{
				if (iter == column)
				{
					this.setBackground(GTableConstants.SELECTION_COLOR);
					break;
				}

			}

			// If the font metrics lookup throws a NullPointerException, a line height of 5 pixels
			// and a text width of 15 pixels are used instead.
			int height = 5;
			try
			{
				height = this.getFontMetrics(this.getFont()).getHeight();
			}
			catch (final NullPointerException e)
			{
			}
			// Rendering column 0 resets the row to one line of height, so a row can shrink after
			// its text gets shorter; the other columns can only raise it.
			if (column == 0)
			{
				table.setRowHeight(row, height);
			}
			int width = 15;

			try
			{
				width = this.getFontMetrics(this.getFont()).stringWidth((String) value);
			}
			catch (final NullPointerException e)
			{
			}

			// Grow the row to fit the number of wrapped lines
			final int noLines = (width / table.getColumnModel().getColumn(column).getWidth()) + 1;
			// For example, text 250 pixels wide in a 100-pixel column gives 250/100+1 = 3 lines,
			// and with a 16-pixel line the row grows to 48 pixels if it is lower.
			if ((noLines * height) > table.getRowHeight(row))
			{
				table.setRowHeight(row, noLines * height);
			}
			this.previousHeight = noLines * height;
			return this;
		}
	}

	public DataViewTable()
	{
		super();
	}

	/**
	 * An index outside 0..columnNames.length-1 is ignored, and filtering stays on column 0.
	 */
	public DataViewTable(String[] columnNames, int filterColumnindex)
	{
		this(columnNames);
		if ((filterColumnindex > -1) && (filterColumnindex < columnNames.length))
		{
			this.filterableColumnIndex = filterColumnindex;
		}
	}

	public DataViewTable(String[] columnNames)
	{
		super();
		this.setnewHeaders(columnNames);
	}

	/**
	 * Prefixing "^" anchors the regex, so a row stays only if its filterable column matches from
	 * the first character: "ab" keeps "abc" but not "cab". Regex characters typed in keep their
	 * regex meaning. The cast relies on the sorter installed by setnewHeaders.
	 */
	public void applyFilter(String enteredText)
	{
		((TableRowSorter<TableModel>) this.getRowSorter()).setRowFilter(RowFilters.regexFilter(0, "^" + enteredText, this.filterableColumnIndex));
	}

	/**
	 * Replaces all rows: clears to zero, then appends each array as one row in list order.
	 */
	public void addLinesOfData(List<String[]> lines)
	{
		this.thisTablesModel.setRowCount(0);
		for (final String[] line : lines)
		{
			this.thisTablesModel.addRow(line);
		}
	}

	public void addLine(String[] line)
	{
		this.thisTablesModel.addRow(line);
	}

	public void clearData()
	{
		this.thisTablesModel.setRowCount(0);
	}

	private boolean isInSelection(int colIndex)
	{
		final int[] selectedColumns = this.getSelectedColumns();
		for (final int iter : selectedColumns)
		{
			if (colIndex == iter)
			{
				return true;
			}
		}
		return false;
	}

	public void setFilterableCollumn(int filterableCollumn)
	{
		if ((filterableCollumn > -1) && (filterableCollumn < this.getColumnCount()))
		{
			this.filterableColumnIndex = filterableCollumn;
		}

	}

	/**
	 * setModel must come before walking the column model, because the table builds its columns
	 * from the new model.
	 */
	public void setnewHeaders(String[] columnNames)
	{
		this.columnNames = columnNames;
		this.thisTablesModel = new DefaultTableModel(this.columnNames, 0)
		{
			@Override
			public boolean isCellEditable(int row, int column)
			{
				return true;
			}
		};
		this.setModel(this.thisTablesModel);

		Enumeration<TableColumn> columns = this.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			TableColumn column = columns.nextElement();
			column.setHeaderRenderer(new DataViewTableHeaderRenderer());
			// The minimum and starting width are the header text width plus 30 pixels, so a
			// 60-pixel title gives a 90-pixel column; with auto-resize off, these widths are not
			// stretched to the viewport.
			column.setMinWidth(this.getFontMetrics(this.headerFont).stringWidth(column.getHeaderValue().toString()) + 30);
			column.setWidth(this.getFontMetrics(this.headerFont).stringWidth(column.getHeaderValue().toString()) + 30);

		}
		this.getTableHeader().setBackground(GTableConstants.PRIMARY_COLOR);
		this.setGridColor(GTableConstants.PRIMARY_COLOR);
		this.setShowGrid(true);
		this.getTableHeader().setReorderingAllowed(false);
		this.setAutoResizeMode(AUTO_RESIZE_OFF);
		this.getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
		{
			@Override
			public void mouseMoved(final MouseEvent e)
			{
				// columnAtPoint gives -1 beyond the last column, which leaves no header
				// highlighted; the repaint lets the renderer pick up the new index.
				DataViewTable.this.hoverIndex = DataViewTable.this.convertColumnIndexToModel(DataViewTable.this
						.columnAtPoint(e.getPoint()));
				DataViewTable.this.getTableHeader().repaint();
			}
		});

		this.setBackground(GTableConstants.BACKGROUND_COLOR);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(false);

		// Compare numerically when both values parse as numbers, otherwise as text
		final Comparator<String> c = new Comparator<String>()
		{
			@Override
			public int compare(final String x1, final String x2)
			{
				try
				{
					// For example, "9" and "10" compare as 9 < 10, where text order would put "10"
					// first; for "abc" against "5" the parse fails and compareTo decides.
					return Double.compare(Double.parseDouble(x1.toString()), Double.parseDouble(x2.toString()));
				}
				catch (final NumberFormatException e)
				{
					return x1.toString().compareTo(x2.toString());
				}
			}
		};

		// The sorter receives the model after it is installed, and every column gets the same
		// comparator.
		final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>();
		this.setRowSorter(sorter);
		sorter.setModel(this.getModel());
		for (int i = 0; i < this.getColumnCount(); i++)
		{
			sorter.setComparator(i, c);
		}
	}

	/**
	 * No cell can be edited through the table, even though the model marks every cell editable.
	 */
	@Override
	public boolean isCellEditable(int row, int column)
	{

		return false;

	}

	@Override
	public void changeSelection(int row, int column, boolean toggle, boolean extend)
	{
		// While a resize cursor shows, the click is a resize drag and selection is left alone;
		// otherwise toggle is passed as true, so each click adds or removes a column rather than
		// replacing the selection.
		if ((this.getCursor() != TableColumnResizer.resizeCursor) && (this.getCursor() != TableRowResizer.resizeCursor))
		{
			super.changeSelection(row, column, true, extend);
		}
	}

	/**
	 * false removes the resizer's mouse listeners and drops it, so a later true builds a new one;
	 * true keeps an existing resizer.
	 */
	public void setResizable(boolean rows, boolean columns)
	{
		if (rows)
		{
			if (this.rowResizer == null)
			{
				this.rowResizer = new TableRowResizer(this);
			}
		}
		else if (this.rowResizer != null)
		{
			this.removeMouseListener(this.rowResizer);
			this.removeMouseMotionListener(this.rowResizer);
			this.rowResizer = null;
		}
		if (columns)
		{
			if (this.columnResizer == null)
			{
				this.columnResizer = new TableColumnResizer(this);
			}
		}
		else if (this.columnResizer != null)
		{
			this.removeMouseListener(this.columnResizer);
			this.removeMouseMotionListener(this.columnResizer);
			this.columnResizer = null;
		}
	}
}
