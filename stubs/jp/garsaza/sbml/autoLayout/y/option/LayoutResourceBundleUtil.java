// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.autoLayout.y.option;

public class LayoutResourceBundleUtil {
    public static String getString(String a0) {
        return null;
    }
}
