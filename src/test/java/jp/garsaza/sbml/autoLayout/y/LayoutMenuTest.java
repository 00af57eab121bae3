/*
 * Opens a model through File > Open, answering the modal chooser from the test thread, then clicks
 * every item in the Layout menu in turn. A handler on the StopWatch logger collects log messages,
 * and the test counts those starting with "auto layout" to see which actions ran through a layout
 * module. Afterwards each of the model's two reaction links must have bend points, and any dialogs
 * left open are disposed.
 */
package jp.garsaza.sbml.autoLayout.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jp.garsaza.celldesigner.LinkedCreaseLine;
import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.MainWindowMenusTest;
import jp.garsaza.celldesigner.ReactionLink;

import org.junit.Test;

/** The Layout menu, there from the README start, runs its actions on an opened model through the layout modules (needs a display). */
public class LayoutMenuTest {

    /**
     * Depth-first search for the first JFileChooser in the component tree; returns null when there
     * is none.
     */
    private static JFileChooser chooser(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JFileChooser) {
                return (JFileChooser) k;
            }
            if (k instanceof java.awt.Container && chooser((java.awt.Container) k) != null) {
                return chooser((java.awt.Container) k);
            }
        }
        return null;
    }

    @Test
    public void everyLayoutActionRunsOnTheOpenModel() throws Exception {
        File dir = Files.createTempDirectory("layout").toFile();
        System.setProperty("user.home", dir.getPath());
        MainWindow[] w = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> w[0] = new MainWindow(new String[0], false));
        System.loadLibrary("sbmlj");
        File in = MainWindowMenusTest.model(dir, "in.xml");

        JMenu file = w[0].getJMenuBar().getMenu(0);
        JMenuItem open = null;
        // Matches on the item text "Open"; separators show up as null items and are skipped.
        for (int i = 0; i < file.getItemCount(); i++) {
            if (file.getItem(i) != null && "Open".equals(file.getItem(i).getText())) {
                open = file.getItem(i);
            }
        }
        JMenuItem openItem = open;
        // invokeLater rather than invokeAndWait: the chooser is modal, so a blocking call would
        // not return until the dialog closed, and this thread has to answer it.
        SwingUtilities.invokeLater(() -> openItem.doClick(0));
        // Polls every 100 ms for up to about 10 s, approving the model file in any showing
        // chooser, until the window reports an open model.
        for (int i = 0; i < 100 && w[0].getModelCounts() == 0; i++) {
            Thread.sleep(100);
            for (Window win : Window.getWindows()) {
                JFileChooser fc = win.isShowing() ? chooser(win) : null;
                if (fc != null) {
                    SwingUtilities.invokeAndWait(() -> {
                        fc.setSelectedFile(in);
                        fc.approveSelection();
                    });
                }
            }
        }
        // An empty task on the event thread runs after all pending events, so the open has
        // finished before the count is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, w[0].getModelCounts());

        JMenu layout = null;
        for (int i = 0; i < w[0].getJMenuBar().getMenuCount(); i++) {
            JMenu menu = w[0].getJMenuBar().getMenu(i);
            if (menu != null && "Layout".equals(menu.getText())) {
                layout = menu;
            }
        }
        assertNotNull(layout);
        // Each layout run through a module logs its time under "auto layout".
        List<String> runs = new ArrayList<>();
        // Level FINE lets the logger pass the timing records to the handler added here, which
        // keeps each message.
        Logger log = Logger.getLogger("StopWatch");
        log.setLevel(Level.FINE);
        log.addHandler(new Handler() {
            public void publish(LogRecord r) {
                runs.add(r.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        for (int i = 0; i < layout.getItemCount(); i++) {
            JMenuItem item = layout.getItem(i);
            if (item != null) {
                // Each item runs to completion on the event thread before the next is clicked.
                SwingUtilities.invokeAndWait(() -> item.doClick(0));
            }
        }
        // hierarchic, organic smart and organic classic have their modules
        assertEquals(3, runs.stream().filter(s -> s.startsWith("auto layout")).count());
        // each reaction's line was routed through its process node: the layout saw the links as edges
        List<?> links = w[0].getCurrentModel().getSBModel().getGStructure().getLinks();
        assertEquals(2, links.size());
        for (Object link : links) {
            // More than two points means the line has bends between its two ends, not just a
            // straight segment.
            assertTrue(((LinkedCreaseLine) ((ReactionLink) link).getGLinkedShape()).getPoints().size() > 2);
        }
        // Layout actions may leave dialogs open; they are disposed so they do not carry over into
        // later tests.
        for (Window win : Window.getWindows()) {
            if (win instanceof JDialog) {
                win.dispose();
            }
        }
    }
}
