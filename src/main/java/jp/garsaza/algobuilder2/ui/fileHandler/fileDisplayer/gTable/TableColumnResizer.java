package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

/**
 * Lets the user drag the right border of a column inside the table body to change its width (for
 * tables whose header is hidden). It registers itself on the table; while the mouse is over a
 * border the table shows {@link #resizeCursor}.
 */
public class TableColumnResizer extends MouseInputAdapter {

	/**
	 * mouseMoved compares the table cursor to this instance by identity, so the table must be
	 * showing this very object.
	 */
	public static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

	private static final int BORDER = 3;

	private JTable table;
	/**
	 * swapCursor exchanges the table's cursor with this one. After the first swap the table shows
	 * resizeCursor, and this field holds the table's earlier cursor to restore.
	 */
	private Cursor otherCursor = resizeCursor;
	private TableColumn column;
	private int startX;
	private int startWidth;

	public TableColumnResizer(JTable table) {
		this.table = table;
		table.addMouseListener(this);
		table.addMouseMotionListener(this);
	}

	/**
	 * The column whose right border lies within a few pixels of the point, or null.
	 */
	private TableColumn getResizingColumn(Point p) {
		int c = table.columnAtPoint(p);
		if (c == -1)
			return null;
		// Only the x of row 0's rectangle is used, and it is the same on every row.
		int right = table.getCellRect(0, c, true).x + table.getColumnModel().getColumn(c).getWidth();
		// Within 3 pixels of a border counts as on it. If column 2 spans x 100 to 180, x 177 to
		// 180 picks column 2, and x 100 to 103 picks column 1.
		if (p.x >= right - BORDER)
			return table.getColumnModel().getColumn(c);
		if (c > 0 && p.x <= table.getCellRect(0, c, true).x + BORDER)
			return table.getColumnModel().getColumn(c - 1);
		return null;
	}

	private void swapCursor() {
		Cursor tmp = table.getCursor();
		table.setCursor(otherCursor);
		otherCursor = tmp;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// The cursor is swapped only when hovering and the shown cursor disagree, so each change
		// of state swaps once.
		if ((getResizingColumn(e.getPoint()) != null) != (table.getCursor() == resizeCursor))
			swapCursor();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		column = getResizingColumn(e.getPoint());
		if (column != null) {
			startX = e.getX();
			startWidth = column.getWidth();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (column != null) {
			// The width follows the drag, but never goes below the column's minimum. Start width
			// 80, pressed at x 180, dragged to 200 gives 100.
			column.setPreferredWidth(Math.max(column.getMinWidth(), startWidth + e.getX() - startX));
			column.setWidth(column.getPreferredWidth());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		column = null;
	}
}
