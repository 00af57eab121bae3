/*
 * Tests MainWindow's menus, the Apply To All dialog and a plugin helper, with the editor started
 * with -look_and_feel Motif. One window is built once, with the home folder moved to a temporary
 * folder, and its models persist across tests. open writes a model with model() and hands it to
 * the window's static file manager on the event dispatch thread, skipping the file chooser.
 * clickAnswering registers an answer for the modal confirmation before pressing a button, then
 * returns the question's title, so the dialog's branches can be told apart by title.
 */
package jp.garsaza.celldesigner;

import static jp.garsaza.garuda.gadget.iPath.IPathTest.find;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.onWindowWith;
import static jp.garsaza.utils.cd.EditorPluginsTest.field;
import static jp.garsaza.utils.cd.EditorPluginsTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.utils.cd.CDUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLWriter;

/** The editor's menus and Apply To All: the editor started as the README says, with -look_and_feel Motif (needs a display). */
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

    /** A model with species A, B, C and reactions r1: A -> B, r2: B -> C (LayoutMenuTest lays it out too). */
    public static File model(File dir, String name) {
        // Level 2 Version 4. This method is public and takes the folder as a parameter so other
        // tests can build the same model.
        SBMLDocument doc = new SBMLDocument(2, 4);
        Model m = doc.createModel("m");
        m.createCompartment().setId("cell");
        for (String id : new String[] {"A", "B", "C"}) {
            m.createSpecies().setId(id);
            // The compartment is set on the species looked up again by its id, after it has been
            // given that id.
            m.getSpecies(id).setCompartment("cell");
        }
        for (String[] r : new String[][] {{"r1", "A", "B"}, {"r2", "B", "C"}}) {
            Reaction reaction = m.createReaction();
            reaction.setId(r[0]);
            reaction.createReactant().setSpecies(r[1]);
            reaction.createProduct().setSpecies(r[2]);
        }
        File file = new File(dir, name);
        assertTrue(new SBMLWriter().writeSBMLToFile(doc, file.getPath()));
        return file;
    }

    private static void open(String name) throws Exception {
        File file = model(dir, name);
        // The null owner means fileManager is read as a static field of MainWindow.
        MyFileManager files = (MyFileManager) field(null, MainWindow.class, "fileManager");
        SwingUtilities.invokeAndWait(() -> files.getOpenCommand(file));
    }

    @Test
    public void theLookAndFeelFlagAppliesToTheWindow() {
        assertEquals("Motif", UIManager.getLookAndFeel().getID());
        // Beyond the global setting, the menu bar's UI delegate must come from the Motif package,
        // showing that the window itself picked up the flag.
        assertTrue(window.getJMenuBar().getUI().getClass().getName().startsWith("com.sun.java.swing.plaf.motif."));
    }

    @Test
    public void windowCloseAllModelsClosesEveryModel() throws Exception {
        open("one.xml");
        open("two.xml");
        // At least two, because models opened by other tests on the shared window may still be
        // open.
        assertTrue(window.getModelCounts() >= 2);
        JMenuItem close = item(window.getJMenuBar(), "Close All Models");
        assertNotNull(close);
        // The item must also carry C as its mnemonic.
        assertEquals(KeyEvent.VK_C, close.getMnemonic());
        SwingUtilities.invokeAndWait(() -> close.doClick(0));
        assertEquals(0, window.getModelCounts());
    }

    @Test
    public void aPluginSelectsAReactionByItsId() throws Exception {
        open("reactions.xml");
        SBModelFrame frame = window.getCurrentModel();
        // A plugin with no overrides is enough to call the helper. The two flags are passed as
        // true.
        CDUtilities.selectReaction(new CellDesignerPlugin() {
        }, frame, "r2", true, true);
        Vector selected = frame.getSBModel().getGStructure().getSelecteds();
        // Exactly one object is selected: the link of r2, highlighted.
        assertEquals(1, selected.size());
        ReactionLink link = (ReactionLink) selected.get(0);
        assertEquals("r2", link.getParentReaction().getId());
        assertTrue(link.isHighlighted());
        // the link joins the aliases of its reactant B and product C
        Vector atoms = frame.getSBModel().getGStructure().getAtoms();
        // Relies on the atoms being listed in the model's species order A, B, C, so indexes 1 and
        // 2 are B and C, and index 0 is A, which r2 does not touch.
        assertTrue(link.isLinkOf((ElementSpeciesAlias) atoms.get(1)) && link.isLinkOf((ElementSpeciesAlias) atoms.get(2)));
        assertFalse(link.isLinkOf((ElementSpeciesAlias) atoms.get(0)));
    }

    /** Clicks the button; the question it asks is answered with the option, and its title returned. */
    private static String clickAnswering(JButton button, String option) throws Exception {
        // AtomicReference carries the title out of the handler, which runs on another thread
        // inside a lambda.
        AtomicReference<String> title = new AtomicReference<>();
        // The handler must be registered before the click, because the modal dialog keeps
        // invokeAndWait from returning until it is answered.
        onWindowWith(JOptionPane.class, w -> {
            title.set(((Dialog) w).getTitle());
            find(w, JButton.class, option).doClick(0);
        });
        SwingUtilities.invokeAndWait(() -> button.doClick(0));
        return title.get();
    }

    @Test
    public void applyToAllResetsSpeciesColoursOnceConfirmedOnASavedModel() throws Exception {
        open("colours.xml");
        SBModelFrame frame = window.getCurrentModel();
        // The first atom is species A's alias. Its shape's colour is what Apply To All resets.
        MonoSpeciesShape a = (MonoSpeciesShape) ((SpeciesAlias) frame.getSBModel().getGStructure().getAtoms().get(0)).getGFramedShape();
        a.setColor(Color.RED);
        SwingUtilities.invokeAndWait(() -> item(window.getJMenuBar(), "Components Color & Shape...").doClick(0));
        // The dialog opened by the menu item is read from the window's private field.
        EditComponentsDialog2 dialog = (EditComponentsDialog2) field(window, MainWindow.class, "editcomponentsdialog");
        assertTrue(dialog.isShowing());
        assertEquals("Default Component Setting", dialog.getTitle());
        JButton apply = find(dialog, JButton.class, "Apply To All");

        // Cancel leaves the red colour and leaves the model unchanged.
        assertEquals("Cannot UNDO", clickAnswering(apply, "Cancel"));
        assertEquals(Color.RED, a.getColor());
        assertFalse(frame.hasChanged());

        // over the species and the two reaction links
        assertEquals("Cannot UNDO", clickAnswering(apply, "Apply"));
        // Confirming resets A to white and marks the model changed.
        assertEquals(Color.WHITE, a.getColor());
        assertTrue(frame.hasChanged());

        a.setColor(Color.RED);
        // Once the model has unsaved changes, a different question, titled Save before applying,
        // is asked. OK leaves the colour red, so nothing is applied.
        assertEquals("Save before applying", clickAnswering(apply, "OK"));
        assertEquals(Color.RED, a.getColor());
        dialog.dispose();
    }
}
