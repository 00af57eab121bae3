// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

public class ASTErrorNode {
    public int getASTNodeType() {
        return 0;
    }

    public String getASTNodeStr() {
        return null;
    }
}
