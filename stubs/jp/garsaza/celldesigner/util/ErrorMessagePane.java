// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.util;

import java.awt.Component;
import javax.swing.JOptionPane;

public class ErrorMessagePane {
    public static void showErrorMessage(Component parent, Throwable e) {
        JOptionPane.showMessageDialog(parent, String.valueOf(e.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
