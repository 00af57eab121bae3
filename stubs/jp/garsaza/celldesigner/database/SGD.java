// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class SGD {
    public static void connectToSGD(SBModelFrame a0) {
    }
}
