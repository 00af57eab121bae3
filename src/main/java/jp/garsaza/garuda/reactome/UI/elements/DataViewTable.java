/*
 * JXTable subclass that shows a model read-only, with a blue header that lights up under the
 * pointer, word-wrapping cells that grow their row height, number-aware sorting and two kinds of
 * row filter. Every constructor runs setnewHeaders, which installs the header renderers, the
 * shared cell renderer, a header mouse listener and a new TableRowSorter that the filter methods
 * then use. hoverIndex links the mouse listener to the header renderer.
 */
package jp.garsaza.garuda.reactome.UI.elements;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.RowFilters;

public class DataViewTable extends JXTable {
	
	private AbstractTableModel thisTablesModel;
	private String[] columnNames;
	/**
	 * Column the threshold filter parses as a number; it stays 0 unless a constructor or setter
	 * gets an in-range index.
	 */
	private int filterableColumnIndex = 0;
	
	private Font headerFont = new Font("Arial",Font.BOLD,14);
	
	/**
	 * Model index of the header column under the pointer, or -1 while the pointer is outside the
	 * header.
	 */
	private int hoverIndex			= -1;
	private TableRowSorter sorter;
	
	private static Border columnDefaultBorder	= new MatteBorder(0, 0, 0, 1, Constants.BACKGROUND);
	private static Border columnSelectedBorder	= new MatteBorder(0, 0, 1, 0, Constants.FONT_COLOR);
	
	/**
	 * One instance per column paints the header cell; each call resets font, text, border and
	 * colors so nothing carries over between paints, and value must not be null because toString
	 * is called on it.
	 */
	public class DataViewTableHeaderRenderer extends JLabel implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			
			setFont(headerFont);
			setHorizontalAlignment(SwingConstants.CENTER);
			
			setText(value.toString());
			setBorder(columnDefaultBorder);
			setForeground(Constants.FOREGROUND);
			setOpaque(true);

			
			
