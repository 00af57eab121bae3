// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y.runtime;

import java.awt.Component;
import jp.garsaza.sbml.autoLayout.y.LayoutException;

/** Progress of one layout run: task and note, cancel state, the layout thread and its error. */
public class LayoutProgressMonitor implements IProgressMonitor {
    private final Component parent;
    private String task;
    private String note;
    private boolean canceled;
    private boolean cancelEnabled = true;
    private Thread layoutThread;
    private boolean layoutError;
    private LayoutException layoutException;

    public LayoutProgressMonitor(Component parent) {
        this.parent = parent;
    }

    public void startTask(String name) {
        task = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** From here on the run writes its results and can no longer be canceled. */
    public void setCancelEnabled() {
        cancelEnabled = false;
    }

    public void setLayoutThread(Thread layoutThread) {
        this.layoutThread = layoutThread;
    }

    public boolean isLayoutError() {
        return layoutError;
    }

    public void setLayoutError(boolean layoutError) {
        this.layoutError = layoutError;
    }

    public LayoutException getLayoutException() {
        return layoutException;
    }

    public void setLayoutException(LayoutException layoutException) {
        this.layoutException = layoutException;
    }
}
