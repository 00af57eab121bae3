// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import java.awt.Component;

public class PoliteFileDialog {
    public static String getSelectedFilePath(String a0, String a1, int a2, Component a3) {
        return null;
    }
}
