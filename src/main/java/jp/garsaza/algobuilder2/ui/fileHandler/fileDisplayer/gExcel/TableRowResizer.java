package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel;

import javax.swing.JTable;

/**
 * The Excel view resizes rows as the table view does.
 */
public class TableRowResizer extends jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable.TableRowResizer {

	/**
	 * The superclass constructor registers the listeners on the table.
	 */
	public TableRowResizer(JTable table) {
		super(table);
	}
}
