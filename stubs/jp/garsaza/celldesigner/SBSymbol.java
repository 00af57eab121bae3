// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class SBSymbol {
    public String getCode() {
        return null;
    }
}
