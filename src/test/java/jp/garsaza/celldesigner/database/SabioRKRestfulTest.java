/*
 * Drives the editor's SABIO-RK import from end to end, from its menu through to the saved file. A
 * temporary home and an in-JVM HTTP server, set as the JVM's HTTP proxy for the SABIO-RK host, are
 * prepared once, and then the main window is built on the Swing thread. The single test opens a
 * generated SBML model and selects its reaction. It then searches in the import dialog, maps
 * species, imports, saves, and reads the kinetic law back with libSBML. Helpers find menu items,
 * components, dialogs and message panes by walking the AWT tree and polling every 100 ms. They
 * press buttons through invokeLater, so a modal dialog never blocks the test thread.
 */
package jp.garsaza.celldesigner.database;

import static jp.garsaza.garuda.gadget.iPath.IPathTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sbml.libsbml.KineticLaw;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLReader;
import org.sbml.libsbml.SBMLWriter;
import org.sbml.libsbml.Species;

import com.sun.net.httpserver.HttpServer;

import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.garuda.gadget.iPath.IPathTest;
import webservices.SabioRKService;
import webservices.ServiceProxy;

/** The SABIO-RK import, from the editor's menu, against the service stand-in reached as the JVM's HTTP proxy. */
public class SabioRKRestfulTest {

    /**
     * Temporary directory that becomes user.home and holds the sample and saved models.
     */
    private static File dir;
    /**
     * Shared by every step of the test, which depend on one another in order.
     */
    private static MainWindow window;
    private static HttpServer proxy;

    @BeforeClass
    public static void start() throws Exception {
        // The editor's per-user files then land in this directory rather than the real home.
        dir = Files.createTempDirectory("sabio").toFile();
        System.setProperty("user.home", dir.getPath());
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed again so the HTTP server can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Requests the proxy receives for the SABIO-RK host are answered by SabioRKService, the
        // map being keyed by host name.
        proxy = ServiceProxy.start(port, Map.of("sabiork.h-its.org", new SabioRKService()));
        // These standard JVM properties make plain HTTP connections go through the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        SwingUtilities.invokeAndWait(() -> window = new MainWindow(new String[0], false));
    }

