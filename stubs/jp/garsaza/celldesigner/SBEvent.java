// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.garsaza.celldesigner.layer.LayerManager;

public class SBEvent {
    public SBEvent(int a0, LayerManager a1, Object a2) {
    }
}
