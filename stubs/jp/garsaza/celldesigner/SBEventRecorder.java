// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class SBEventRecorder {
    public void record(SBEvent a0) {
    }

    public void redo() {
    }

    public boolean isAbleToRedo() {
        return false;
    }

    public boolean isAbleToUndo() {
        return false;
    }

    public void undo() {
    }

    public static void addLog(String a0) {
    }

    public static String getOperationName(int a0) {
        return null;
    }
}
