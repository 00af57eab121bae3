package jp.garsaza.utils.ui.table;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * テーブルのポップアップに設定するアクションの抽象クラス。<br>
 * 選択された行とその行のデータを保持する。
 *
 */
public abstract class TablePopupActionListener implements ActionListener {

    /** 捕捉用のポップアップ */
    private JPopupMenu popupMenu;

    /** 選択された行 */
    private int row;

    /** 選択された行のデータ */
    private Vector<Object> rowData = new Vector<>();

    /**
     * @return popupMenu を戻します。
     */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * @param popupMenu popupMenu を設定します。
     */
    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    /**
     * @return row を戻します。
     */
    public int getRow() {
        return row;
    }

    /**
     * @param row row を設定します。
     */
    void setRow(int row) {
        // Package-private, so only classes in this package set the row and its data.
        this.row = row;
    }

    /**
     * @return rowData を戻します。
     */
    public Vector<Object> getRowData() {
        return rowData;
    }

    /**
     * @param rowData rowData を設定します。
     */
    void setRowData(Vector<Object> rowData) {
        this.rowData = rowData;
    }

    /**
     * ポップアップハイド用
     *
     */
    void hidePopup() {

        // 現在表示しているポップアップをしまう
        if (getPopupMenu() != null) {
            // Does nothing when no popup has been set.
            getPopupMenu().setVisible(false);
        }

    }
}
