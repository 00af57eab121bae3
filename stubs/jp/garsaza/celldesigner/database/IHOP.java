// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class IHOP {
    public static void connectToiHOP(SBModelFrame a0) {
    }
}
