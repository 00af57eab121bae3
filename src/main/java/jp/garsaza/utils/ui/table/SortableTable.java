/*
 * Extends JTable with case-insensitive substring filtering, column sorting, named row marks with
 * their own colors, a highlight on the row under the mouse, and hiding and reshowing of columns.
 * Data lives in the inner FilterTableModel, which keeps every row and exposes only the rows
 * passing the filter. That model is wrapped in a freehep DefaultSortableTableModel, which is what
 * the JTable displays, and a freehep TableSorter bound to the table drives sorting. Each setFilter
 * call discards both models and builds fresh ones from the original rows, then restores the sort,
 * editability and hidden columns, so callers must not hold on to model objects across a filter.
 * ObjectRenderer reads the name-ordered mark map on every paint, and getOriginalRow maps a
 * displayed row back to the full data by undoing the sort and then the filter.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.garsaza.utils.exception.UtilException;

import org.freehep.swing.table.DefaultSortableTableModel;
import org.freehep.swing.table.SortableTableModel;
import org.freehep.swing.table.TableSorter;

/**
 * マークを設定する機能を追加したSortableTable.<br>
 *
 */
public class SortableTable extends JTable implements Sortable, Filterable, Markable {

    private static final long serialVersionUID = 7103424653914906512L;

    /**
     * Holds the data; setFilter replaces it, so it always refers to the model currently wrapped by
     * sortableModel.
     */
    private FilterTableModel tableModel;
    /**
     * The model the JTable is actually given, so row numbers seen by the table, its renderers and
     * the marks follow this model's sorted order.
     */
    private DefaultSortableTableModel sortableModel;
    /**
     * Created once in init and kept across setFilter, which carries its column and direction over
     * to each new model.
     */
    private TableSorter sorter;

    /**
     * Colors for the row under the mouse; ObjectRenderer gives them priority over marks and
     * selection.
     */
    private Color highLightForegroundColor = Color.WHITE;
    private Color highLightBackgroundColor = new Color(153, 153, 255);
    /**
     * マーク名とマークの対応。<br>
     * 「数字.」で始まるマーク名はその数字の順に並べ、それ以外は最後に並べます。
     */
    private Map<String, Mark> markMap = new TreeMap<>(new Comparator<String>() {
        // Example of the resulting order: 1.b, 2.a, 10.c, then unnumbered names such as alpha;
        // numbers compare as integers, so 10 follows 2 instead of preceding it as text would.
        @Override
        public int compare(String o1, String o2) {
            // Subtraction cannot overflow here because getNumber never returns a negative value,
            // so the largest difference is Integer.MAX_VALUE minus 0. Names with the same number,
            // or without one, are ordered by name, so that each keeps a mark of its own.
            int compareByNumber = getNumber(o1) - getNumber(o2);
            return (compareByNumber != 0) ? compareByNumber : o1.compareTo(o2);
        }

        /**
         * マーク名の先頭の番号を取得します。
         *
         * @param o1 マーク名
         * @return 先頭の番号、無ければInteger.MAX_VALUE
         */
        private int getNumber(String o1) {
            // Only names made of digits followed by a dot carry a number, such as 3.warning;
            // 3warning and .3 fall into the unnumbered group.
            String regexp = "^\\d+\\..*";
            if (!(o1.matches(regexp))) {
                return Integer.MAX_VALUE;
            }
            try {
                // Digits too large for an int, such as 99999999999.x, pass the regular expression
                // but fail to parse, so such names sort with the unnumbered ones.
                return Integer.parseInt(o1.substring(0, o1.indexOf(".")));
            } catch (NumberFormatException e) {
                return Integer.MAX_VALUE;
            }
        }
    });

    /**
     * Compared with selectionColorLevel in ObjectRenderer: marked rows keep their mark colors when
     * selected as long as this level is not above it.
     */
    private final int markColorLevel = 2;

    /** セレクト色よりマーク色を優先する場合、3 */
    private int selectionColorLevel = 3;

    /**
     * 空のテーブルを作成します。
     */
    public SortableTable() {
        super();
        init(new FilterTableModel());
    }

