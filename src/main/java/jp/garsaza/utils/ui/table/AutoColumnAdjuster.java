/*
 * Sizes each column of a JTable to fit its widest header name or cell value, then stretches the
 * last column so the columns fill the visible width. Listeners on the model, the header, the
 * column model and the enclosing scroll pane, viewport or table all call adjust, which passes to
 * doAjust. Model events and column adds or removes set the changed flag under lock. The next
 * doAjust then has init rebuild the width cache, and otherwise the cache is reused.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.garsaza.utils.action.OnceCommand;
import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.ui.universe.DefaultSize;
import jp.garsaza.utils.ui.universe.Size;

/**
 * テーブルの列幅調整を自動的に行うアダプタ
 * 列の追加、削除、テーブルモデルの変更などコンポーネントの変更に際して動作する
 * テーブルヘッダ部のレンダラーは自動調整に使用しない
 */

public class AutoColumnAdjuster extends ComponentAdapter implements TableModelListener {
    /**
     * Guards the changed flag and the cache rebuild in init, because changed() and doAjust can run
     * from different listeners.
     */
    private final Object lock = new Object();
    /**
     * 列幅調整の対象
     */
    private JTable table;
    /**
     * 各列の最大幅に加えるマージン
     */
    private int widthMargin;
    /**
     * 各列の必要最大幅
     */
    private Map<TableColumn, Integer> columnMaxMap;
    /**
     * テーブルが変更済みかどうかのフラグ
     */
    private boolean changed = true;
    /**
     * 列幅を求めるためのサイズ計算ユーティリティ
     */
    private Size size;

    /**
     * テーブルを指定し、マージン10を使用して自動調整を行う
     * @param table 自動調整を行うテーブル
     */
    public AutoColumnAdjuster(JTable table) {
        // The default margin of 10 pixels is added only to each column's maximum width, not to its
        // preferred width.
        this(table, 10);
    }

    /**
     * テーブルを指定し、カラム最大幅に含めるマージンを指定して自動調整を行う
     * @param table 自動調整を行うテーブル
     * @param widthMargin カラム最大幅に含めるマージン
     */
    public AutoColumnAdjuster(JTable table, int widthMargin) {
        if (table == null) {
            throw new NullPointerException("Table can not be null.");
        }

        this.table = table;
        this.widthMargin = widthMargin;
        // Listeners are attached once, to the model, header and column model the table has at
        // construction time.
        addListener();
    }