			if (hoverIndex != -1) {
				if (hoverIndex == column) {
					setBackground(Constants.PRIMARY_HOVER_COLOR);
					setForeground(Constants.FONT_COLOR);

					
				} else {
					setBackground(Constants.FOREGROUND);
					setForeground(Constants.BACKGROUND);

				}
			}else{
				setBackground(Constants.FOREGROUND);
				setForeground(Constants.BACKGROUND);

			}
			return this;
		}

	}
	
	/**
	 * One shared instance renders every Object cell as a word-wrapping text area and raises the
	 * row height to an estimated wrapped height; value is cast to String, so cells must hold
	 * Strings or null.
	 */
	public class DataViewTableLineWrapCellRenderer extends JTextArea implements TableCellRenderer {

		private int previousHeight = 0;
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			
			setForeground(Constants.FOREGROUND);
			setWrapStyleWord(true);
			setLineWrap(true);

			setText((String)value);
			setBackground(Constants.BACKGROUND);
			setForeground(Constants.FONT_COLOR);
			setBorder(new MatteBorder(0, 0, 0, 0, Constants.FOREGROUND));
			
			setBackground(Constants.BACKGROUND);
			for(int aSelection:table.getSelectedRows()){
				if(aSelection == row){
					setBackground(Constants.SELECTION_COLOR);
					break;
				}
			}
			
			int fontHeight = 5;
			int linelength = 15;
			try{
				fontHeight = getFontMetrics(getFont()).getHeight();
			}
			catch(java.lang.NullPointerException exc){

			}
			
			// Painting column 0 resets the row to one text line, which lets a row shrink again;
			// other columns only raise it.
			if(column==0){
				table.setRowHeight(row,fontHeight);
			}
			
			
			
			try{
				linelength = getFontMetrics(getFont()).stringWidth((String)value);
			}
			catch(java.lang.NullPointerException exc){

			}
			int collumnWidth = table.getColumnModel().getColumn(column).getWidth();
			
			// linelength is the measured text width (15 if it cannot be measured); a
			// zero-width column throws ArithmeticException.
			int lines = (linelength/collumnWidth)+1;
			
			// Lines are text width over column width plus one: text 250 px wide in a 100 px column
			// gives 3 lines, and with a 16 px font that is 48 px, applied only if the row is
			// shorter.
			if(lines*fontHeight>table.getRowHeight(row)){
				table.setRowHeight(row,lines*fontHeight);
			}		
			
			previousHeight=lines*fontHeight;
			
			return this;

		}
		
	}
	
	
	public DataViewTable(AbstractTableModel thismodel){
		super();
		
		setModel(thismodel);
		thisTablesModel = thismodel;
		columnNames = new String[thismodel.getColumnCount()];
		for (int a=0;a<thisTablesModel.getColumnCount();a++){
			columnNames[a] = thisTablesModel.getColumnName(a);
		}
		
		setnewHeaders(columnNames);
		thismodel.fireTableDataChanged();
	}
	
	/**
	 * An out-of-range index leaves the filter column at 0; setnewHeaders runs a second time,
	 * building another sorter and adding another header listener.
	 */
	public DataViewTable(AbstractTableModel thismodel,int filterableColumnIndex){
		this(thismodel);
		if(filterableColumnIndex>-1&&filterableColumnIndex<columnNames.length){
			this.filterableColumnIndex=filterableColumnIndex;
		}
		setnewHeaders(columnNames);
		
	}
	
	public DataViewTable(String[] columnNames){
		super();
		this.columnNames = columnNames;
		thisTablesModel = new DefaultTableModel(columnNames, 0);
		setModel(thisTablesModel);
		setnewHeaders(columnNames);
	}
	
	//applies a case-insensitive regex filter on the first column
	public void applyFilter(final String seardhTerm){
		// The search term is used as a regular expression, not literal text, so characters like (
		// or * keep their regex meaning.
		sorter.setRowFilter(RowFilters.regexFilter(0, "(?i)"+seardhTerm, new int[]{0}));	
	}
	
	/**
	 * Keeps rows whose filter-column value parses to a number at most threshold and whose first
	 * column starts with searchTerm, ignoring case; with threshold 0.05, value 0.01 and name TP53,
	 * the term tp keeps the row, while a value of N/A drops it.
	 */
	public void applyFilter(final double threshold,final String searchTerm){
		
		
		RowFilter<Object, Object> filter = new RowFilter<Object, Object>()
	{
	   @Override
	   public boolean include(Entry<? extends Object, ? extends Object> entry)
	   {
		   try{
			   	if(Double.parseDouble((String)entry.getStringValue(filterableColumnIndex))<=threshold&&entry.getStringValue(0).toLowerCase().startsWith(searchTerm.toLowerCase()))
				   return true;
	   
		   }
		   catch(NumberFormatException exc){
			   return false;
		   }
	   return false;
	   }
	};

	
		sorter.setRowFilter(filter);	
	}
	
	private boolean isInSelection(int index){
		for (int aSelection:getSelectedColumns()){
			if (index == aSelection){
				return true;
			}
			
		}

		return false;
	}
	
	
	public void setFilterableCollumn(int collumnIndex){
		
		if(collumnIndex>-1&&collumnIndex<getColumnCount()){
			this.filterableColumnIndex=collumnIndex;
		}
		
	}
	
	public void setnewHeaders(String[] colNames){
		
		
		Enumeration<TableColumn> columns = getColumnModel().getColumns();
	     TableColumn col;
	     
	     while (columns.hasMoreElements()) {
	         col = (TableColumn)columns.nextElement();
	         col.setHeaderRenderer(new DataViewTableHeaderRenderer());
		 	 col.setMinWidth(getFontMetrics(headerFont).stringWidth(col.getHeaderValue().toString()+30));
		 	col.setWidth(getFontMetrics(headerFont).stringWidth(col.getHeaderValue().toString()+30));
		 	
	     }
	     
	     this.setDefaultRenderer(Object.class, new DataViewTableLineWrapCellRenderer());
	    
	     getTableHeader().setBackground(Constants.FOREGROUND);
	     getTableHeader().setReorderingAllowed(false);
	     // With auto-resize off, columns keep the widths set above, and the wrapping renderer
	     // divides by those widths.
	     this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	     // Only entering and leaving the header change hoverIndex; no motion listener is added, so
	     // moving across columns inside the header keeps the column first entered highlighted.
	     getTableHeader().addMouseListener(new MouseAdapter() {
 	    @Override
		public void mouseEntered(MouseEvent evt) {
 	    	hoverIndex = convertColumnIndexToModel(columnAtPoint(evt.getPoint()));
 	    	getTableHeader().repaint();
 		}
 	    @Override
		public void mouseExited(MouseEvent evt) {
 	    	hoverIndex = -1;
				getTableHeader().repaint();
 		}
 		});
	     
	     setBackground(Constants.BACKGROUND);
			setColumnSelectionAllowed(false);
			setRowSelectionAllowed(false);

			// Compares two cells as numbers when both parse and otherwise as text, so 9 sorts
			// before 10, while N/A against 5 falls back to string order.
			Comparator myComparator = new Comparator<String>() {
			  @Override
				public int compare(String o1, String o2) {
			    try
			    {
			      return Double.compare(Double.parseDouble(o1.toString()), Double.parseDouble(o2.toString()));
			    }
			    catch (NumberFormatException exc)
			    {
			      return o1.toString().compareTo(o2.toString());
			    }
			  }
			};
			
			sorter = new TableRowSorter();
			setRowSorter(sorter);
			sorter.setModel(this.getModel());
	
		for(int a = 1;a < getColumnCount();a++){
			sorter.setComparator(a, myComparator);
		}
	}
	
	@Override
	public boolean isCellEditable(int x, int y) {
		return false;
	}
	
	/**
	 * Returns a new list of the names captured at construction, not the model's current names.
	 */
	public List<String> getColumnNames(){
		List<String> columnNamesList = new ArrayList<String>();
		
		for(String column:columnNames){
			columnNamesList.add(column);
		}
		return columnNamesList;
	}
	
	public void removeFilter(){
		sorter.setRowFilter(null);
	}
	
}
