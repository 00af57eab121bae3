// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import javax.swing.JTable;

public class ColumnResizer {
    public static void adjustColumnPreferredWidthsWithHeader(JTable a0) {
    }
}
