// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class EntrezGene {
    public static void connectToEntrezGene(SBModelFrame a0) {
    }
}
