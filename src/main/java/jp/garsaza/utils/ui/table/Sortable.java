/*
 * Declares a table built from a data TableModel plus a FreeHEP SortableTableModel, with row
 * addition, column hiding, cell editability and highlight and selection colors.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableModel;

import org.freehep.swing.table.SortableTableModel;

/**
 * 行ソート可能を示すインターフェース
 */
public interface Sortable {

	void setCellEditable(boolean editable);

	void setSelectionColorIsNothing();

	TableModel getDataTableModel();

	SortableTableModel getSortableTableModel();

	<T extends Object> void addRows(List<Vector<T>> rows);

	void hideColumn(Object identifier);

	Color getHighLightForegroundColor();

	void setHighLightForegroundColor(Color highLightForegroundColor);

	Color getHighLightBackgroundColor();

	void setHighLightBackgroundColor(Color highLightBackgroundColor);

	int getSelectionColorLevel();

	void setSelectionColorLevel(int selectionColorLevel);
}
