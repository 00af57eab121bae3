// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

public class LayoutException extends Exception {
    public LayoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
