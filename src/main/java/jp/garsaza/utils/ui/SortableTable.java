/*
 * Extends a table with substring filtering, sorting, column hiding, named row marks and mouse-over
 * highlighting. Rows live in a FilterTableModel that keeps the unfiltered row vector. A
 * DefaultSortableTableModel wraps that model and is what the table shows, and a TableSorter bound
 * to the table holds the sort column and direction. Each filter change rebuilds both models and
 * the sorter, then hides the columns listed in hideColumnMap again and restores the previous sort.
 * The cell renderer chooses colours per row from the mouse position, the marks in markMap and the
 * selection, and selectionColorLevel decides whether marks or selection win.
 */
package jp.garsaza.utils.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.garsaza.utils.ui.component.BasicTable;
import jp.garsaza.utils.ui.table.Mark;
import jp.garsaza.utils.ui.table.MousePosition;

import org.freehep.swing.table.DefaultSortableTableModel;
import org.freehep.swing.table.SortableTableModel;
import org.freehep.swing.table.TableSorter;

/**
 * 拡張TableクラスはVectorの代わりにリストを扱える
 * ・org.freehep.swing.table.SortableTableModelの機能を満たすようにした
 * ・列選択が与えられるようにした。
 * ・table中に隠す列を指定できるようにした
 *
 */
public class SortableTable extends BasicTable {
	private static final long serialVersionUID = 7103424653914906512L;

	/**
	 * 元のテーブルモデル値
	 */
	private FilterTableModel tableModel;

	/**
	 * ソート機能付きテーブルモデル
	 */
	private DefaultSortableTableModel sortableModel;

	/**
	 * Replaced in setFilter after the model is swapped; the old sorter's column and direction are
	 * copied into the new one.
	 */
	private TableSorter sorter;

	//--------------------------------------------------------------------------------------
	//Highlighted Row handling
	//--------------------------------------------------------------------------------------
	private Color highLightForegroundColor = Color.WHITE;
	private Color highLightBackgroundColor = new Color(153, 153, 255);

	/**
	 * mark map
	 */
	private Map<String, Mark> markMap = new TreeMap<String, Mark>(new Comparator<String>() {
		// Orders mark names by a leading number before a dot, then by text. For example "2.b"
		// comes before "10.a" because 2 < 10. Names without such a prefix get Integer.MAX_VALUE,
		// so they come after all numbered names, in alphabetical order among themselves. This
		// order decides which mark getMarkName returns when a row is in more than one mark.
		public int compare(String o1, String o2) {
			int diff = getNumber(o1) - getNumber(o2);
			return diff != 0 ? diff : o1.compareTo(o2);
		}

		// Returns the digits before the first dot when the name starts with digits and a dot. A
		// prefix too large for int throws NumberFormatException and also falls back to
		// Integer.MAX_VALUE.
		private int getNumber(String o1) {
			String regexp = "^\\d+\\..*";
			if (!o1.matches(regexp)) {
				return Integer.MAX_VALUE;
			}

			try {
				return Integer.parseInt(o1.substring(0, o1.indexOf(".")));
			} catch (NumberFormatException e) {
				return Integer.MAX_VALUE;
			}
		}

	});
	/**
	 * マークの色の優先度
	 */
	private final int markColorLevel = 2;

	/**
	 * 選択色の優先度<br>
	 * markColorLevel以上のとき：マウスオーバー>マーク>選択色<br>
	 * markColorLevel未満のとき：マウスオーバー>選択色>マーク<br>
	 */
	private int selectionColorLevel = 3;

	//--------------------------------------------------------------------------------------
	//Constractor
	//--------------------------------------------------------------------------------------
	public SortableTable() {
		init(new FilterTableModel());
	}

	/**
	 * The column model is set after init, so it replaces the columns JTable created from the new
	 * sortable model.
	 */
	public SortableTable(TableColumnModel cm) {
		init(new FilterTableModel());
		super.setColumnModel(cm);
	}

	public SortableTable(int numRows, int numColumns) {
		init(new FilterTableModel(numRows, numColumns));
	}

	public SortableTable(Vector rowData, Vector columnNames) {
		// The superclass first builds its own default model, which init then replaces with a
		// sortable model wrapping a FilterTableModel built from the same arguments.
		super(rowData, columnNames);
		init(new FilterTableModel(rowData, columnNames));
	}

