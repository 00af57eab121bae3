// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y.runtime;

public interface IProgressMonitor {
    void startTask(String name);

    void setNote(String note);

    boolean isCanceled();
}
