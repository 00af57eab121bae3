// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.CelldTable;

import javax.swing.JTable;

public class MiriamListingTable extends JTable {
}
