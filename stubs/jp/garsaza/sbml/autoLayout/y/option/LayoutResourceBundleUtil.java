// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.autoLayout.y.option;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LayoutResourceBundleUtil {
    /** The label of a key from the LayoutResources bundle beside this class; null for a key it lacks. */
    public static String getString(String a0) {
        try {
            return ResourceBundle.getBundle("jp.garsaza.sbml.autoLayout.y.option.LayoutResources").getString(a0);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
