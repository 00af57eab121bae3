/*
 * Starts a Core holding the project's registry plus a gadget of the test's own, then opens the
 * editor on a three-species model kept in a temporary home directory. All of this is built once in
 * openModel and shared through static fields, so both tests drive the same editor window. The
 * first test goes from the menu to the extractor window, then to a saved file, then to the
 * platform panel and the reader gadget, and finally back into the editor as a new model. stopCore
 * shuts the editor's backend down before it stops the Core.
 */
package jp.garsaza.utils.cd;

import static jp.garsaza.garuda.gadget.iPath.IPathTest.click;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.find;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.MonoSpeciesShape;
import jp.garsaza.celldesigner.MyFileManager;
import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.ext.plugin.speciesExtractor.UI.DataViewTable;
import jp.garsaza.celldesigner.ext.plugin.speciesExtractor.UI.SpeciesExtractorUI;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.client.backend.ui.GarudaControlPanel;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLWriter;
import org.sbml.libsbml.Species;

/** The species extractor loaded from plugin/, a gadget of a Core with the project's registry, and a plugin-side call through CDUtilities, on the editor's open model (needs a display). */
public class EditorPluginsTest {

    /**
     * Target gadget ID that the reader names when it sends SBML back; the test expects the editor
     * to open data addressed to it.
     */
    private static final String EXTRACTOR = "bd4a7432-0610-444d-b299-260d985be777";
    /**
     * ID under which the test's gadget is added to the Core and activated; the first test selects
     * it in the panel by this ID.
     */
    private static final String READER = "0d0d0d0d-0000-4000-8000-00000000000d";
    private static CoreTestHelper core;
    private static CoreTestHelper.Client reader;
    private static MainWindow window;
    private static File dir;

    @BeforeClass
    public static void openModel() throws Exception {
        // Set before the editor exists, so any code reading user.home sees the temporary directory
        // rather than the real home.
        dir = Files.createTempDirectory("plugins").toFile();
        System.setProperty("user.home", dir.getPath());
        // the project's registry, and a gadget of the test's own that reads gene lists and sends SBML
        core = new CoreTestHelper().shipped();
        core.addGadget(READER, "true", CoreTestHelper.NATIVE, new String[] {"txt/genelist"}, new String[] {"xml/sbml"});
        core.start();
        // The port is known only after start(), and it must be set before the editor is created so
        // that the editor's client can reach this Core.
        System.setProperty(CoreClientAPI.CORE_PORT_PROPERTY, String.valueOf(core.port));
        // The reader connects and activates first, so it can receive the LoadDataRequest the first
        // test sends it.
        reader = core.connect();
        reader.activate(READER);
        MainWindow[] w = new MainWindow[1];
        // A one-element array lets the lambda hand back the window; invokeAndWait builds it on the
        // event thread and blocks until that is done.
        SwingUtilities.invokeAndWait(() -> w[0] = new MainWindow(new String[0], false));
        window = w[0];
        // Loads libSBML's native part, which the SBMLDocument and SBMLWriter calls in model()
        // need.
        System.loadLibrary("sbmlj");
        // Polls up to 100 times at 100 ms, about 10 s, until the private sbmlPanelLists field is
        // set; if it never is, setup carries on regardless.
        for (int i = 0; i < 100 && field(window, MainWindow.class, "sbmlPanelLists") == null; i++) {
            Thread.sleep(100);
        }
        // A null target works here only because fileManager is a static field.
        MyFileManager files = (MyFileManager) field(null, MainWindow.class, "fileManager");
        SwingUtilities.invokeAndWait(() -> files.getOpenCommand(model("three")));
    }

    /** A model of the species A, B and C (named nA, nB, nC). */
    private static File model(String id) {
        // SBML Level 2 Version 4, with every species placed in compartment "cell".
        SBMLDocument doc = new SBMLDocument(2, 4);
        Model m = doc.createModel(id);
        m.createCompartment().setId("cell");
        for (String sid : new String[] {"A", "B", "C"}) {
            Species s = m.createSpecies();
            s.setId(sid);
            s.setName("n" + sid);
            s.setCompartment("cell");
        }
        File model = new File(dir, id + ".xml");
        // The writer reports failure by returning false, which fails the test before a bad path is
        // returned.
        assertTrue(new SBMLWriter().writeSBMLToFile(doc, model.getPath()));
        return model;
    }

    @AfterClass
    public static void stopCore() throws Exception {
        // the editor, a gadget of this Core too, would exit when the Core goes
        ((GarudaClientBackend) field(window, MainWindow.class, "backend")).stopBackend();
        core.stop();
    }

