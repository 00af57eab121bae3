// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import java.awt.BorderLayout;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import jp.garsaza.celldesigner.SBModel;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.SBase;

public class SBaseListPanel extends JPanel {
    public void editCancel() {
    }

    public StringBuffer getListAsCSV(Vector a0) {
        return null;
    }

    public void doChangeTabbedPane(SBModel a0) {
    }

    private ListOf list;

    private final DefaultTableModel rows = new DefaultTableModel(new Object[] {"id", "name"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(rows);

    public SBaseListPanel() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public ListOf getSBaseList() {
        return list;
    }

    /** Lists the id and name of each element. */
    public void setSBaseList(ListOf list) {
        this.list = list;
        rows.setRowCount(0);
        for (long i = 0; list != null && i < list.size(); i++) {
            rows.addRow(new Object[] {list.get(i).getId(), list.get(i).getName()});
        }
    }

    public int getRowCount() {
        return rows.getRowCount();
    }

    public String getValueAt(int row, String column) {
        return (String) rows.getValueAt(row, rows.findColumn(column));
    }

    public TableColumnModel getColumnModel() {
        return table.getColumnModel();
    }

    public void showElementDialog(SBase a0) {
    }

    public SBaseDialog getElementDialog() {
        return null;
    }

    public void setFromCanvasEvent(boolean a0) {
    }

    public void setFromTreeEvent(boolean a0) {
    }

    public void clearSelectElement() {
    }

    public void setSkipflg(boolean a0) {
    }

    public void selectElement(int[] a0) {
    }

    public SBase[] getSelectedElements() {
        return null;
    }

    public void setElementDialog(SBaseDialog a0) {
    }

    public void setElementDialogMode(int a0) {
    }

    public void addSBaseListPanelListener(SBaseListPanelListener a0) {
    }

    public void setEditableInfo(boolean[] a0) {
    }

    public void setButtonVisible(int a0, boolean a1) {
    }

    public void enableDeleteKey(boolean a0) {
    }

    public void setSelfOperational(boolean a0) {
    }

    public void setEditableInfo(boolean[] a0, boolean[] a1, boolean[] a2, boolean[] a3) {
    }

    public void updateDialog() {
    }

    public void setSBaseListPanelCanRespond(boolean a0) {
    }

    public void selectElement(Vector a0) {
    }
}