    /**
     * 指定したカラムモデルを持つテーブルを作成します。
     *
     * @param cm  the column model for the table
     */
    public SortableTable(TableColumnModel cm) {
        super();
        init(new FilterTableModel());
        // Set after init because setting the model there creates columns from it; cm then replaces
        // those columns.
        super.setColumnModel(cm);
    }

    /**
     * 指定した行数と列数の空のセルを持つテーブルを作成します。
     *
     * @param numRows           the number of rows the table holds
     * @param numColumns        the number of columns the table holds
     */
    public SortableTable(int numRows, int numColumns) {
        super();
        init(new FilterTableModel(numRows, numColumns));
    }

    /**
     * 指定したデータと列名を持つテーブルを作成します。
     *
     * @param rowData           the data for the new table
     * @param columnNames       names of each column
     */
    public SortableTable(Vector rowData, Vector columnNames) {
        // The superconstructor builds a plain model from these arguments, and init then replaces
        // it with a FilterTableModel over the same data.
        super(rowData, columnNames);
        init(new FilterTableModel(rowData, columnNames));
    }

    /**
     * 指定したデータと列名を持つテーブルを作成します。
     *
     * @param rowData           the data for the new table
     * @param columnNames       names of each column
     */
    public SortableTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        init(new FilterTableModel(rowData, columnNames));
    }

    /**
     * 指定したカラムモデルと選択モデルを持つテーブルを作成します。
     *
     * @param cm  the column model for the table
     * @param sm  the row selection model for the table
     */
    public SortableTable(TableColumnModel cm, ListSelectionModel sm) {
        super();
        init(new FilterTableModel());
        super.setColumnModel(cm);
        super.setSelectionModel(sm);
    }

    /**
     * モデル、ソーター、リスナー、レンダラーを設定します。
     *
     * @param tableModel データを保持するモデル
     */
    private void init(FilterTableModel tableModel) {

        this.tableModel = tableModel;
        // The table sees only the sortable wrapper; the FilterTableModel beneath is reached
        // through the tableModel field.
        sortableModel = new DefaultSortableTableModel(this.tableModel);
        super.setModel(sortableModel);
        // Bound to the table, not to a model, so setFilter keeps this sorter and only restores its
        // column and direction.
        sorter = new TableSorter(this);
        // Sorting starts out descending.
        sorter.setSortAscending(false);

        // One listener instance is shared by the table and both renderers, which ask it whether a
        // row is under the mouse.
        MousePosition mouseListener = new MousePosition();

        addMouseListener(mouseListener);
        addMouseMotionListener(mouseListener);

        getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }
        });

        // Used for any column class without a more specific renderer, since JTable falls back
        // through superclasses to Object.
        setDefaultRenderer(Object.class, new ObjectRenderer(mouseListener));

        DefaultTableCellRenderer imageRenderer = new ObjectRenderer(mouseListener) {
            private static final long serialVersionUID = -6392599544576416226L;

            @Override
            protected void setValue(Object value) {
                // Icons are shown as the label's image with no text, and other values as text with
                // no image; both are reset because one renderer instance draws many cells.
                boolean isIcon = value instanceof Icon;
                super.setValue(isIcon ? null : value);
                super.setIcon(isIcon ? (Icon) value : null);
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        };
        setDefaultRenderer(Icon.class, imageRenderer);
        // ImageIcon needs its own entry: JTable searches only the superclass chain for a renderer,
        // not interfaces, and getColumnClass reports the concrete class of the value in row 0.
        setDefaultRenderer(ImageIcon.class, imageRenderer);
    }

    /**
     * Chooses cell colors in a fixed priority: the highlight for the row under the mouse, then the
     * first mark containing the row, then the table's normal colors, with selection handled by
     * DefaultTableCellRenderer.
     */
    class ObjectRenderer extends DefaultTableCellRenderer {

        private MousePosition mouseListener;

        private static final long serialVersionUID = 1L;

        public ObjectRenderer(MousePosition mouseListener) {
            this.mouseListener = mouseListener;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            String markName;

            // The highlight is set after the super call, so it also covers selection colors.
            if (mouseListener.isMouseOver(row)) {

                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                setForeground(highLightForegroundColor);
                setBackground(highLightBackgroundColor);
            } else if ((markName = getMarkName(row)) != null) {

                // DefaultTableCellRenderer keeps whatever setForeground and setBackground receive
                // as its unselected colors, and for a selected cell the super call puts selection
                // colors on top. With the super call first (default 2 <= 3) the mark colors are
                // set last and show even on selected rows; with it last, unselected rows show the
                // mark and selected rows show selection colors.
                if (markColorLevel <= selectionColorLevel) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                }

                setForeground(getMarkForegroundColor(markName));
                setBackground(getMarkBackgroundColor(markName));

                if (markColorLevel > selectionColorLevel) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                }

            } else {
                // Resetting to the table colors before the super call removes mark or highlight
                // colors left in this shared renderer by the previous cell.
                setForeground(table.getForeground());
                setBackground(table.getBackground());
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }

            return this;
        }

        /**
         * マークが設定されたマーク名を取得します。
         *
         */
        private String getMarkName(int row) {

            // Walks marks in markMap order and returns the first one containing the row, so a row
            // in several marks takes the colors of the lowest-numbered name, e.g. 1.error over
            // 2.warn; marks without rows or with a missing color are skipped.
            for (String key : markMap.keySet()) {

                Mark mark = markMap.get(key);

                Integer markRows[] = mark.getMarkRows();
                Color markForegroundColor = mark.getMarkForegroundColor();
                Color markBackgroundColor = mark.getMarkBackgroundColor();

                boolean baseCondition = ((markRows != null) && (markRows.length > 0) && (markForegroundColor != null) && (markBackgroundColor != null));

                if (!baseCondition) {
                    continue;
                }

                // Rows are matched against the displayed row the renderer receives, after sorting
                // and filtering, not against an index into the original data.
                for (int r : markRows) {
                    if (r == row) {
                        return key;
                    }
                }
            }

            return null;
        }
    }

    /**
     * ソートされた行から未ソートの行を取得します。
     *
     * @param sortedRow
     * @return 未ソートの行
     * @throws UtilException
     */
    public final int getOriginalRow(int sortedRow) throws UtilException {

        int row;

        try {
            // Looked up as a declared method of the runtime class, which here is always
            // DefaultSortableTableModel as created in init and setFilter, and opened with
            // setAccessible; every reflection failure is rethrown as UtilException.
            Method method = sortableModel.getClass().getDeclaredMethod("mapFromSorted", int.class);
            method.setAccessible(true);
            row = (Integer) method.invoke(sortableModel, sortedRow);
        } catch (SecurityException e) {
            throw new UtilException("Could not get row.", e);
        } catch (NoSuchMethodException e) {
            throw new UtilException("Could not get row.", e);
        } catch (IllegalArgumentException e) {
            throw new UtilException("Could not get row.", e);
        } catch (IllegalAccessException e) {
            throw new UtilException("Could not get row.", e);
        } catch (InvocationTargetException e) {
            throw new UtilException("Could not get row.", e);
        }

        // The row with the sort undone is still an index into the filtered rows, so the filter map
        // lifts it to an index into the original data.
        return tableModel.getUnfilteredRow(row);
    }

    /**
     * Keeps two row vectors: originalDataVector with every row, and DefaultTableModel's dataVector
     * with the rows passing the filter. filterMap has one entry per original row, 0 for shown and
     * 1 for hidden, which getUnfilteredRow uses to map indices back.
     */
    class FilterTableModel extends DefaultTableModel {

        private static final long serialVersionUID = 4199116743338476303L;

        private Vector<Vector<Object>> originalDataVector;

        private List<Integer> filterMap = new ArrayList<>();

        private boolean cellEditable = false;

        public FilterTableModel() {
            super();
            init();
        }

        /**
         * @param rowCount
         * @param columnCount
         */
        public FilterTableModel(int rowCount, int columnCount) {
            super(rowCount, columnCount);
            init();
        }

        /**
         * @param columnNames
         * @param rowCount
         */
        public FilterTableModel(Object[] columnNames, int rowCount) {
            super(columnNames, rowCount);
            init();
        }

        /**
         * @param data
         * @param columnNames
         */
        public FilterTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
            init();
        }

        /**
         * @param columnNames
         * @param rowCount
         */
        @SuppressWarnings({ "rawtypes" })
        public FilterTableModel(Vector columnNames, int rowCount) {
            super(columnNames, rowCount);
            init();
        }

        /**
         * @param data
         * @param columnNames
         */
        @SuppressWarnings({ "rawtypes" })
        public FilterTableModel(Vector data, Vector columnNames) {
            super(data, columnNames);
            init();
        }

        /**
         * 元データを保持し、元データの行ごとにフィルタ状態(0:表示)を用意します。
         *
         */
        private void init() {
            // Only rows present at construction get filterMap entries, and at this point the
            // original vector is the model's own dataVector.
            originalDataVector = (Vector) dataVector;
            if (dataVector != null) {
                for (int i = 0; i < dataVector.size(); ++i) {
                    filterMap.add(0);
                }
            }
        }

        /**
         * 指定列の値に指定文字を含む行だけを表示します。<br>
         * 値が空の場合は元データをすべて表示します。
         *
         * @param ColumnIndex
         * @param value
         * @param isCaseSensitive
         */
        public void setFilter(int ColumnIndex, Object value, boolean isCaseSensitive) {

            // Accepts -1 from clearFilter, because a null value returns below before the column is
            // read; with 3 columns, index 3 throws here.
            if (getColumnCount() < ColumnIndex + 1) {
                throw new IndexOutOfBoundsException(new StringBuilder("Column size:").append(getColumnCount()).append(" index:").append(ColumnIndex).toString());
            }

            // Clearing puts the original vector back as the data and leaves filterMap unchanged.
            if (value == null || value.toString().length() == 0) {
                setDataVector(originalDataVector, columnIdentifiers);
                return;
            }

            // Both sides are lowercased unless case matters, so with isCaseSensitive false the
            // value ab matches a cell holding XABY; the match is a plain substring test.
            String preformattedValue = isCaseSensitive ? value.toString() : value.toString().toLowerCase();

            Vector<Vector<Object>> newData = new Vector<>();

            for (int i = 0; i < originalDataVector.size(); ++i) {
                Vector<Object> vector = originalDataVector.get(i);
                // A null cell never matches, so its row is hidden.
                Object obj = vector.get(ColumnIndex);
                if (obj != null && (isCaseSensitive ? obj.toString() : obj.toString().toLowerCase()).indexOf(preformattedValue) != -1) {
                    // Matching rows are the same Vector objects in the filtered and original
                    // vectors, so an edit through the filtered view also changes the original row.
                    newData.add(vector);
                    filterMap.set(i, 0);
                } else {
                    filterMap.set(i, 1);
                }
            }

            setDataVector(newData, columnIdentifiers);
        }

        Vector<Vector<Object>> getOriginalDataVector() {
            return originalDataVector;
        }

        int getUnfilteredRow(int filteredRow) {

            // Each hidden original row at or before the running value pushes it one further,
            // scanning in order. With filterMap 0,1,1,0,0, filtered row 1 becomes 2 at i=1 and 3
            // at i=2, giving original row 3.
            int unfilteredRow = filteredRow;

            for (int i = 0; i < filterMap.size(); ++i) {
                if ((0 != filterMap.get(i))) {
                    if (i <= unfilteredRow) {
                        ++unfilteredRow;
                    }
                }
            }

            return unfilteredRow;
        }

        @SuppressWarnings({ "rawtypes" })
        Vector getColumnIdentifiers() {
            return columnIdentifiers;
        }

        /**
         * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
         */
        @Override
        public boolean isCellEditable(int row, int column) {

            // Editing stays off until setCellEditable(true); after that DefaultTableModel's answer
            // applies.
            if (!cellEditable) {
                return false;
            }

            return super.isCellEditable(row, column);
        }

        /**
         * @param editable
         */
        public void setCellEditable(boolean editable) {
            cellEditable = editable;
        }

        /**
         * @see javax.swing.table.DefaultTableModel#getColumnClass(int)
         */
        @Override
        public Class<?> getColumnClass(int columnIndex) {

            // The class comes from the value in the first row, so a column that starts with an
            // Icon gets the icon renderer; with no rows or a null first value, the superclass
            // answer is used.
            Object obj = (getRowCount() > 0) ? getValueAt(0, columnIndex) : null;

            return (obj == null) ? super.getColumnClass(columnIndex) : obj.getClass();
        }
    }

    /**
     * フィルタを解除します。
     *
     */
    @Override
    public void clearFilter() {
        // The index is never read when the value is null, so -1 passes the model's range check.
        setFilter(-1, null);
    }

    /**
     * 指定列の指定文字を含む行を表示します。<br>
     *
     * @param ColumnIndex
     * @param value
     */
    @Override
    public void setFilter(int ColumnIndex, Object value) {

        // The sort column and direction are saved before the model is replaced (the sorter
        // follows the table's model), and then restored on the new model.
        int sortOnColumn = sorter.getSortOnColumn();
        boolean isSortAscending = sorter.isSortAscending();
        // Editability lives in the model, so it is read now and applied again to the replacement.
        boolean cellEditable = tableModel.cellEditable;

        // Every filter starts from a new model built from the original data, so filters never
        // stack on each other. Rows added with addRows are always appended to that original vector
        // as well, so they are kept.
        tableModel = new FilterTableModel(tableModel.getOriginalDataVector(), tableModel.getColumnIdentifiers());
        // Filtering through this entry point is always case-insensitive.
        tableModel.setFilter(ColumnIndex, value, false);
        tableModel.setCellEditable(cellEditable);
        sortableModel = new DefaultSortableTableModel(tableModel);
        // Anything obtained earlier from getDataTableModel or getSortableTableModel now refers to
        // models the table no longer shows.
        super.setModel(sortableModel);
        // The new model brings all its columns back; those hidden before stay hidden.
        for (ColumnIdentifier ci : hideColumnMap.keySet()) {
            removeColumn(getColumn(ci.getIdentifier()));
        }

        // Direction is set to descending, then the saved column is chosen, then the saved
        // direction is applied, so the sorter ends in the state read above.
        sorter.setSortAscending(false);
        sorter.setSortOnColumn(sortOnColumn);
        sorter.setSortAscending(isSortAscending);

        if (((value == null) || (value.toString().length() == 0)) && getRowCount() > 0) {
            setRowSelectionInterval(0, 0);
        }
    }

    /**
     * セルの編集を有効／無効に変更します。<br>
     * 初期状態では無効となっています。
     *
     */
    @Override
    public void setCellEditable(boolean editable) {
        // Goes to the current model; setFilter carries the flag over to each new one.
        tableModel.setCellEditable(editable);
    }

    @Override
    public void setSelectionColorIsNothing() {
        // Selected rows then look like unselected ones, because the renderer's super call paints
        // them with these same colors.
        setSelectionForeground(getForeground());
        setSelectionBackground(getBackground());
    }

    @Override
    public TableModel getDataTableModel() {
        // Returns the model now in use, which holds only the rows passing the filter.
        return tableModel;
    }

    @Override
    public SortableTableModel getSortableTableModel() {
        return sortableModel;
    }

    /**
     * 指定したデータをテーブルに追加します。<br>
     *
     */
    @Override
    public <T extends Object> void addRows(List<Vector<T>> rows) {

        if (rows == null) {
            throw new NullPointerException("Rows are null.");
        }

        for (Vector<T> vector : rows) {
            tableModel.addRow(vector);
            // If the model's data vector is the original vector itself, addRow has already stored
            // the row there, and adding it again would list it twice. Otherwise a filtered view is
            // in use: the row goes into both vectors and shows at once even if it does not match,
            // and the next setFilter tests it like any other row.
            if ((Object) tableModel.getDataVector() != tableModel.getOriginalDataVector()) {
                ((Vector) tableModel.getOriginalDataVector()).add(vector);
            }
        }
    }

    /**
     * Hidden columns keyed by their position in the full column list and ordered by it; hideColumn
     * relies on that order to compute positions, and showAllColumns relies on it to restore them.
     */
    Map<ColumnIdentifier, TableColumn> hideColumnMap = new TreeMap<>(new Comparator<ColumnIdentifier>() {
        @Override
        public int compare(ColumnIdentifier o1, ColumnIdentifier o2) {
            if (o1.equals(o2)) {
                return 0;
            }
            int compareByIndex = o1.getIndex() - o2.getIndex();
            if (compareByIndex != 0) {
                return compareByIndex;
            }
            int compareByName = o1.getIdentifier().toString().compareTo(o2.getIdentifier().toString());
            return compareByName;
        }
    });

    /**
     * 指定したカラムを再表示します。 再表示されたカラムはテーブルの最後に追加されます。
     *
     * @param identifier
     * @return 再表示したらtrue,対象カラムが無ければfalse
     */
    public boolean showColumn(Object identifier) {
        // ColumnIdentifier.equals compares identifiers only, so the index given here has no effect
        // on the match.
        ColumnIdentifier columnIdentifier = new ColumnIdentifier(identifier, Integer.MAX_VALUE);
        for (ColumnIdentifier ci : hideColumnMap.keySet()) {
            if (ci.equals(columnIdentifier)) {
                // The method returns right after removing from the map, so iteration never
                // continues over the changed key set.
                addColumn(hideColumnMap.remove(ci));
                return true;
            }
        }
        return false;
    }

    /**
     * 非表示にしたカラムをすべて再表示します。
     *
     */
    public void showAllColumns() {

        // Columns are copied out first because hideColumn removes them from the column model being
        // enumerated.
        List<TableColumn> list = new ArrayList<>();

        Enumeration<TableColumn> enumeration = getColumnModel().getColumns();

        while (enumeration.hasMoreElements()) {
            TableColumn tc = enumeration.nextElement();
            list.add(tc);
        }

        // Hiding every visible column puts all columns into hideColumnMap, ordered by their
        // full-list positions, so adding them back in map order restores the original column
        // order.
        for (TableColumn tc : list) {
            hideColumn(tc.getIdentifier());
        }

        for (ColumnIdentifier identifier : hideColumnMap.keySet()) {
            addColumn(hideColumnMap.get(identifier));
        }

        hideColumnMap.clear();

    }

    @Override
    public void hideColumn(Object identifier) {

        // Both lookups throw IllegalArgumentException when no visible column has this identifier.
        TableColumn column = getColumn(identifier);
        int index = getColumnModel().getColumnIndex(identifier);

        // Turns the visible index into a position in the full column list: each hidden column at
        // or before it, in ascending order, pushes it one further. With A,B,C,D and B hidden at 1,
        // hiding D at visible index 2 gives 3 after passing B, so D is stored at 3.
        for (ColumnIdentifier ci : hideColumnMap.keySet()) {
            if (ci.getIndex() > index) {
                break;
            }
            ++index;
        }

        ColumnIdentifier columnIdentifier = new ColumnIdentifier(identifier, index);

        removeColumn(column);
        hideColumnMap.put(columnIdentifier, column);
    }

    /**
     * Pairs a column identifier with its position in the full column list; equals and hashCode use
     * the identifier alone, while hideColumnMap orders keys by position.
     */
    class ColumnIdentifier {

        private Object identifier;
        private int index;

        /**
         * @param identifier
         * @param index
         */
        ColumnIdentifier(Object identifier, int index) {
            this.identifier = identifier;
            this.index = index;
        }

        /**
         * @return identifier を戻します。
         */
        public Object getIdentifier() {
            return identifier;
        }

        /**
         * @return index を戻します。
         */
        public int getIndex() {
            return index;
        }

        /**
         * @see Object#toString()
         */
        @Override
        public String toString() {
            return new StringBuilder("ColumnIdentifier").append("[").append("identifier").append("[").append(identifier).append("]").append(" ").append("index").append("[")
                    .append(index).append("]").toString();
        }

        @Override
        public boolean equals(Object obj) {

            if (this == obj) {
                return true;
            } else if (!(obj instanceof ColumnIdentifier)) {
                return false;
            }

            ColumnIdentifier target = (ColumnIdentifier) obj;

            if ((identifier == null) && (target.identifier == null)) {
                return true;
            }

            return identifier.equals(target.identifier);
        }

        @Override
        public int hashCode() {

            int m = 31;
            int result = 1;

            result = result * m + ((identifier == null) ? 0 : identifier.hashCode());

            return result;
        }
    }

    @Override
    public Color getHighLightForegroundColor() {
        return highLightForegroundColor;
    }

    @Override
    public void setHighLightForegroundColor(Color highLightForegroundColor) {
        this.highLightForegroundColor = highLightForegroundColor;
    }

    @Override
    public Color getHighLightBackgroundColor() {
        return highLightBackgroundColor;
    }

    @Override
    public void setHighLightBackgroundColor(Color highLightBackgroundColor) {
        this.highLightBackgroundColor = highLightBackgroundColor;
    }

    @Override
    public void setMark(String name, int[] markRows, Color markForegroundColor, Color markBackgroundColor) {
        setMark(name, markRows, markForegroundColor, markBackgroundColor, true);
    }

    @Override
    public void setMark(String name, int[] markRows, Color markForegroundColor, Color markBackgroundColor, boolean overwrite) {

        // An existing mark is updated in place and a new one is created otherwise; colors are
        // always replaced, while how the rows combine is left to Mark.setMarkRows with overwrite.
        Mark mark = markMap.get(name);

        if (mark == null) {
            mark = new Mark();
        }

        mark.setMarkRows(markRows, overwrite);

        mark.setMarkForegroundColor(markForegroundColor);
        mark.setMarkBackgroundColor(markBackgroundColor);

        // Storing is needed for a new mark; for an existing one it stores the same object again.
        markMap.put(name, mark);
    }

    @Override
    public void setMark(String name, List<Integer> markRowList, Color markForegroundColor, Color markBackgroundColor) {
        setMark(name, markRowList, markForegroundColor, markBackgroundColor, true);
    }

    @Override
    public void setMark(String name, List<Integer> markRowList, Color markForegroundColor, Color markBackgroundColor, boolean overwrite) {

        // Same steps as the array form, with the rows given as a list.
        Mark mark = markMap.get(name);

        if (mark == null) {
            mark = new Mark();
        }

        mark.setMarkRows(markRowList, overwrite);

        mark.setMarkForegroundColor(markForegroundColor);
        mark.setMarkBackgroundColor(markBackgroundColor);

        markMap.put(name, mark);
    }

    @Override
    public String[] getMarkNames() {
        // Names come back in markMap order: numbered names by number, then the rest by
        // String.compareTo.
        return markMap.keySet().toArray(new String[markMap.size()]);
    }

    @Override
    public Integer[] getMarkRows(String name) {

        Mark mark = markMap.get(name);

        return (mark == null) ? null : mark.getMarkRows();
    }

    @Override
    public Color getMarkForegroundColor(String name) {

        Mark mark = markMap.get(name);

        return (mark == null) ? null : mark.getMarkForegroundColor();
    }

    @Override
    public Color getMarkBackgroundColor(String name) {

        Mark mark = markMap.get(name);

        return (mark == null) ? null : mark.getMarkBackgroundColor();
    }

    @Override
    public int getMarkNum() {
        return markMap.size();
    }

    @Override
    public void removeMark(String name) {
        markMap.remove(name);
    }

    @Override
    public void removeMark(String name, Integer[] rows) {

        // A null array is rejected even when no mark has this name.
        if (rows == null) {
            throw new NullPointerException("Rows can not be null.");
        }

        Mark mark = markMap.get(name);

        // An unknown name is ignored.
        if (mark == null) {
            return;
        }

        Integer[] marked = mark.getMarkRows();
        // Matching uses Integer.equals, so each listed number removes every occurrence of that
        // row; the surviving rows are written back with overwrite set.
        List<Integer> removeRows = Arrays.asList(rows);
        List<Integer> newMarkRows = new ArrayList<>();

        if (marked != null) {
            for (Integer r : marked) {
                if (!(removeRows.contains(r))) {
                    newMarkRows.add(r);
                }
            }
            mark.setMarkRows(newMarkRows, true);
        }

        markMap.put(name, mark);
    }

    @Override
    public void clearMarks() {
        markMap.clear();
    }

    @Override
    public int getMarkColorLevel() {
        return markColorLevel;
    }

    @Override
    public int getSelectionColorLevel() {
        return selectionColorLevel;
    }

    @Override
    public void setSelectionColorLevel(int selectionColorLevel) {
        // For example, 1 lets selection colors show on selected marked rows, while 2 or more keeps
        // the mark colors.
        this.selectionColorLevel = selectionColorLevel;
    }
}
