package jp.garsaza.garuda.biocompendium.analytics.UI;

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

public class DataViewTable extends JXTable {

	private DefaultTableModel thisTablesModel;
	private String[] columnNames;
	private int filterableColumnIndex = 0;

	/**
	 * Creates an empty table with single selection and column selection
	 * allowed.
	 */
	public DataViewTable() {
		setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		initComponents();
	}

	private void initComponents() {
		setColumnSelectionAllowed(true);
	}

	/**
	 * Build your model first then pass the model to the viewer.<br>
	 * Put the basics up like any java swing JTable. Going for a super basic
	 * barebones viewer
	 * 
	 * @param columnNames
	 *            Column headers
	 * @param filterableColumnIndex
	 *            Column in the table designated as the source for filter data
	 */
	public DataViewTable(String[] columnNames, int filterableColumnIndex) {
		this(columnNames);
		this.filterableColumnIndex = filterableColumnIndex;
	}
	
	/**
	 * Build your model first then pass the model to the viewer.<br>
	 * Put the basics up like any java swing JTable. Going for a super basic
	 * barebones viewer
	 * 
	 * @param columnNames
	 *            Column headers
	 */
	public DataViewTable(String[] columnNames) {
		this.columnNames = columnNames;
		thisTablesModel = new DefaultTableModel(columnNames, 0) {

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// Set the view model as model
		setModel(thisTablesModel);
		// Add renderers for the header
		// Also set the min width of each column using string width
		Enumeration<TableColumn> columns = getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			TableColumn col = columns.nextElement();
			col.setHeaderRenderer(new DataViewTableHeaderRenderer());
			// The 30 is appended to the header text before measuring, so the minimum width is the
			// width of the text plus the characters "30", not the text width plus 30 pixels.
			col.setMinWidth(getFontMetrics(
					((DataViewTableHeaderRenderer) col.getHeaderRenderer())
							.getFont()).stringWidth(
					col.getHeaderValue().toString() + 30));
		}
		// Adding a cell renderer
		setDefaultRenderer(Object.class, new DataViewTableLineWrapCellRenderer());
		// No reordering. Overlapping issues
		getTableHeader().setReorderingAllowed(false);

		// Background color set
		setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
	}
	
	public void applyFilter(String condition){
		// Case-insensitive prefix match on the filterable column only; Pattern.quote makes regex
		// characters in the input literal, and a null condition becomes the text "null".
		setRowFilter(RowFilters.regexFilter(0,"(?i)^"+Pattern.quote(String.valueOf(condition)),new int[]{filterableColumnIndex}));
	}
	
	public void addLinesOfData(final List<String[]> data){
		// Model changes are queued onto the event thread, so the table is still unchanged when
		// this method returns.
		EventQueue.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Replaces rather than appends: existing rows are dropped before the new ones
					// are added.
					thisTablesModel.setRowCount(0);
					for(String[] rowData : data)
						thisTablesModel.addRow(rowData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	public void clear(){
		// Runs on the calling thread, unlike addLinesOfData.
		thisTablesModel.setRowCount(0);
	}
	

	/**
	 * Line wrapping renderer used for cells with list data<br>
	 * When this is used with each cell with a List of String separated by \n<br>
	 * each data is displayed on a new line.
	 * 
	 * 
	 * 
	 */
	public class DataViewTableLineWrapCellRenderer extends JTextArea
			implements TableCellRenderer {
		private int previousHeight = 0;

		public DataViewTableLineWrapCellRenderer() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			setWrapStyleWord(true);
			setLineWrap(true);

			// Settings the value may change line counts
			setText((String) value);

			int fontHeight = getFontMetrics(getFont()).getHeight();
			// Row height adjusting. Using the first column as reference for
			// target height
			if (column == 0) {
				// Column 0 resets the row to one line first; later columns may only grow it, so
				// the row ends up as tall as its tallest cell.
				table.setRowHeight(row, fontHeight);
			}
			int linelength = getFontMetrics(getFont()).stringWidth(
					value == null ? "" : (String) value);
			int collumnWidth = table.getColumnModel().getColumn(column)
					.getWidth();

			// Rough line estimate from text width, e.g. 250px of text in a 100px column gives 3
			// lines; a zero-width column would throw ArithmeticException.
			int lines = linelength / collumnWidth + 1;

			if (lines * fontHeight > table.getRowHeight(row)) {
				// For specific cells with data larger than the first cell
				table.setRowHeight(row, lines * fontHeight);
			}

			// Highlight the cell if its column is selected
			setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			// Columns that are part of the selection are painted light grey, not only the focused
			// cell.
			for (int aSelection : table.getSelectedColumns()) {
				if (aSelection == column) {
					setBackground(Color.LIGHT_GRAY);
				}
			}

			previousHeight = lines * fontHeight;
			return this;
		}
	}

	/**
	 * This is a custom renderer for the columns<br>
	 * Particulary the header
	 * 
	 * 
	 */
	public class DataViewTableHeaderRenderer extends JLabel implements
			TableCellRenderer {

		@Override
		public java.awt.Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setFont(new Font("Tahoma", Font.BOLD, 12));
			setHorizontalAlignment(JLabel.CENTER);
			setText(value.toString());
			setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			setOpaque(true);
			// If the column is last one ( since to look like the design, the
			// last line is not needed
			if (column == table.getColumnCount() - 1) {
				setBorder(new MatteBorder(0, 0, 1, 0,
						BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE));
			} else {
				setBorder(new MatteBorder(0, 0, 1, 1,
						BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE));
			}
			return this;
		}

		/**
		 * Get the text width from the font used
		 * 
		 * @return width of the text within the label
		 */
		public int getTextWidth() {
			return getFontMetrics(getFont()).stringWidth(getText());
		}
	}
}
