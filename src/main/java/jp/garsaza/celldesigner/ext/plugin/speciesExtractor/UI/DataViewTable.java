/*
 * Builds a read-only Swing table that shows rows of strings, filters them by a literal name prefix
 * on one column, and wraps long cell text by growing row heights. The String[] constructor builds
 * a non-editable model, gives each header a bold centered renderer and a minimum width, and
 * installs the line-wrap renderer for all cells. addLinesOfData replaces the rows, clear empties
 * them, and applyFilter hides rows whose filter column lacks the prefix. The renderers are inner
 * classes that take their colours from SpeciesExtractorUI.
 */
package jp.garsaza.celldesigner.ext.plugin.speciesExtractor.UI;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.RowFilters;

public class DataViewTable extends JXTable {

    private DefaultTableModel thisTablesModel;
    private String[] columnNames;
    /**
     * Model column tested by applyFilter; stays 0 unless the two-argument constructor sets it.
     */
    private int filterableColumnIndex = 0;

    public DataViewTable() {
        initComponents();
    }

    private void initComponents() {

        /**
         * turn on column selection
         */
        this.setColumnSelectionAllowed(true);
    }

    public DataViewTable(String[] columnNames, int filterableColumnIndex) {

        // Builds the model and renderers first, then overrides the filter column.
        this(columnNames);

        this.filterableColumnIndex = filterableColumnIndex;
    }

    public DataViewTable(String[] columnNames) {

        this.columnNames = columnNames;

        /**
         * Create Table Model
         */
        this.thisTablesModel = new DefaultTableModel(columnNames, 0) {

            // Returning false for every cell keeps the table display-only.
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        this.setModel(this.thisTablesModel);

        // setModel has already created one column per name, so every header here gets the custom
        // renderer.
        Enumeration<TableColumn> columns = this.getColumnModel().getColumns();

        while (columns.hasMoreElements()) {

            TableColumn col = columns.nextElement();
            col.setHeaderRenderer(new DataViewTableHeaderRenderer());

            /**
             * Set column minwidth
             */
            FontMetrics fontMetrics = this
                    .getFontMetrics(((DataViewTableHeaderRenderer) col
                            .getHeaderRenderer()).getFont());

            // Appending the number to a String yields text such as "Name30", so the minimum width
            // is that of the header plus two extra characters.
            String headerText = (col.getHeaderValue().toString() + 30);

            col.setMinWidth(fontMetrics.stringWidth(headerText));
        }

        this.setDefaultRenderer(Object.class,
                new DataViewTableLineWrapCellRenderer());

        this.getTableHeader().setReorderingAllowed(false);

        this.setBackground(SpeciesExtractorUI.WHITE);

    }

    public void applyFilter(String condition) {

        // The condition is quoted into a regex anchored at the start, so it matches name
        // prefixes literally, brackets included.
        this.setRowFilter(RowFilters
                .regexFilter(0, "^" + Pattern.quote(condition), filterableColumnIndex));

    }

    /**
     * Repopulates the table with new Data
     * 
     * @param data
     */
    public void addLinesOfData(List<String[]> data) {

        // Resetting to zero rows first makes this a replacement, not an append; each array fills
        // one row from its first column.
        this.thisTablesModel.setRowCount(0);

        for (String[] rowData : data) {

            this.thisTablesModel.addRow(rowData);
        }

    }

    /**
     * Clears Displays Table
     */
    public void clear() {
        this.thisTablesModel.setRowCount(0);
    }

    /**
     * Custom Table Header Renderer
     */
    @SuppressWarnings("serial")
    public class DataViewTableHeaderRenderer extends JLabel implements
            TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            this.setFont(new Font("Helvetica", Font.BOLD, 12));

            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setText(value.toString());

            this.setBackground(SpeciesExtractorUI.WHITE);
            this.setForeground(SpeciesExtractorUI.DARK_GRAY);

            this.setOpaque(true);

            // Only non-last columns get a right rule, so neighbouring headers share one divider
            // and the right edge has none.
            if (column == table.getColumnCount() - 1) {
                this.setBorder(new MatteBorder(0, 0, 1, 0, SpeciesExtractorUI.DARK_GRAY));
            }
            else {
                this.setBorder(new MatteBorder(0, 0, 1, 1, SpeciesExtractorUI.DARK_GRAY));
            }

            return this;
        }

        public int getTextWidth() {

            return this.getFontMetrics(this.getFont()).stringWidth(this.getText());
        }

    }

    /**
     * Custom Cell Renderer
     */
    public class DataViewTableLineWrapCellRenderer extends JTextArea implements
            TableCellRenderer {

        private int previousHeight = 0;

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            this.setForeground(SpeciesExtractorUI.DARK_GRAY);

            this.setWrapStyleWord(true);
            this.setLineWrap(true);

            // The cast means cell values must be Strings.
            this.setText((String) value);

            final FontMetrics fm = getFontMetrics(this.getFont());
            final int fontHeight = fm.getHeight();

            // Resetting the height at column 0 lets a row shrink back to one text line when its
            // text gets shorter or the column widens; the check below only ever raises it.
            if (column == 0) {
                table.setRowHeight( row, fontHeight );
            }

            final int linelength = getFontMetrics(this.getFont()).stringWidth(
                    (String) value);
            final int collumnWidth = table.getColumnModel().getColumn(column)
                    .getWidth();
            // Rough wrap estimate: for 250 px of text in a 100 px column, 250 / 100 + 1 gives 3
            // lines.
            final int lines = (linelength / collumnWidth) + 1;

            // Growing only, never shrinking, means the tallest-wrapping cell in a row decides its
            // height.
            if ((lines * fontHeight) > table.getRowHeight(row)) {
                table.setRowHeight(row, lines * fontHeight);
            }

            this.previousHeight = (lines * fontHeight);

            return this;
        }

    }

}
