// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class DBGET {
    public static void connectToDBGET(SBModelFrame a0) {
    }
}
