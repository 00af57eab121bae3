// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class ChEBI {
    public static void connectToChEBI(SBModelFrame a0) {
    }
}
