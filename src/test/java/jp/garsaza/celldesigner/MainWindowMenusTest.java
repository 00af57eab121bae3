package jp.garsaza.celldesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1, 2 and 4 of issue 25: the editor started as the README says, with -look_and_feel Motif (needs a display). */
public class MainWindowMenusTest {

    private static File dir;
    private static MainWindow window;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("menus").toFile();
        System.setProperty("user.home", dir.getPath());
        SwingUtilities.invokeAndWait(() -> window = new MainWindow(new String[] {"-look_and_feel", "Motif"}, false));
        System.loadLibrary("sbmlj");
    }

    @Test
    public void theLookAndFeelFlagAppliesToTheWindow() {
        assertEquals("Motif", UIManager.getLookAndFeel().getID());
        assertTrue(window.getJMenuBar().getUI().getClass().getName().startsWith("com.sun.java.swing.plaf.motif."));
    }
}
