// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class GeneWiki {
    public void connect(SBModelFrame a0) {
    }
}
