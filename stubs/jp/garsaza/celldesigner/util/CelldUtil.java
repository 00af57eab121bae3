// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import jp.garsaza.celldesigner.SBModel;

public class CelldUtil {
    public static void resetMetaidAndAnnotationOfMiriam(SBModel a0) {
    }
}
