/*
 * Runs the controllability plugin end to end inside the editor. The test starts a shipped Core in
 * this JVM, opens a libSBML-built chain A to B to C in MainWindow, launches the plugin from its
 * menu, and reads the backend's counts and each species' fill colour. It then recolours the
 * critical node, exports the node report and closes the plugin window, which resets the colours.
 * colour finds a species' shape among the model's atoms, and the reflective field helper reaches
 * private members of the editor and plugin.
 */
package jp.garsaza.platform.widget.controllability;

import static jp.garsaza.utils.cd.EditorPluginsTest.field;
import static jp.garsaza.utils.cd.EditorPluginsTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.MonoSpeciesShape;
import jp.garsaza.celldesigner.MyFileManager;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;
import jp.garsaza.platform.widget.controllability.backend.ControllabilityBackend;
import jp.garsaza.platform.widget.controllability.ui.ControllabilityUI;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLWriter;
import org.sbml.libsbml.Species;

/** The controllability plugin, loaded by the editor from plugin/, on the open model (needs a display). */
public class ControllabilityPluginTest {

    /**
     * Each atom is cast to SpeciesAlias and matched on its original species id; returns that
     * shape's colour, or null when no species has the id.
     */
    private static Color colour(MainWindow window, String id) {
        for (Object o : window.getCurrentModel().getSBModel().getGStructure().getAtoms()) {
            SpeciesAlias a = (SpeciesAlias) o;
            if (a.getOriginalSpecies().getId().equals(id)) {
                return ((MonoSpeciesShape) a.getGFramedShape()).getColor();
            }
        }
        return null;
    }

    @Test
    public void runPaintsTheSpeciesByClassRevertsAndExports() throws Exception {
        File dir = Files.createTempDirectory("ctrl").toFile();
        // user.home is moved to a temporary directory, so files the editor keeps per user land
        // there.
        System.setProperty("user.home", dir.getPath());
        // the plugin's window works as a gadget of a Core: one in this JVM, with the project's registry
        CoreTestHelper core = new CoreTestHelper().shipped().start();
        System.setProperty(CoreClientAPI.CORE_PORT_PROPERTY, String.valueOf(core.port));
        MainWindow[] w = new MainWindow[1];
        // The one-element array lets the lambda hand the window built on the event thread back to
        // this thread.
        SwingUtilities.invokeAndWait(() -> w[0] = new MainWindow(new String[0], false));
        MainWindow window = w[0];
        // The native libSBML binding must be loaded before any SBMLDocument is created.
        System.loadLibrary("sbmlj");
        // the window finishes building its panels after the constructor returns
        for (int i = 0; i < 100 && field(window, MainWindow.class, "sbmlPanelLists") == null; i++) {
            Thread.sleep(100);
        }

        // A -> B -> C
        SBMLDocument doc = new SBMLDocument(2, 4);
        Model m = doc.createModel("chain");
        m.createCompartment().setId("cell");
        for (String id : new String[] {"A", "B", "C"}) {
            Species s = m.createSpecies();
            s.setId(id);
            s.setName("n" + id);
            s.setCompartment("cell");
        }
        // Each pair becomes a reaction named r plus its reactant, with one reactant and one
        // product, giving the edges A to B and B to C.
        for (String[] e : new String[][] {{"A", "B"}, {"B", "C"}}) {
            Reaction r = m.createReaction();
            r.setId("r" + e[0]);
            r.createReactant().setSpecies(e[0]);
            r.createProduct().setSpecies(e[1]);
        }
        File model = new File(dir, "chain.xml");
        assertTrue(new SBMLWriter().writeSBMLToFile(doc, model.getPath()));
        // A null target reads a static field.
        MyFileManager files = (MyFileManager) field(null, MainWindow.class, "fileManager");
        SwingUtilities.invokeAndWait(() -> files.getOpenCommand(model));

        JMenuItem launch = item(window.getJMenuBar(), "Launch Controlability");
        assertNotNull("plugin menu from plugin/", launch);
        SwingUtilities.invokeAndWait(() -> launch.doClick(0));
        ControllabilityUI ui = null;
        // Takes the showing ControllabilityUI; if several show, the last one found wins.
        for (Window x : Window.getWindows()) {
            if (x instanceof ControllabilityUI && x.isShowing()) {
                ui = (ControllabilityUI) x;
            }
        }
        assertNotNull(ui);
        ControllabilityBackend backend = (ControllabilityBackend) field(ui, ControllabilityUI.class, "backend");
        // For the chain there is one driver node and one critical node, B, painted red while A is
        // painted green.
        assertEquals(1, backend.getResults().getDriverNodes());
        assertEquals(1, backend.getResults().getNoCritNodes());
        assertEquals(Color.RED, colour(window, "B"));
        assertEquals(Color.GREEN, colour(window, "A"));

        // setCriticalColor changes only the setting; paintNodes must run again for the shape to
        // change.
        backend.setCriticalColor(Color.BLUE);
        backend.paintNodes();
        assertEquals(Color.BLUE, colour(window, "B"));

        File report = new File(dir, "report.txt");
        backend.exportDataAsFiles(report);
        // One tab-separated line per species: id, name and class, C for B and O for A and C,
        // compared as a set so order does not matter.
        assertEquals(new HashSet<>(java.util.Arrays.asList("A\tnA\tO", "B\tnB\tC", "C\tnC\tO")),
                new HashSet<>(FileUtils.readLines(report, StandardCharsets.UTF_8)));

        ControllabilityUI frame = ui;
        // Closing the plugin window through a WINDOW_CLOSING event reverts the colours, shown by B
        // turning white.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertEquals(Color.WHITE, colour(window, "B"));
        // the editor, a gadget of this Core too, would exit when the Core goes
        ((GarudaClientBackend) field(window, MainWindow.class, "backend")).stopBackend();
        core.stop();
    }
}
