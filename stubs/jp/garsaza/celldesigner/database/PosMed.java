// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class PosMed {
    public static void connectToPosMed(SBModelFrame a0) {
    }
}
