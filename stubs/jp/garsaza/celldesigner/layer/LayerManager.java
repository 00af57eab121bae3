// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.layer;

public class LayerManager {
    public LayerManager(String a0, int a1) {
    }

    public String getName() {
        return null;
    }

    public int getId() {
        return 0;
    }
}
