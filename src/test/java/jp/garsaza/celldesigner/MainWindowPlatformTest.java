/*
 * Tests the editor's platform menu against a Core running in the same JVM. A registry is prepared,
 * and a target gadget is added, started and activated as a connected client. The Core's port is
 * set as a system property before MainWindow is built, because the window activates the editor
 * with the Core while building its menus. The backend's property changes are queued, and event()
 * reads them by name while Register, Discover and Send are clicked. Last, the target client sends
 * a file to the editor, and the test waits until it opens as a model.
 */
package jp.garsaza.celldesigner;

import static jp.garsaza.utils.cd.EditorPluginsTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;

import org.junit.Test;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLWriter;

/** The editor's platform menu with a Core in this JVM (needs a display, Xvfb in CI). */
public class MainWindowPlatformTest {

    /**
     * Gadget id under which the Core reports the editor as connected.
     */
    private static final String EDITOR = "fe4dd6f3-7d8f-4cf6-83d5-8f4a8ae8cc39";
    /**
     * Id of the gadget this test adds to the registry and activates.
     */
    private static final String TARGET = "0b6c1f44-7d0e-4d55-9a51-3c2f8e1a7b90";
    /**
     * The backend's event names carry this package prefix.
     */
    private static final String PREFIX = "jp.garsaza.garuda.client.backend.";

    /**
     * Reads a private MainWindow field by reflection. Pass null for a static field.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = MainWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * An empty model with only a compartment. The id serves as both the model id and the file
     * name.
     */
    private static File sample(File dir, String id) {
        SBMLDocument doc = new SBMLDocument(2, 4);
        Model m = doc.createModel(id);
        m.createCompartment().setId("cell");
        File f = new File(dir, id + ".xml");
        assertTrue(new SBMLWriter().writeSBMLToFile(doc, f.getPath()));
        return f;
    }

    /** The next event of the backend with this name, within 10 s. */
    private static Object[] event(BlockingQueue<Object[]> events, String name) throws InterruptedException {
        // Each poll waits up to 10 s, so the total wait can be longer. Events with other names are
        // taken off the queue and dropped. A timeout ends the loop and fails.
        for (Object[] e; (e = events.poll(10, TimeUnit.SECONDS)) != null;) {
            if ((PREFIX + name).equals(e[0])) {
                return e;
            }
        }
        throw new AssertionError("no event " + name);
    }

    @Test
    public void activatesRegistersSendsTheModelAndOpensAFileFromAGadget() throws Exception {
        File dir = Files.createTempDirectory("editor").toFile();
        System.setProperty("user.home", dir.getPath());
        // the project's registry, the editor's entry among them
        CoreTestHelper core = new CoreTestHelper().shipped();
        // The target gadget is added to the registry before the Core starts.
        core.addGadget(TARGET, "true", CoreTestHelper.NATIVE, new String[] {"xml/sbml"}, new String[0]);
        core.start();
        // Must be set before the window is built, so the window's backend connects to this Core's
        // port.
        System.setProperty(CoreClientAPI.CORE_PORT_PROPERTY, String.valueOf(core.port));
        CoreTestHelper.Client target = core.connect();
        // The target is activated first, so it is already connected when the editor discovers and
        // sends.
        assertEquals("Success", target.activate(TARGET));

        // the window activates the editor with the Core while it builds its menus
        MainWindow[] w = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> w[0] = new MainWindow(new String[0], false));
        MainWindow window = w[0];
        System.loadLibrary("sbmlj");
        // Polls every 100 ms, up to about 10 s, until the window has set sbmlPanelLists. The test
        // uses that field as its sign that activation is done.
        for (int i = 0; i < 100 && field(window, "sbmlPanelLists") == null; i++) {
            Thread.sleep(100);
        }
        GarudaClientBackend backend = (GarudaClientBackend) field(window, "backend");
        assertTrue(backend.isInitialized());
        assertTrue(Core.getInstance().isConnected(EDITOR));
        BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
        // Each change is queued as its property name and new value, which event() matches and
        // returns.
        backend.addGarudaChangeListener(evt -> events.add(new Object[] {evt.getPropertyName(), evt.getNewValue()}));

        // Register: the Core answers (the editor is in its registry already)
        SwingUtilities.invokeAndWait(() -> item(window.getJMenuBar(), "Register").doClick(0));
        // The editor is already in the shipped registry, so the Core answers with this error
        // value.
        assertEquals("GadgetAlreadyRegistered", event(events, "gadgetRegistrationError")[1]);

        // Discover for the open model, then send its SBML to the compatible gadget
        File model = sample(dir, "sent");
        MyFileManager files = (MyFileManager) field(null, "fileManager");
        // A model is opened first so Discover and Send have a current model to work on.
        SwingUtilities.invokeAndWait(() -> files.getOpenCommand(model));
        SwingUtilities.invokeAndWait(() -> item(window.getJMenuBar(), "Discover").doClick(0));
        // Waits only for the list of gadgets to arrive. Its contents are checked through the menu
        // item below.
        event(events, "gotSoftwares");
        // The compatible gadget appears as a menu item named "G-" followed by its id.
        JMenuItem send = item(window.getJMenuBar(), "G-" + TARGET);
        assertNotNull("the compatible gadget under Send SBML to", send);
        SwingUtilities.invokeAndWait(() -> send.doClick(0));
        // The request received by the target names the editor as origin and carries the model
        // file's absolute path as its data.
        Map<String, Object> load = target.read("LoadDataRequest", "targetGadgetID", TARGET);
        assertNotNull(load);
        assertEquals(EDITOR, load.get("originGadgetID"));
        assertEquals(model.getAbsolutePath(), load.get("data"));

        // a file the gadget sends to the editor opens as a model
        File received = sample(dir, "received");
        int before = window.getModels().size();
        // The message is given as key and value pairs: source and target ids and names, the file
        // path as data, not a stream, and its name, extension and format.
        target.send("SendDataToGadgetRequest", "sourceGadgetID", TARGET, "sourceGadgetName", "G-" + TARGET,
                "targetGadgetID", EDITOR, "targetGadgetName", "editor", "data", received.getAbsolutePath(), "isStream", false,
                "filename", received.getName(), "extension", "xml", "format", "sbml");
        // Polls every 100 ms, up to about 10 s, until the model count grows.
        for (int i = 0; i < 100 && window.getModels().size() == before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, window.getModels().size());
        assertEquals("received.xml", window.getCurrentModel().getFilename());
        assertEquals("received", window.getCurrentModel().getSBModel().getSBMLDocument().getModel().getId());
        // Stops the backend and the Core. This is reached only if every assertion above passed.
        backend.stopBackend();
        core.stop();
    }
}
