// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class NameTranslator {
    public static String sname2sbedit(String a0) {
        return null;
    }
}
