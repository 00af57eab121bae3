package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel;

import javax.swing.JTable;

/**
 * The Excel view resizes columns as the table view does.
 */
public class TableColumnResizer extends jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable.TableColumnResizer {

	/**
	 * The superclass constructor registers the listeners on the table.
	 */
	public TableColumnResizer(JTable table) {
		super(table);
	}
}
