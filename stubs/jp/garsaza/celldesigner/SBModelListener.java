// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public interface SBModelListener {
    void modelInformationChanged(SBModel sbmodel);

    void componentSelectionChanged();
}
