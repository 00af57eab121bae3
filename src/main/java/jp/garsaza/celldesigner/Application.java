package jp.garsaza.celldesigner;

import javax.swing.SwingUtilities;

/**
 * Starts the editor: the main window shows the splash while it builds itself, then it is shown.
 */
public class Application {

    /**
     * os.name is read once, when the class is initialised.
     */
    public static final boolean isMacOSX = System.getProperty("os.name").startsWith("Mac");
    public static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    /** Whether the COPASI Java binding is on the class path, for the COPASI simulation menu. */
    public static final boolean hasCopasiJava = hasClass("org.COPASI.CCopasiRootContainer");

    private static boolean hasClass(String name) {
        try {
            // With initialize set to false, the class is only looked up and its static initialiser
            // does not run. Throwable is caught so a linkage error also counts as absent.
            Class.forName(name, false, Application.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void exit() {
        System.exit(0);
    }

    public static void main(final String[] argv) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The main window is built on the event dispatch thread.
                new MainWindow(argv, false).setVisible(true);
            }
        });
    }
}