	public SortableTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		init(new FilterTableModel(rowData, columnNames));
	}

	public SortableTable(TableColumnModel cm, ListSelectionModel sm) {
		init(new FilterTableModel());
		super.setColumnModel(cm);
		super.setSelectionModel(sm);
	}

	//--------------------------------------------------------------------------------------
	//Initialize
	//--------------------------------------------------------------------------------------
	private void init(FilterTableModel tableModel) {
		this.tableModel = tableModel;
		sortableModel = new DefaultSortableTableModel(this.tableModel);
		super.setModel(sortableModel);
		sorter = new TableSorter(this);
		sorter.setSortAscending(false);
		// One MousePosition serves as both mouse listener and motion listener, and it is passed to
		// the renderer, which asks it whether the pointer is over a given row.
		MousePosition mouseListener = new MousePosition();
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
		// Any header click drops all marks. Mark rows are compared with the row index the renderer
		// receives, so after a new sort order they would colour other data.
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				clearMarks();
			}
		});
		// Registered for Object.class, so it applies to columns whose class has no more specific
		// default renderer.
		setDefaultRenderer(Object.class, new AdvancedTableCellRenderer(mouseListener));
	}

	//--------------------------------------------------------------------------------------
	//Model
	//--------------------------------------------------------------------------------------
	class FilterTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 4199116743338476303L;
		/**
		 * The unfiltered rows, captured from the dataVector the constructor filled. setFilter
		 * always filters from here, so a second filter starts again from all rows rather than from
		 * the previous result. While a filter is active, dataVector is a separate vector that
		 * holds references to the matching rows.
		 */
		private Vector<Vector<Object>> originalDataVector;

		public FilterTableModel() {
			super();
			init();
		}

		public FilterTableModel(int rowCount, int columnCount) {
			super(rowCount, columnCount);
			init();
		}

		public FilterTableModel(Object[] columnNames, int rowCount) {
			super(columnNames, rowCount);
			init();
		}

		public FilterTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
			init();
		}

		public FilterTableModel(Vector columnNames, int rowCount) {
			super(columnNames, rowCount);
			init();
		}

		public FilterTableModel(Vector data, Vector columnNames) {
			super(data, columnNames);
			init();
		}

		private void init() {
			originalDataVector = (Vector) dataVector;
		}

		/**
		 * フィルタをかける。
		 *
		 * @param ColumnIndex
		 * @param value
         * @param isCaseSensitive case sensitive
		 */
		public void setFilter(int ColumnIndex, Object value, boolean isCaseSensitive) {
			// Only an index past the last column is rejected. A negative index such as the -1 from
			// clearFilter passes this check, and no column is read because the null value returns
			// first.
			if (getColumnCount() < ColumnIndex + 1) {
				throw new IndexOutOfBoundsException(
						new StringBuilder("Column size:").append(getColumnCount()).append(" index:").append(ColumnIndex)
								.toString());
			}

			// A null or empty value restores every row by making the original vector the live one
			// again.
			if (value == null || value.toString().length() == 0) {
				setDataVector(originalDataVector, columnIdentifiers); // fire the events
				return;
			}

			// Matching is substring containment. With isCaseSensitive false, both sides are
			// lower-cased, so the filter "ab" matches the cell "xABy". Rows whose cell is null
			// never match.
			String preformattedValue = isCaseSensitive ? value.toString() : value.toString().toLowerCase();
			Vector<Vector<Object>> newData = new Vector<Vector<Object>>();
			for (Vector<Object> vector : originalDataVector) {
				Object obj = vector.get(ColumnIndex);
				if (obj == null) {
					continue;
				}

				String resultValue = isCaseSensitive ? obj.toString() : obj.toString().toLowerCase();
				if (resultValue.indexOf(preformattedValue) == -1) {
					continue;
				}
				// The row object itself is added, not a copy, so edits to a filtered row also
				// change the original row.
				newData.add(vector);
			}

			setDataVector(newData, columnIdentifiers); // fire the events
		}

		Vector<Vector<Object>> getOriginalDataVector() {
			return originalDataVector;
		}

		Vector getColumnIdentifiers() {
			return columnIdentifiers;
		}
	}

	/**
	 * フィルタを解除する。
	 */
	public void clearFilter() {
		// The -1 is never used as a column, because the null value resets the filter before any
		// column is read.
		setFilter(-1, null);
	}

	/**
	 * フィルタをかける。
	 *
	 * @param ColumnIndex
	 * @param value
	 */
	public void setFilter(int ColumnIndex, Object value) {
		// A fresh FilterTableModel over the original rows and column identifiers is built on every
		// call, filtered case-insensitively, wrapped in a new sortable model and set on the table.
		tableModel = new FilterTableModel(tableModel.getOriginalDataVector(), tableModel.getColumnIdentifiers());
		tableModel.setFilter(ColumnIndex, value, false);
		sortableModel = new DefaultSortableTableModel(tableModel);
		super.setModel(sortableModel);
		// The new model brings all its columns back; those hidden before stay hidden.
		for (ColumnIdentifier hidden : hideColumnMap.keySet()) {
			removeColumn(getColumn(hidden.getIdentifier()));
		}
		// The sort column and direction are read from the old sorter before it is replaced. The
		// new sorter is set descending, given the column, and only then given the saved direction.
		int sortOnColumn = sorter.getSortOnColumn();
		boolean isSortAscending = sorter.isSortAscending();
		sorter = new TableSorter(this);
		sorter.setSortAscending(false);
		sorter.setSortOnColumn(sortOnColumn);
		sorter.setSortAscending(isSortAscending);
		// Clearing the filter selects the first row when there is one. A non-empty filter leaves
		// the selection as the new model left it.
		if ((value == null || value.toString().length() == 0) && getRowCount() > 0) {
			setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * 選択色を通常の色と同じにする。
	 */
	public void setSelectionColorIsNothing() {
		// Copies the table's current colours once, so later changes to its foreground or
		// background are not followed by the selection colours.
		setSelectionForeground(getForeground());
		setSelectionBackground(getBackground());
	}

	/**
	 * Returns the filter model holding the rows that currently pass the filter, which sits beneath
	 * the sortable model the table displays.
	 */
	public TableModel getDataTableModel() {
		return tableModel;
	}

	public SortableTableModel getSortableTableModel() {
		return sortableModel;
	}

	/**
	 * A null list throws NullPointerException, and an empty list adds nothing. Each row is
	 * appended to the live model whether or not it matches the active filter, so it stays visible
	 * until the filter is applied again.
	 */
	public <T> void addRows(List<Vector<T>> rows) {
		if (rows == null) {
			throw new NullPointerException("Rows are null.");
		}
		for (Vector<T> vector : rows) {
			// Rows go into the current filter model's dataVector. While a filter is active that
			// vector is separate from the originals, so the rows are also kept in the originals.
			tableModel.addRow(vector);
			// Reference comparison: with no filter, both names point at the same vector, so the
			// row is already among the originals and must not be added twice.
			if ((Object) tableModel.getDataVector() != tableModel.getOriginalDataVector()) {
				((Vector) tableModel.getOriginalDataVector()).add(vector);
			}
		}
	}

	/**
	 * 隠すコラムのリスト
	 */
	Map<ColumnIdentifier, TableColumn> hideColumnMap = new TreeMap<ColumnIdentifier, TableColumn>(
			new Comparator<ColumnIdentifier>() {
				public int compare(ColumnIdentifier o1, ColumnIdentifier o2) {
					// Keys with equal identifiers are treated as the same key whatever their
					// index; otherwise keys are ordered by index, then by identifier text and hash.
					// Lookups with a different index can still miss, because the tree is walked by index.
					if (o1.equals(o2)) {
						return 0;
					}
					if (o1.getIndex() != o2.getIndex()) {
						return o1.getIndex() - o2.getIndex();
					}
					int diff = String.valueOf(o1.getIdentifier()).compareTo(String.valueOf(o2.getIdentifier()));
					return diff != 0 ? diff : Integer.compare(o1.hashCode(), o2.hashCode());
				}
			});

	/**
	 * 隠れているコラムを表示する。
	 *
	 * @param identifier
	 */
	public void showColumn(Object identifier) {
		// The stored key is found by identifier first, so the lookup uses its saved index and
		// does not depend on the search path.
		ColumnIdentifier key = new ColumnIdentifier(identifier, Integer.MAX_VALUE);
		for (ColumnIdentifier hidden : hideColumnMap.keySet()) {
			if (key.equals(hidden)) {
				key = hidden;
				break;
			}
		}
		// JTable.addColumn appends at the end of the column model, so the saved index is not used
		// to put the column back in its old position.
		addColumn(hideColumnMap.get(key));
		hideColumnMap.remove(key);
	}

	/**
	 * 隠れているコラムをすべて表示する。
	 */
	public void showAllColumns() {
		// Columns come back in the map's order, by saved index first, each appended at the end.
		// Their relative order therefore follows the positions they had when hidden.
		for (ColumnIdentifier identifier : hideColumnMap.keySet()) {
			addColumn(hideColumnMap.get(identifier));
		}
		hideColumnMap.clear();
	}

	/**
	 * コラムを隠す。
	 *
	 * @param identifier
	 */
	public void hideColumn(Object identifier) {
		TableColumn column = getColumn(identifier);
		int index;
		try {
			// The index is the column's current view position before removal. Hiding several
			// columns in turn therefore records positions in an already reduced model.
			index = getColumnModel().getColumnIndex(identifier);
		} catch (IllegalArgumentException e) {
			index = Integer.MAX_VALUE;
		}
		ColumnIdentifier columnIdentifier = new ColumnIdentifier(identifier, index);
		removeColumn(column);
		hideColumnMap.put(columnIdentifier, column);
	}

	/**
	 * コラムを隠す。
	 *
	 * @param identifier
	 * @param index
	 */
	public void hideColumn(Object identifier, int index) {
		// The caller's index is stored as given; it only affects the order of hideColumnMap and of
		// showAllColumns.
		TableColumn column = getColumn(identifier);
		ColumnIdentifier columnIdentifier = new ColumnIdentifier(identifier, index);
		removeColumn(column);
		hideColumnMap.put(columnIdentifier, column);
	}

	/**
	 * コラムの列名とインデックス番号を保持するためのクラス
	 *
	 */
	class ColumnIdentifier {
		/**
		 * コラムの列名
		 */
		private Object identifier;
		/**
		 * インデックス番号
		 */
		private int index;

		/**
		 * コンストラクタ
		 *
		 * @param identifier
		 * @param index
		 */
		ColumnIdentifier(Object identifier, int index) {
			this.identifier = identifier;
			this.index = index;
		}

		/**
		 * コラムの列名を返す
		 *
		 * @return コラムの列名
		 */
		public Object getIdentifier() {
			return identifier;
		}

		/**
		 * インデックス番号を返す
		 *
		 * @return インデックス番号
		 */
		public int getIndex() {
			return index;
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return new StringBuilder("ColumnIdentifier[identifier[").append(identifier).append("] index[").append(index)
					.append("]").toString();
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			// Only the identifier is compared and the index is ignored, which lets showColumn find
			// a stored key without knowing its index.
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof ColumnIdentifier)) {
				return false;
			}
			ColumnIdentifier target = (ColumnIdentifier) obj;

			if (identifier == null && target.identifier == null) {
				return true;
			}
			return identifier.equals(target.identifier);
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			// Hashes only the identifier, to stay consistent with equals.
			final int m = 31;
			int result = 1;
			result = result * m + (identifier == null ? 0 : identifier.hashCode());
			return result;
		}
	}

	/**
	 * マウスオーバーされた行のForegroundColorを取得する。<br>
	 *
	 * @return the highLightForegroundColor
	 */
	public Color getHighLightForegroundColor() {
		return highLightForegroundColor;
	}

	/**
	 * マウスオーバーされた行のForegroundColorを設定する。<br>
	 *
	 * @param highLightForegroundColor
	 *            the highLightForegroundColor to set
	 */
	public void setHighLightForegroundColor(Color highLightForegroundColor) {
		this.highLightForegroundColor = highLightForegroundColor;
	}

	/**
	 * マウスオーバーされた行のBackgroundColorを取得する。<br>
	 *
	 * @return the highLightBackgroundColor
	 */
	public Color getHighLightBackgroundColor() {
		return highLightBackgroundColor;
	}

	/**
	 * マウスオーバーされた行のBackgroundColorを設定する。<br>
	 *
	 * @param highLightBackgroundColor
	 *            the highLightBackgroundColor to set
	 */
	public void setHighLightBackgroundColor(Color highLightBackgroundColor) {
		this.highLightBackgroundColor = highLightBackgroundColor;
	}

	/**
	 * An existing mark with the same name is updated in place, so its rows and colours are
	 * replaced, not merged. A new name is inserted at the position its name sorts to. Row numbers
	 * are matched against the row index the renderer receives.
	 */
	public void setMark(String name, int[] markRows, Color markForegroundColor, Color markBackgroundColor) {
		Mark mark = markMap.get(name);
		if (mark == null) {
			mark = new Mark();
		}
		mark.setMarkRows(markRows);
		mark.setMarkForegroundColor(markForegroundColor);
		mark.setMarkBackgroundColor(markBackgroundColor);
		markMap.put(name, mark);
	}

	/**
	 * Same as the array form, but takes the rows as a list.
	 */
	public void setMark(String name, List<Integer> markRowList, Color markForegroundColor, Color markBackgroundColor) {
		Mark mark = markMap.get(name);
		if (mark == null) {
			mark = new Mark();
		}
		mark.setMarkRows(markRowList);
		mark.setMarkForegroundColor(markForegroundColor);
		mark.setMarkBackgroundColor(markBackgroundColor);
		markMap.put(name, mark);
	}

	/**
	 * Names come back in the map's order: numbered prefixes ascending, then the rest
	 * alphabetically.
	 */
	public String[] getMarkNames() {
		return markMap.keySet().toArray(new String[markMap.size()]);
	}

	/**
	 * Converts the stored Integer rows into a new int array. It returns null for an unknown name
	 * or for a mark without rows.
	 */
	public int[] getMarkRows(String name) {
		Mark mark = markMap.get(name);
		Integer[] rows = mark == null ? null : mark.getMarkRows();
		return rows == null ? null : Arrays.stream(rows).mapToInt(Integer::intValue).toArray();
	}

	public Color getMarkForegroundColor(String name) {
		Mark mark = markMap.get(name);
		return mark == null ? null : mark.getMarkForegroundColor();
	}

	public Color getMarkBackgroundColor(String name) {
		Mark mark = markMap.get(name);
		return mark == null ? null : mark.getMarkBackgroundColor();
	}

	public int getMarkNum() {
		return markMap.size();
	}

	/**
	 * Removing an unknown name does nothing. No repaint is requested, so the colours change on the
	 * table's next repaint.
	 */
	public void clearMark(String name) {
		markMap.remove(name);
	}

	public void clearMarks() {
		markMap.clear();
	}

	/**
	 * Colour priority per cell is the mouse-over row first, then a mark, then the normal or
	 * selection colours. One component is reused for every cell, so each branch sets opacity and
	 * colours again.
	 */
	class AdvancedTableCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		private MousePosition mouseListener;

		public AdvancedTableCellRenderer(MousePosition mouseListener) {
			super();
			this.mouseListener = mouseListener;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// The base renderer first applies selection or table colours, and the highlight
			// colours then overwrite both.
			if (mouseListener.isMouseOver(row)) {
				setOpaque(true);
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				this.setForeground(highLightForegroundColor);
				this.setBackground(highLightBackgroundColor);
			} else {
				String markName = null;
				if ((markName = getMarkName(row)) != null) {
					setOpaque(true);

					// With the default levels (mark 2, selection 3), the base renderer runs first
					// and the mark colours then overwrite it, so marks win. With
					// selectionColorLevel below 2, the mark colours are set first. They become
					// DefaultTableCellRenderer's unselected colours, so the base call still shows
					// them on unselected rows but uses the selection colours on selected ones.
					if (markColorLevel <= selectionColorLevel) {
						super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					}

					this.setForeground(getMarkForegroundColor(markName));
					this.setBackground(getMarkBackgroundColor(markName));

					if (markColorLevel > selectionColorLevel) {
						super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					}
				} else {
					// Opaque only when the cell is selected or the table is opaque, so unselected
					// cells of a non-opaque table let the background through.
					setOpaque(isSelected || SortableTable.this.isOpaque());
					// In DefaultTableCellRenderer, setForeground and setBackground also set the
					// colours used for unselected cells. Resetting them to the table's colours
					// here keeps a mark or highlight colour from an earlier cell from carrying
					// into this one.
					this.setForeground(table.getForeground());
					this.setBackground(table.getBackground());
					super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				}
			}

			return this;
		}

		/**
		 * Scans the marks in name order and returns the first whose rows contain the given row. A
		 * mark with no rows or with either colour null is skipped, so it never colours anything.
		 */
		private String getMarkName(int row) {

			for (String key : markMap.keySet()) {
				Mark mark = markMap.get(key);
				Integer[] markRows = mark.getMarkRows();
				Color markForegroundColor = mark.getMarkForegroundColor();
				Color markBackgroundColor = mark.getMarkBackgroundColor();
				boolean baseCondition = markRows != null && markRows.length > 0 && markForegroundColor != null
						&& markBackgroundColor != null;
				if (!baseCondition) {
					continue;
				}

				for (int r : markRows) {
					if (r != row) {
						continue;
					}
					return key;
				}

			}
			return null;
		}
	};

	/**
	 * get MarkColorLevel
	 *
	 * @return マークの色の優先度
	 */
	public int getMarkColorLevel() {
		return markColorLevel;
	}

	/**
	 * get SelectionColorLevel
	 *
	 * @return markColorLevel以上：マウスオーバーの色>マーク>選択色<br>
	 *         markColorLevel未満：マウスオーバー>選択色>マークの色<br>
	 */
	public int getSelectionColorLevel() {
		return selectionColorLevel;
	}

	/**
	 * set SelectionColorLevel
	 *
	 * @param selectionColorLevel
	 *            markColorLevel以上：マウスオーバーの色>マーク>選択色<br>
	 *            markColorLevel未満：マウスオーバー>選択色>マークの色<br>
	 */
	public void setSelectionColorLevel(int selectionColorLevel) {
		this.selectionColorLevel = selectionColorLevel;
	}

}
