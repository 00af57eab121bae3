// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import jp.garsaza.celldesigner.SBModelFrame;

public class Pubmed {
    public static void connectToPubmed(SBModelFrame a0) {
    }
}
