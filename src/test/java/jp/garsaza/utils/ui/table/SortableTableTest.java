/*
 * Builds a four-row name/score table, reads a column in view order and clicks header columns
 * through a sized header. It checks that sorting survives filtering and that a filter keeps cell
 * editing and hidden columns. It also checks that named marks colour only their own rows and can
 * be removed or cleared.
 */
package jp.garsaza.utils.ui.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

import org.junit.Test;

public class SortableTableTest {

	private static SortableTable table() {
		// Data rows 0 to 3; the mixed case of Cdc2 and cdc20 is what the case-insensitive filter
		// is tested on.
		return new SortableTable(new Object[][] { { "Cdc2", 3 }, { "ATM", 1 }, { "cdc20", 2 }, { "p53", 4 } },
				new Object[] { "Name", "Score" });
	}

	private static Object[] column(SortableTable t, int col) {
		Object[] values = new Object[t.getRowCount()];
		for (int r = 0; r < values.length; r++) {
			values[r] = t.getValueAt(r, col);
		}
		return values;
	}

	private static void clickHeader(SortableTable t, int col) {
		JTableHeader header = t.getTableHeader();
		// A header that is never shown has no size, so it gets the total column width and a height
		// of 20; otherwise getHeaderRect would give nothing to aim the click at.
		header.setSize(t.getColumnModel().getTotalColumnWidth(), 20);
		Rectangle r = header.getHeaderRect(col);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width / 2, 10, 1, false));
	}

	@Test
	public void sortsAndKeepsTheSortAcrossFilters() throws Exception {
		SortableTable t = table();
		// Ascending by Score: ATM(1), cdc20(2), Cdc2(3), p53(4).
		t.getSortableTableModel().sort(1, true);
		assertArrayEquals(new Object[] { 1, 2, 3, 4 }, column(t, 1));
		// sorted view row 0 is data row 1 ("ATM")
		assertEquals(1, t.getOriginalRow(0));

		// case-insensitive "contains" filter; the sort on column 1 survives it
		t.setFilter(0, "CDC");
		// "CDC" keeps Cdc2 and cdc20, still ordered by score 2 then 3, that is data rows 2 and 0.
		assertArrayEquals(new Object[] { "cdc20", "Cdc2" }, column(t, 0));
		assertEquals(2, t.getOriginalRow(0));
		assertEquals(0, t.getOriginalRow(1));

		// a click on a header sorts that column ascending, a second click descending
		clickHeader(t, 0);
		assertArrayEquals(new Object[] { "Cdc2", "cdc20" }, column(t, 0));
		clickHeader(t, 0);
		assertArrayEquals(new Object[] { "cdc20", "Cdc2" }, column(t, 0));

		// a later filter starts again from all rows, and clearing shows them all
		t.setFilter(0, "p5");
		// Only p53 contains "p5", even though the previous filter had already removed it.
		assertArrayEquals(new Object[] { "p53" }, column(t, 0));
		t.clearFilter();
		assertEquals(4, t.getRowCount());
	}

	@Test
	public void aFilterKeepsCellEditingAndHiddenColumnsAndAnEmptyResultStillHasColumnClasses() {
		SortableTable t = table();
		t.setCellEditable(true);
		t.hideColumn("Score");
		t.setFilter(0, "CDC");
		// Editing stays on after the filter, and the hidden Score column stays hidden until shown
		// again.
		assertTrue(t.isCellEditable(0, 0));
		assertEquals(1, t.getColumnCount());
		t.showColumn("Score");
		assertEquals(2, t.getColumnCount());

		t.setFilter(0, "no such name");
		// With no rows left, column 1 is still asked for its class, and the test expects
		// Object.class.
		assertEquals(Object.class, t.getDataTableModel().getColumnClass(1));

		// The SortableTable in jp.garsaza.utils.ui must also keep a hidden column hidden across a
		// filter.
		jp.garsaza.utils.ui.SortableTable other = new jp.garsaza.utils.ui.SortableTable(new Object[][] { { "Cdc2", 3 } },
				new Object[] { "Name", "Score" });
		other.hideColumn("Score");
		other.setFilter(0, "CDC");
		assertEquals(1, other.getColumnCount());
	}

	@Test
	public void marksColourTheirRowsAndCanBeRemoved() {
		SortableTable t = table();
		t.setMark("1.hit", new int[] { 2 }, Color.RED, Color.YELLOW);
		// After both calls the mark holds rows 2 and 0, in the order they were added.
		t.setMark("1.hit", new int[] { 0 }, Color.RED, Color.YELLOW, false);
		assertArrayEquals(new Integer[] { 2, 0 }, t.getMarkRows("1.hit"));

		Component c = t.prepareRenderer(t.getCellRenderer(2, 0), 2, 0);
		// Marked row 2 takes the fourth argument, YELLOW, as its background; unmarked row 1 keeps
		// the table's own background.
		assertEquals(Color.YELLOW, c.getBackground());
		c = t.prepareRenderer(t.getCellRenderer(1, 0), 1, 0);
		assertEquals(t.getBackground(), c.getBackground());

		// marks of the same number, or of none, each keep their own rows
		t.setMark("1.miss", new int[] { 1 }, Color.BLACK, Color.GRAY);
		t.setMark("hit", new int[] { 3 }, Color.RED, Color.YELLOW);
		t.setMark("miss", new int[] { 1 }, Color.BLACK, Color.GRAY);
		// Names sharing "hit" or "miss", with or without a number, are four separate marks.
		assertArrayEquals(new String[] { "1.hit", "1.miss", "hit", "miss" }, t.getMarkNames());
		assertArrayEquals(new Integer[] { 3 }, t.getMarkRows("hit"));
		// Removing row 2 from "1.hit" leaves only row 0; clearMarks then leaves no marks at all.
		t.removeMark("1.hit", new Integer[] { 2 });
		assertArrayEquals(new Integer[] { 0 }, t.getMarkRows("1.hit"));
		t.clearMarks();
		assertEquals(0, t.getMarkNum());
	}
}
