/*
 * Opens a shared popup menu when a JTable row is right-clicked. Before showing it, mouseClicked
 * hands every registered listener the clicked model row and its values, so a menu item's listener
 * already knows its row when it fires. The adapter must be added as a mouse listener of the JTable
 * itself, since the event source is cast to JTable.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import jp.garsaza.utils.filter.Filter;

/**
 * javax.swing.JTable用ポップアップメニューのテンプレート。
 * newを使って初期化した後addMenuItemでTablePopupActionListenerを登録する。
 * columnFilterを指定すれば列を限定することができる。
 */
public class TablePopupMouseAdapter extends MouseAdapter {

	private JPopupMenu pMenu = new JPopupMenu();

	/**
	 * Stays null until the first addMenuItem; mouseClicked treats null or empty as no menu at all.
	 */
	private List<TablePopupActionListener> tablePopupActionListeners;

	private Filter<Integer> columnFilter;

	public TablePopupMouseAdapter() {
		super();
	}

	/**
	 * @param columnFilter
	 */
	public TablePopupMouseAdapter(Filter<Integer> columnFilter) {
		super();
		this.columnFilter = columnFilter;
	}

	/**
	 * TablePopupActionListenerを登録するとそのイベントリスナーが実行される。
	 * @param itemText
	 * @param tablePopupActionListener
	 */
	public void addMenuItem(String itemText, TablePopupActionListener tablePopupActionListener) {
		JMenuItem item = new JMenuItem(itemText);
        item.addActionListener(tablePopupActionListener);
        pMenu.add(item);

        if(tablePopupActionListeners == null) {
        	tablePopupActionListeners = new ArrayList<TablePopupActionListener>();
        }

        tablePopupActionListeners.add(tablePopupActionListener);
	}

	/**
	 * 指定したテキストのメニューアイテムを削除し、
	 * 登録されていたTablePopupActionListenerを登録解除して返す。
	 * 該当するメニューアイテムが無ければnullを返す。
	 * @param itemText
	 * @return
	 */
	public TablePopupActionListener[] removeMenuItem(String itemText) {
		List<JMenuItem> itemList = null;
		for (Component comp : pMenu.getComponents()) {
			JMenuItem item = (JMenuItem)comp;
			// Matches by equals, or both null, so every item with that text is collected, not only
			// the first.
			if(itemText == null && item.getText() == null || itemText != null && itemText.equals(item.getText())) {
				if(itemList == null) {
					itemList = new ArrayList<JMenuItem>();
				}
				itemList.add(item);
			}
		}
		if(itemList == null) {
			return null;
		}

		List<TablePopupActionListener> removedListeners = new ArrayList<TablePopupActionListener>();
		for (JMenuItem item : itemList) {
			// Only TablePopupActionListener instances are returned and dropped from the list;
			// other action listeners stay on the removed item.
			for (ActionListener actionListener : item.getActionListeners()) {
				if(!(actionListener instanceof TablePopupActionListener)) {
					continue;
				}
				TablePopupActionListener listener = (TablePopupActionListener)actionListener;
				if(tablePopupActionListeners != null) {
					tablePopupActionListeners.remove(listener);
				}
				removedListeners.add(listener);
			}
			pMenu.remove(item);
		}
		return removedListeners.toArray(new TablePopupActionListener[removedListeners.size()]);
	}


	public void mouseClicked(MouseEvent e){
	  	if (!SwingUtilities.isRightMouseButton(e)) {//右クリックでなければ無視
			return;
		}

		if (tablePopupActionListeners == null || tablePopupActionListeners.size() == 0) {
	      	return;
	    }

		JTable table = (JTable)e.getSource();
		int row  = table.rowAtPoint(e.getPoint());
		// columnAtPoint gives a view column index, and that view index, not a model index, is what
		// columnFilter is tested with.
		int col = table.columnAtPoint(e.getPoint());
		if(row == -1) {
			return; // テーブルのデータ部以外が押された
		}
		// Converted to the model index so that sorting or filtering the view does not change which
		// data row is read.
		row = table.convertRowIndexToModel(row);

		if(!(this.columnFilter == null || columnFilter.accept(col))) {
			return;
		}

		TableModel tm = table.getModel();
		// Values are read from the model in model column order, one per model column, including
		// columns not shown in the view.
		Vector<Object> rowData = new Vector<Object>();
		for(int i = 0; i < tm.getColumnCount(); i++) {
			rowData.add(tm.getValueAt(row, i));
		}

		for (TablePopupActionListener tablePopupActionListener : tablePopupActionListeners) {
			tablePopupActionListener.setRow(row);
			tablePopupActionListener.setRowData(rowData);
		}

		pMenu.show(e.getComponent(), e.getX(), e.getY());
  	}
}