    /**
     * 列幅調整のためのリスナを登録する
     */
    private void addListener() {
        table.getModel().addTableModelListener(this);
        //  通常列リサイズ時の動作
        //  ここではヘッダ部を除く普通の領域にリサイズがかかったイベントは通知されない
        table.getTableHeader().addComponentListener(new ComponentAdapter() {
            // Becoming visible and adding or removing header children pass true, while resizing
            // and hiding pass false; either way doAjust runs the same steps.
            public void componentShown(ComponentEvent e) {
                adjust(e.getSource(), true, System.currentTimeMillis());
            }

            public void componentResized(ComponentEvent e) {
                adjust(e.getSource(), false, System.currentTimeMillis());
            }

            public void componentHidden(ComponentEvent e) {
                adjust(e.getSource(), false, System.currentTimeMillis());
            }
        });
        //  子コンポーネントの追加・削除時の動作
        table.getTableHeader().addContainerListener(new ContainerAdapter() {
            public void componentAdded(ContainerEvent e) {
                adjust(e.getSource(), true, System.currentTimeMillis());
            }

            public void componentRemoved(ContainerEvent e) {
                adjust(e.getSource(), true, System.currentTimeMillis());
            }
        });
        //  列モデルの変更時の動作
        //  列の追加・削除
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            // Selection, move and margin changes leave the cached widths valid, so they do
            // nothing.
            public void columnSelectionChanged(ListSelectionEvent e) {
            }

            // Marks the cache stale before adjusting, so init rebuilds it to match the new set of
            // columns.
            public void columnRemoved(TableColumnModelEvent e) {
                changed();
                adjust(e.getSource(), true, System.currentTimeMillis());
            }

            public void columnMoved(TableColumnModelEvent e) {
            }

            public void columnMarginChanged(ChangeEvent e) {
            }

            public void columnAdded(TableColumnModelEvent e) {
                changed();
                adjust(e.getSource(), true, System.currentTimeMillis());
            }
        });
        // Picks the scroll pane, the viewport or the table itself, whichever bounds the visible
        // width.
        final JComponent c = getStandardParentComponent();
        final ComponentListener me = this;
        // With no parent yet, a temporary listener waits on the component itself. The first shown
        // or resized event registers this adjuster on that component, removes the temporary
        // listener and adjusts once. Otherwise this adjuster listens on the component's parent.
        if (c.getParent() == null) {
            //  タブなどに入れられていてコンストラクト直後のContainerに入れられない場合
            //  ダミーリスナを登録し、Shownイベントが来たら表示されたんだとわかるのでそのとき本当のリスナを登録する
            c.addComponentListener(new ComponentAdapter() {

                @Override
                public void componentShown(ComponentEvent e) {
                    setTrueComponentListener();
                }

                @Override
                public void componentResized(ComponentEvent e) {
                    setTrueComponentListener();
                }

                // Synchronized on the temporary listener, so two events arriving together do not
                // both run the swap.
                private synchronized void setTrueComponentListener() {
                    try {
                        final ComponentListener tempListener = this;
                        new OnceCommand<Object>() {
                            @Override
                            public void actionPerformed(Object... args) throws UtilException {
                                getStandardParentComponent().addComponentListener(me);
                                c.removeComponentListener(tempListener);
                                // Runs one adjustment straight away, because resize events may not
                                // yet have reached the newly registered listener.
                                adjust(AutoColumnAdjuster.this, false, System.currentTimeMillis());
                            }
                        }.callActionPerformed(new Object[]{null});
                    } catch (UtilException e) {
                    }
                }
            });
        } else {
            //  親のリサイズだけを抜き出して拾う。表示がされるときは必ずこの親コンポーネントがリサイズされるはず
            getStandardParentComponent().getParent().addComponentListener(me);
        }
    }

    /**
     * テーブルの親となりうるコンポーネントのうち、列幅に影響を与えるもの表示領域を取得する
     * @return テーブルの親となりうるコンポーネントのうち、列幅に影響を与えるもの表示領域
     */
    private JComponent getStandardParentComponent() {
        // Only a JViewport parent is unwrapped; any other parent, or none, leaves the table itself
        // as the width reference.
        Container p = table.getParent();
        //  一本道ではあるが、テーブルを内包しうるのはテーブル、ビューポート、スクロールペインである。
        if (!(p instanceof JViewport)) {
            return table;
        }
        JViewport viewport = (JViewport) p;
        Container viewportParent = viewport.getParent();
        if (viewportParent instanceof JScrollPane) {
            return (JComponent) viewportParent;
        } else {
            return viewport;
        }
    }

    /**
     * TableModelEvent の通知です
     */
    public void tableChanged(TableModelEvent e) {
        // Sets the flag only; the width cache is rebuilt lazily by the next adjust.
        changed();
    }

    /**
     * Registered on the enclosing component or its parent, so every resize of that area re-runs
     * the layout from the cached widths.
     */
    public synchronized void componentResized(ComponentEvent e) {
        adjust(e.getSource(), false, System.currentTimeMillis());
    }

    /**
     * 内部データ変更された時に、調整要の変数を設定する
     */
    private void changed() {
        synchronized (lock) {
            changed = true;
        }
    }

    /**
     * 列幅調整を行う
     */
    private void adjust(final Object source, final boolean force, final long when) {
        doAjust(source);
    }

    private void doAjust(Object s) {
        final JTable t = table;

        // With no columns there is nothing to size, and the last-column lookup below would fail on
        // index -1.
        if (t.getColumnCount() == 0) {
            //  列がない場合には何もしない
            return;
        }

        // init both reads and clears changed, so it holds the same lock that changed() writes
        // under.
        synchronized (lock) {
            init(t);
        }

        // The view rectangle's width is the target the summed column widths are stretched to.
        int table_width = getViewWidth();
        //  列間にはSpace分があいているので、補正する
        int spaceWidth = t.getIntercellSpacing().width * 2;
        int columnCount = t.getColumnCount();
        TableColumnModel tcm = t.getColumnModel();
        boolean update = false;
        //  各列の最大幅と推奨幅を設定する
        for (int i = 0; i < columnCount; i++) {
            TableColumn column = tcm.getColumn(i);
            Integer width = columnMaxMap.get(column);
            if (width != null) {
                // Example: measured width 80 with intercell spacing 1 gives spaceWidth 2, so the
                // maximum becomes 80+2+10=92 and the preferred width 82.
                int mw = width.intValue() + spaceWidth + widthMargin;
                if (column.getMaxWidth() != mw) {
                    column.setMaxWidth(mw);
                    update = true;
                }
                int pw = width.intValue() + spaceWidth;
                if (column.getPreferredWidth() != pw) {
                    column.setPreferredWidth(pw);
                    update = true;
                }
            } else {
                // A column with no measured width gets an unbounded maximum. update is forced in
                // that case, so the table is revalidated.
                column.setMaxWidth(Integer.MAX_VALUE);
                update = true;
            }
        }

        //      次に広さがテーブル幅に足りない分を一番後ろの列で吸収させる。
        //  そうでないとPreferredまで来ても画面の右端とずれたりする
        int columnsMax = 0;
        // These sums are taken after the loop above, so they reflect the maximum and preferred
        // widths just set.
        int columnsPreferred = 0;
        int columnsWidth = 0;
        for (int i = 0; i < t.getColumnCount(); i++) {
            TableColumn column = t.getColumnModel().getColumn(i);
            columnsMax += column.getMaxWidth();
            columnsPreferred += column.getPreferredWidth();
            columnsWidth += column.getWidth();
        }

        // Example: view 500, summed max 400, preferred 350, actual 380. The last column's max
        // grows by 100, its preferred width by 150 and its width by 120. Because Math.abs is used,
        // the max grows by the gap even when the summed max already exceeds the view.
        if (columnsMax < table_width || columnsPreferred < table_width) {
            TableColumn column = t.getColumnModel().getColumn(t.getColumnCount() - 1);
            // Each comparison is true exactly when the amount added is nonzero.
            if (column.getMaxWidth() != column.getMaxWidth() + Math.abs(table_width - columnsMax)) {
                column.setMaxWidth(column.getMaxWidth() + Math.abs(table_width - columnsMax));
                update = true;
            }
            if (column.getPreferredWidth() != column.getPreferredWidth() + (table_width - columnsPreferred)) {
                column.setPreferredWidth(column.getPreferredWidth() + (table_width - columnsPreferred));
                update = true;
            }
            if (column.getWidth() != column.getWidth() + (table_width - columnsWidth)) {
                column.setWidth(column.getWidth() + (table_width - columnsWidth));
                update = true;
            }
            columnsMax += Math.abs(table_width - columnsMax);
            columnsPreferred += table_width - columnsPreferred;
            columnsWidth += (table_width - columnsWidth);
        }
        // Revalidation and repaint happen only when some width actually changed, so repeated
        // resize events with no change cost no relayout.
        if (update) {
            t.invalidate();
            t.validate();
            t.repaint();
        }
    }

    /**
     * テーブル列幅マップの初期化を行う
     * 必要に応じて列幅マップの計算を行う
     * @param t 対象テーブル
     */
    private void init(JTable t) {
        // A stale flag clears the cache, which forces the rebuild below. The flag is reset first,
        // so a change arriving during the scan marks the cache stale again.
        if (changed) {
            if (columnMaxMap != null) {
                columnMaxMap.clear();
            }
            changed = false;
        }

        // A non-empty cache is reused as is, so cell values that change are only remeasured after
        // a model event or column change.
        if (columnMaxMap != null) {
            if (columnMaxMap.size() != 0) {
                return;

            }
        }
        columnMaxMap = new HashMap<>();
        TableModel tm = t.getModel();
        TableColumnModel tcm = t.getColumnModel();
        for (int i = 0; i < t.getColumnCount(); i++) {
            TableColumn column = tcm.getColumn(i);
            // The header name is the first candidate, so a column is never narrower than its title
            // as measured by Size.
            int columnNameWidth = getColumnWidth(t.getColumnName(i));
            Integer width = columnMaxMap.get(column);
            if (width == null) {
                columnMaxMap.put(column, Integer.valueOf(columnNameWidth));
                width = Integer.valueOf(columnNameWidth);
            } else if (columnNameWidth > width.intValue()) {
                columnMaxMap.put(column, Integer.valueOf(columnNameWidth));
                width = Integer.valueOf(columnNameWidth);
            }
            // Scans every model row, so cost grows with rows times columns; values are read through
            // the column's model index.
            for (int j = 0; j < tm.getRowCount(); j++) {
                // Rows are read in model order through the column's model index, so view sorting
                // or column reordering does not change the result.
                Object v = tm.getValueAt(j, column.getModelIndex());
                int s = getColumnWidth(v);
                if (width == null) {
                    columnMaxMap.put(column, Integer.valueOf(s));
                    width = Integer.valueOf(s);
                } else if (s > width.intValue()) {
                    columnMaxMap.put(column, Integer.valueOf(s));
                    width = Integer.valueOf(s);
                }
            }
        }
    }


    /**
     * 値のテイブル列幅を求めて返す。
     * 幅の算出はSizeにまかせる
     * @param value テイブル列幅を求める値
     * @return 値のテイブル列幅
     */
    private int getColumnWidth(Object value) {
        // The Size helper is created on first use and bound to this table.
        if (size == null) {
            size = new DefaultSize(table);
        }
        return size.getWidthPixels(value);
    }

    private int getViewWidth() {
        final JComponent c = getStandardParentComponent();
        //  スクロールペインまたはビューポートが含まれているときはViewportの表示矩形の幅を使用する。
        int width;
        if (c instanceof JScrollPane) {
            JScrollPane s = (JScrollPane) c;
            JViewport v = s.getViewport();
            width = v.getViewRect().width;
        } else if (c instanceof JViewport) {
            JViewport v = (JViewport) c;
            width = v.getViewRect().width;
        } else {
            // A bare table uses its own visible rectangle, which is empty until it is shown.
            width = c.getVisibleRect().width;
        }
        return width;
    }

    /**
     * widthMargin を戻します．
     *
     * @return widthMargin
     */
    int getWidthMargin() {
        return widthMargin;
    }

    /**
     * widthMargin を設定します．
     *
     * @param widthMargin widthMargin
     */
    void setWidthMargin(int widthMargin) {
        this.widthMargin = widthMargin;
    }

    /**
     * table を戻します．
     *
     * @return table
     */
    JTable getTable() {
        return table;
    }

}
