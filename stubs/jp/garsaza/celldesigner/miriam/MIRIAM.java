// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.miriam;

public class MIRIAM {
    public static MIRIAM getLastInstance() {
        return null;
    }
}