    @AfterClass
    public static void stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        proxy.stop(0);
    }

    /** hk: glc + atp -> g6p + adp, in SBML Level 2 Version 4. */
    private static File sample() {
        SBMLDocument doc = new SBMLDocument(2, 4);
        Model m = doc.createModel("glycolysis");
        m.createCompartment().setId("cell");
        // The names matter: the mapping step matches species by name, and the name of hk, the
        // reaction's modifier, seeds the search query.
        String[][] species = {{"glc", "D-Glucose"}, {"atp", "ATP"}, {"g6p", "D-Glucose 6-phosphate"}, {"adp", "ADP"}, {"hk", "hexokinase"}};
        for (String[] idName : species) {
            Species s = m.createSpecies();
            s.setId(idName[0]);
            s.setName(idName[1]);
            s.setCompartment("cell");
        }
        Reaction r = m.createReaction();
        r.setId("re1");
        r.setReversible(false);
        r.createReactant().setSpecies("glc");
        r.createReactant().setSpecies("atp");
        r.createProduct().setSpecies("g6p");
        r.createProduct().setSpecies("adp");
        r.createModifier().setSpecies("hk");
        File f = new File(dir, "glycolysis.xml");
        // writeSBMLToFile returns false when writing fails, which stops the test here.
        assertTrue(new SBMLWriter().writeSBMLToFile(doc, f.getPath()));
        return f;
    }

    /**
     * Depth-first search of the menu tree that returns the first leaf item with this text, or
     * null. A JMenu is skipped as a match but still descended into, so a submenu with the same
     * label is never returned.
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
     * Collects every descendant of this type in tree order into found and returns it. Callers take
     * get(0), so they get the first such component in that order.
     */
    private static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                all((Container) k, type, found);
            }
        }
        return found;
    }

    /** Waits for a showing dialog whose title is this one (or of this class). */
    private static Dialog dialog(String title, Class<?> type) throws Exception {
        // Polls 150 times at 100 ms, so it waits about 15 s. String.valueOf turns a null title
        // into the text "null", so a null title matches by class only, while passing Void.class
        // (never an instance) matches by title only.
        for (int i = 0; i < 150; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && (type.isInstance(w) || String.valueOf(title).equals(((Dialog) w).getTitle()))) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Waits for a showing message dialog with this message and closes it. */
    private static void closeMessage(String message) throws Exception {
        for (int i = 0; i < 150; i++) {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched, so an option pane left in a hidden dialog
                // does not count.
                for (JOptionPane p : w.isShowing() ? all(w, JOptionPane.class, new ArrayList<>()) : List.<JOptionPane>of()) {
                    if (message.equals(p.getMessage())) {
                        press(w, "OK");
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message " + message);
    }

    /**
     * Presses the first button with this text. invokeLater is used because a click that opens a
     * modal dialog would block an invokeAndWait until that dialog closed.
     */
    private static void press(Container c, String text) throws Exception {
        for (AbstractButton b : all(c, AbstractButton.class, new ArrayList<>())) {
            if (text.equals(b.getText())) {
                waitFor(IPathTest::noModalOnItsWay);
                SwingUtilities.invokeLater(() -> b.doClick(0));
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the menu item; when it asks for a file, that file is chosen. */
    private static void run(String menuText, File answer) throws Exception {
        JMenuItem mi = item(window.getJMenuBar(), menuText);
        assertNotNull(menuText, mi);
        SwingUtilities.invokeLater(() -> mi.doClick(0));
        for (int i = 0; answer != null && i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                List<JFileChooser> fc = w.isShowing() ? all(w, JFileChooser.class, new ArrayList<>()) : List.of();
                if (!fc.isEmpty()) {
                    // The lambda needs an effectively final copy, since answer is reassigned.
                    File file = answer;
                    SwingUtilities.invokeAndWait(() -> {
                        fc.get(0).setSelectedFile(file);
                        fc.get(0).approveSelection();
                    });
                    answer = null;
                    break;
                }
            }
        }
        // The empty task runs only after the events queued before it, so the menu action has been
        // processed when this returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Runs a search for this text and returns the row count, or 0 if no rows appear within about
     * 10 s. The selection is cleared first, and the method waits for Search to be enabled before
     * pressing it.
     */
    private static int rowsAfterSearch(Dialog sabio, String text) throws Exception {
        JTextField query = all(sabio, JTextField.class, new ArrayList<>()).get(0);
        JTable table = all(sabio, JTable.class, new ArrayList<>()).get(0);
        SwingUtilities.invokeAndWait(() -> {
            query.setText(text);
            table.clearSelection();
        });
        AbstractButton search = all(sabio, AbstractButton.class, new ArrayList<>()).stream().filter(b -> "Search".equals(b.getText())).findFirst().get();
        for (int i = 0; i < 100 && !search.isEnabled(); i++) {
            Thread.sleep(100);
        }
        press(sabio, "Search");
        for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
        return table.getRowCount();
    }

    @Test
    public void searchListsTheEntriesAndImportWritesTheKineticLawIntoTheReaction() throws Exception {
        run("Open", sample());
        // Kept so the reaction and species can be selected again later.
        Model model = window.getCurrentModel().getSBModel().getModel();
        // With the reaction selected, the dialog seeds its query from the reaction's modifier.
        window.getCurrentModel().setSelectedObject(new ReactionLink(model.getReaction("re1")));
        run("Import reaction information from SABIO-RK...", null);
        // A null title means the import dialog is found by its class.
        Dialog sabio = dialog(null, SabioRKRestful.class);

        // The query starts from the reaction's enzyme; search by a participant, in one organism
        assertEquals("hexokinase", all(sabio, JTextField.class, new ArrayList<>()).get(0).getText());
        JComboBox<?> organism = all(sabio, JComboBox.class, new ArrayList<>()).get(0);
        // The organism combo box is editable, so the organism is typed into its editor component.
        SwingUtilities.invokeAndWait(() -> ((JTextField) organism.getEditor().getEditorComponent()).setText("Homo sapiens"));
        JTextField query = all(sabio, JTextField.class, new ArrayList<>()).get(0);
        SwingUtilities.invokeAndWait(() -> query.setText("no such enzyme"));
        press(sabio, "Search");
        closeMessage("Sorry, we found no results for your query...");
        // ATP in Homo sapiens gives two entries, 1036 and 2210.
        assertEquals(2, rowsAfterSearch(sabio, "ATP"));
        JTable table = all(sabio, JTable.class, new ArrayList<>()).get(0);
        assertEquals("1036", table.getValueAt(0, 0));
        assertEquals("D-Glucose + ATP  --->  D-Glucose 6-phosphate + ADP", table.getValueAt(0, 1));
        assertEquals("2210", table.getValueAt(1, 0));

        // Import the first entry; map each species to the one of the same name
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        press(sabio, "Import KineticLaw");
        Dialog mapping = dialog("Mapping SpeciesReferences ID", Void.class);
        SwingUtilities.invokeAndWait(() -> {
            String name = null;
            for (Component c : all(mapping, Component.class, new ArrayList<>())) {
                if (c instanceof JTextField) {
                    String text = ((JTextField) c).getText();
                    // Each combo box takes the name from the text field just before it in tree
                    // order. For a text such as "glc (D-Glucose)" this keeps "(D-Glucose)", and
                    // the combo box item ending with it is selected. Without " (", indexOf gives
                    // -1 and the whole text is kept.
                    name = text.substring(text.indexOf(" (") + 1);
                } else if (c instanceof JComboBox) {
                    JComboBox<?> combo = (JComboBox<?>) c;
                    for (int i = 0; i < combo.getItemCount(); i++) {
                        if (combo.getItemAt(i).toString().endsWith(name)) {
                            combo.setSelectedIndex(i);
                        }
                    }
                }
            }
        });
        press(mapping, "Apply");
        // The import asks for confirmation before it writes into the model.
        press(dialog("Confirmation Dialog", Void.class), "OK");
        closeMessage("Kinetic information is successfully imported.");

        File saved = new File(dir, "saved.xml");
        // The model is saved and read back, so the assertions check what reaches the file rather
        // than the in-memory objects.
        run("Save As...", saved);
        Model m = new SBMLReader().readSBML(saved.getPath()).getModel();
        KineticLaw kl = m.getReaction("re1").getKineticLaw();
        assertNotNull(kl);
        // The kinetic law keeps the reaction's own ids, glc and hk, in place of the entry's
        // species.
        assertEquals("Henri_Michaelis_Menten_irreversible(glc, hk, kcat, Km)", kl.getFormula());
        assertEquals(180, kl.getParameter("kcat").getValue(), 0);
        assertEquals("per_second", kl.getParameter("kcat").getUnits());
        assertEquals(0.1, kl.getParameter("Km").getValue(), 0);
        assertNotNull(m.getFunctionDefinition("Henri_Michaelis_Menten_irreversible"));
        assertNotNull(m.getUnitDefinition("mM"));

        // A species selected instead of a reaction: the search stops on that, not on a NullPointerException
        window.getCurrentModel().setSelectedObject(model.getSpecies("glc"));
        // The error is only printed, so stderr is captured and polled for up to about 10 s.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            SwingUtilities.invokeAndWait(() -> query.setText("ATP"));
            press(sabio, "Search");
            for (int i = 0; i < 100 && !err.toString().contains("Exception"); i++) {
                Thread.sleep(100);
            }
        } finally {
            // Restored in finally so that a failed wait does not leave System.err redirected.
            System.setErr(stderr);
        }
        assertTrue(err.toString(), err.toString().contains("java.lang.Exception: No reaction selected in the current model."));

        // service down: the error dialog
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
        // init is run on the Swing thread with a new dialog, which then has to report the failed
        // connection.
        SwingUtilities.invokeLater(() -> new SabioRKRestful().init(null));
        closeMessage("Can't connect to SABIO-RK web service.");
    }
}
