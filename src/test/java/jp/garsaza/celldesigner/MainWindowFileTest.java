/*
 * Tests the editor end to end through MainWindow's File menu items. One window, built once on the
 * event dispatch thread with the home folder pointed at a temporary folder, is shared by every
 * test here, so model counts are checked relative to their value at the start. Sample files are
 * written as SBML Level 2 Version 1 with libsbml after its native library is loaded. run clicks a
 * menu item without blocking and, if asked, answers the modal file chooser it opens. Saved and
 * exported files are then read back with libsbml.
 */
package jp.garsaza.celldesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLReader;
import org.sbml.libsbml.SBMLWriter;
import org.sbml.libsbml.Species;

/** The editor through MainWindow's own menu actions (needs a display, Xvfb in CI). */
public class MainWindowFileTest {

    private static File dir;
    private static MainWindow window;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("editor").toFile();
        // Set before the window is built, so the window sees the temporary folder as the user's
        // home.
        System.setProperty("user.home", dir.getPath());
        SwingUtilities.invokeAndWait(() -> window = new MainWindow(new String[0], false));
        // The libsbml Java classes need their native library loaded before sample() or SBMLReader
        // is used.
        System.loadLibrary("sbmlj");
    }

    /** A model with species A and B in compartment cell and reaction r1: A -> B, in SBML Level 2 Version 1. */
    private static File sample(String name) {
        // The constructor arguments are level 2 and version 1.
        SBMLDocument doc = new SBMLDocument(2, 1);
        Model m = doc.createModel("m1");
        m.createCompartment().setId("cell");
        for (String id : new String[] {"A", "B"}) {
            Species s = m.createSpecies();
            s.setId(id);
            s.setCompartment("cell");
        }
        Reaction r = m.createReaction();
        r.setId("r1");
        r.createReactant().setSpecies("A");
        r.createProduct().setSpecies("B");
        File f = new File(dir, name);
        // writeSBMLToFile reports failure with false rather than an exception, so the result is
        // asserted.
        assertTrue(new SBMLWriter().writeSBMLToFile(doc, f.getPath()));
        return f;
    }

    /**
     * Depth-first search of the menu tree. A JMenu is never returned, even if its title matches,
     * but its items are still searched. Returns null if nothing matches.
     */
    private static JMenuItem item(MenuElement e, String text) {
        for (MenuElement c : e.getSubElements()) {
            if (c instanceof JMenuItem && !(c instanceof JMenu) && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
            JMenuItem found = item(c, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first JFileChooser nested anywhere in the container, or null. The recursive call
     * runs a second time to return the chooser it found.
     */
    private static JFileChooser chooser(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JFileChooser) {
                return (JFileChooser) k;
            }
            if (k instanceof Container && chooser((Container) k) != null) {
                return chooser((Container) k);
            }
        }
        return null;
    }

    /** Runs the menu item; when it asks for a file, that file is chosen. */
    private static void run(String menuText, File answer) throws Exception {
        JMenuItem mi = item(window.getJMenuBar(), menuText);
        assertNotNull(menuText, mi);
        // invokeLater is used because a modal chooser would block the clicking thread until
        // answered. doClick(0) clicks with no press delay.
        SwingUtilities.invokeLater(() -> mi.doClick(0));
        // Polls every 100 ms up to 100 times, about 10 s. With a null answer the loop is skipped
        // and only the EDT is drained.
        for (int i = 0; answer != null && i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched. The chooser dialog counts once it is on
                // screen.
                JFileChooser fc = w.isShowing() ? chooser(w) : null;
                if (fc != null) {
                    // Copied into a local variable because the lambda needs an effectively final
                    // value, while answer is cleared below.
                    File file = answer;
                    SwingUtilities.invokeAndWait(() -> {
                        fc.setSelectedFile(file);
                        fc.approveSelection();
                    });
                    // Clearing answer ends the polling loop, and break stops the scan of the
                    // remaining windows.
                    answer = null;
                    break;
                }
            }
        }
        // Drains the event queue so the menu action has finished before the caller asserts. If no
        // chooser ever appeared, nothing fails here.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Started without -look_and_feel (MainWindowMenusTest starts with it). */
    @Test
    public void withoutTheLookAndFeelFlagMetalIsUsed() {
        // Metal is Swing's cross-platform default look and feel, with the ID "Metal".
        assertEquals("Metal", UIManager.getLookAndFeel().getID());
    }

    @Test
    public void openAndSaveAsKeepsSpeciesAndReactions() throws Exception {
        // The window is shared, so counts are compared with the number of models open when the
        // test starts.
        int before = window.getModelCounts();
        run("New", null);
        assertEquals(before + 1, window.getModelCounts());
        run("Open", sample("in.xml"));
        assertEquals(before + 2, window.getModelCounts());
        // The current model after opening is the one just opened, named after its file.
        assertEquals("in.xml", window.getCurrentModel().getFilename());

        File saved = new File(dir, "saved.xml");
        // After Save As, the file reads back with no errors, two species and reaction r1, and the
        // current model now carries the new file name.
        run("Save As...", saved);
        SBMLDocument doc = new SBMLReader().readSBML(saved.getPath());
        assertEquals(0, doc.getNumErrors());
        assertEquals(2, doc.getModel().getNumSpecies());
        assertEquals("r1", doc.getModel().getReaction(0).getId());
        assertEquals("saved.xml", window.getCurrentModel().getFilename());
    }

    @Test
    public void recentFileReopensAndExportsAsLevel2Version4() throws Exception {
        File in = sample("recent.xml");
        run("Open", in);
        // Close All must leave no models open, so the reopen below is what brings the count back
        // to 1.
        run("Close All", null);
        assertEquals(0, window.getModelCounts());

        JMenu recent = null;
        // JMenu.getItem returns null for separators, hence the null check. The last item titled
        // Recent Files is kept.
        for (int i = 0; i < window.getJMenuBar().getMenu(0).getItemCount(); i++) {
            JMenuItem mi = window.getJMenuBar().getMenu(0).getItem(i);
            if (mi != null && "Recent Files".equals(mi.getText())) {
                recent = (JMenu) mi;
            }
        }
        assertNotNull(recent);
        final JMenu menu = recent;
        // Recent Files is held selected while its entry, titled with the file's absolute path, is
        // clicked, and deselected afterwards.
        SwingUtilities.invokeAndWait(() -> menu.setSelected(true));
        run(in.getAbsolutePath(), null);
        SwingUtilities.invokeAndWait(() -> menu.setSelected(false));
        assertEquals(1, window.getModelCounts());
        assertEquals("recent.xml", window.getCurrentModel().getFilename());

        File exported = new File(dir, "l2v4.xml");
        // The source file is Level 2 Version 1, and the export reads back as Level 2 Version 4
        // with the same two species and one reaction.
        run("Export pure SBML Level 2 Version 4...", exported);
        SBMLDocument doc = new SBMLReader().readSBML(exported.getPath());
        assertEquals(2, doc.getLevel());
        assertEquals(4, doc.getVersion());
        assertEquals(2, doc.getModel().getNumSpecies());
        assertEquals(1, doc.getModel().getNumReactions());

        // Close on the only open model brings the count back to 0.
        run("Close", null);
        assertEquals(0, window.getModelCounts());
    }
}
