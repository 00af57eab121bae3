/*
 * Tracks which table cell is under the mouse, using -1 for both row and column when there is none.
 * Each move repaints the table so that isMouseOver can be checked against the latest position.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

/**
 * マウスの位置取得
 */
public class MousePosition extends MouseInputAdapter {
    private int row;
    private int col;

    public MousePosition() {
        row = -1;
        col = -1;
    }

    public boolean isMouseOver(int row, int column) {
        if (this.row == row && this.col == column) {
            return true;
        }
        return false;
    }

    public boolean isMouseOver(int row) {
        if (this.row == row) {
            return true;
        }
        return false;
    }

    public void mouseMoved(MouseEvent e) {
        JTable t = (JTable) e.getSource();
        Point pt = e.getPoint();
        row = t.rowAtPoint(pt);
        col = t.columnAtPoint(pt);
        // If either coordinate falls outside the cells, both are reset, so isMouseOver(row) never
        // matches a row while the pointer is past the last column.
        if (row < 0 || col < 0) {
            row = -1;
            col = -1;
        }
        t.repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        JTable t = (JTable) e.getSource();
        row = -1;
        col = -1;
        t.repaint();
    }
}