    /**
     * getDeclaredField looks only at c itself, so c must be the declaring class, not a subclass; o
     * is null for static fields.
     */
    public static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The menu item with this text under the element (the editor's menu bar), or null. */
    public static JMenuItem item(MenuElement e, String text) {
        // Depth-first: each child is checked, then its submenus are searched before the next
        // child, so the first match in menu order wins.
        for (MenuElement c : e.getSubElements()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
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
     * First JLabel whose tooltip equals tip, searched depth-first through nested containers, or
     * null.
     */
    private static JLabel label(java.awt.Container c, String tip) {
        for (java.awt.Component x : c.getComponents()) {
            if (x instanceof JLabel && tip.equals(((JLabel) x).getToolTipText())) {
                return (JLabel) x;
            }
            if (x instanceof java.awt.Container) {
                JLabel found = label((java.awt.Container) x, tip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void speciesExtractorListsSavesAndSendsTheSpeciesAndOpensAModelItGets() throws Exception {
        JMenuItem launch = item(window.getJMenuBar(), "Launch Species Extractor");
        assertNotNull("plugin menu from plugin/", launch);
        SwingUtilities.invokeAndWait(() -> launch.doClick(0));
        SpeciesExtractorUI ui = null;
        // If several extractor windows are showing, the last one in getWindows order is kept.
        for (Window x : Window.getWindows()) {
            if (x instanceof SpeciesExtractorUI && x.isShowing()) {
                ui = (SpeciesExtractorUI) x;
            }
        }
        assertNotNull(ui);
        JLabel refresh = label(ui.getContentPane(), "Load current model");
        // The refresh control is a label, not a button, so a MOUSE_CLICKED event at (1,1) with a
        // click count of 1 is sent to its listeners directly.
        SwingUtilities.invokeAndWait(() -> refresh.dispatchEvent(
                new MouseEvent(refresh, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        // One row for each species A, B and C.
        assertEquals(3, ((javax.swing.JTable) field(ui, SpeciesExtractorUI.class, "geneTable")).getRowCount());
        // the filter matches a name prefix literally, an unmatched bracket too
        DataViewTable table = (DataViewTable) field(ui, SpeciesExtractorUI.class, "geneTable");
        SwingUtilities.invokeAndWait(() -> table.applyFilter("n["));
        assertEquals(0, table.getRowCount());
        SwingUtilities.invokeAndWait(() -> table.applyFilter("nB"));
        assertEquals(1, table.getRowCount());
        // Clearing the filter brings all three rows back, so the file saved and the list sent
        // below hold every name.
        SwingUtilities.invokeAndWait(() -> table.applyFilter(""));

        File saved = new File(dir, "species.txt");
        // saveToFile is private, so it is called by reflection; the test expects one name per
        // line, in table order.
        Method save = SpeciesExtractorUI.class.getDeclaredMethod("saveToFile", File.class);
        save.setAccessible(true);
        save.invoke(ui, saved);
        assertEquals(Arrays.asList("nA", "nB", "nC"), FileUtils.readLines(saved, StandardCharsets.UTF_8));

        // sent as a gene list to the gadget that reads one, chosen in the platform panel
        click(find(ui.getContentPane(), JLabel.class, "GarudaSymbol_button.png"), 1);
        GarudaControlPanel panel = GarudaControlPanel.getInstance();
        JList<?> gadgets = find(panel, JList.class, null);
        // The gadget list is filled after the click, so the test waits until it has at least one
        // entry.
        assertTrue(waitFor(() -> gadgets.getModel().getSize() > 0));
        for (int i = 0; i < gadgets.getModel().getSize(); i++) {
            // Selects the row whose gadget ID is READER; no other row is touched.
            if (READER.equals(((Gadget) gadgets.getModel().getElementAt(i)).getID())) {
                final int index = i;
                SwingUtilities.invokeAndWait(() -> gadgets.setSelectedIndex(index));
            }
        }
        SwingUtilities.invokeAndWait(() -> find(panel, JButton.class, "Send").doClick(0));
        // The LoadDataRequest carries the format and, in data, the path of the gene list file.
        Map<String, Object> load = reader.read("LoadDataRequest");
        assertEquals("genelist", load.get("format"));
        assertEquals(Arrays.asList("nA", "nB", "nC"), FileUtils.readLines(new File((String) load.get("data")), StandardCharsets.UTF_8));

        // an SBML file the gadget sends opens as a model in the editor
        File received = model("received");
        // The model count is taken before sending, so the opened model can be detected as exactly
        // one more.
        int before = window.getModels().size();
        // isStream false means data is a file path; the format is "sbml" and the target is the
        // extractor's ID.
        reader.send("SendDataToGadgetRequest", "sourceGadgetID", READER, "sourceGadgetName", "reader", "targetGadgetID", EXTRACTOR,
                "targetGadgetName", "extractor", "data", received.getAbsolutePath(), "isStream", false, "filename", received.getName(),
                "extension", "xml", "format", "sbml");
        assertTrue(waitFor(() -> window.getModels().size() == before + 1));
        // The model opened this way becomes the current one, with the id given in
        // model("received").
        assertEquals("received", window.getCurrentModel().getSBModel().getModel().getId());
    }

    @Test
    public void highlightSelectsAndPaintsTheSpeciesInTheEditor() throws Exception {
        CellDesignerPlugin plugin = new CellDesignerPlugin() {
        };
        // Either "three" or "received" may be current, depending on which test ran first; both
        // have species B named nB, so the checks hold either way.
        SBModelFrame frame = window.getCurrentModel();
        CDUtilities.highlight(plugin, frame, "nB", null, 0, true);
        java.util.Vector selected = frame.getSBModel().getGStructure().getSelecteds();
        // Exactly one alias is expected to be selected: the one for species B, highlighted and
        // drawn black.
        assertEquals(1, selected.size());
        SpeciesAlias b = (SpeciesAlias) selected.get(0);
        assertEquals("B", b.getOriginalSpecies().getId());
        assertTrue(b.isHighlighted());
        assertEquals(Color.BLACK, ((MonoSpeciesShape) b.getGFramedShape()).getColor());
    }
}
