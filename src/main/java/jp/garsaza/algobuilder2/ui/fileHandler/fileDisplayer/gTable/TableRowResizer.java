package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

/**
 * Lets the user drag the lower border of a table row to change that row's height. It registers
 * itself on the table; while the mouse is over a border the table shows {@link #resizeCursor}.
 */
public class TableRowResizer extends MouseInputAdapter {

	public static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);

	private static final int BORDER = 3;

	private JTable table;
	private Cursor otherCursor = resizeCursor;
	/**
	 * -1 means no drag in progress.
	 */
	private int row = -1;
	private int startY;
	private int startHeight;

	public TableRowResizer(JTable table) {
		this.table = table;
		table.addMouseListener(this);
		table.addMouseMotionListener(this);
	}

	/**
	 * The row whose lower border lies within a few pixels of the point, or -1.
	 */
	private int getResizingRow(Point p) {
		int r = table.rowAtPoint(p);
		if (r == -1)
			return -1;
		// The lower border band is the last 3 pixels of the row. Row 4 at y 64 with height 16
		// gives y 77 to 80.
		if (p.y >= table.getCellRect(r, 0, true).y + table.getRowHeight(r) - BORDER)
			return r;
		// The top 3 pixels of a row belong to the border of the row above.
		if (r > 0 && p.y <= table.getCellRect(r, 0, true).y + BORDER)
			return r - 1;
		return -1;
	}

	private void swapCursor() {
		Cursor tmp = table.getCursor();
		table.setCursor(otherCursor);
		otherCursor = tmp;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// A swap happens only when the hover state and the shown cursor disagree.
		if ((getResizingRow(e.getPoint()) >= 0) != (table.getCursor() == resizeCursor))
			swapCursor();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		row = getResizingRow(e.getPoint());
		if (row >= 0) {
			startY = e.getY();
			startHeight = table.getRowHeight(row);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (row >= 0)
			table.setRowHeight(row, Math.max(1, startHeight + e.getY() - startY));
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		row = -1;
	}
}
