/*
 * Starts a Core with the project's shipped gadget registry plus a producer and a consumer, then
 * runs the flow view in a child JVM from its gadget folder. The child, Driver, polls the page
 * until it lists the expected number of gadgets, prints the node count and the link text, and
 * clicks the consumer. The test checks the printed lines and that the consumer, launched by the
 * Core, connects back.
 */
package jp.garsaza.garuda.flow;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The flow view in its shipped folder: it connects from its page, shows every
 * installed gadget linked by their formats, and a click on a gadget makes the Core launch it.
 */
public class ApplicationTest {

	private static final String FLOW = "5f0c3c6e-9b1a-4d2e-8c7f-2a6b1d9e4f10";
	private static final String[] NONE = new String[0];

	@Test
	public void listsLinkedGadgetsAndInvokesOne() throws Exception {
		CoreTestHelper core = new CoreTestHelper().shipped();
		File folder = new File(core.dir, "gadgets/" + FLOW);
		// every gadget of the project's registry, and two of the test's own
		long gadgets = 2 + FileUtils.readLines(new File("core/gadgets.conf"), StandardCharsets.UTF_8).stream().filter(l -> !l.startsWith("#") && l.contains("=")).count();
		core.addGadget("producer", "true", CoreTestHelper.NATIVE, NONE, new String[] { "csv/genelist" });
		// The consumer's launch command comes from fakeGadgetCommand, so the Core can start it
		// when the page asks.
		core.addGadget("consumer", core.fakeGadgetCommand("consumer", new File(core.dir, "consumer.txt")), CoreTestHelper.NATIVE,
				new String[] { "csv/genelist" }, NONE);
		core.start();
		try {
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					System.getProperty("java.class.path"), "-D" + CoreClientAPI.CORE_PORT_PROPERTY + "=" + core.port,
					Driver.class.getName(), String.valueOf(gadgets)).directory(folder).redirectErrorStream(true).start();
			// Reading to end of stream before waitFor keeps the child from blocking on a full
			// pipe.
			String out = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8);
			p.waitFor();
			// The newline pins the whole number, so nodes=12 cannot pass as nodes=1.
			assertTrue(out, out.contains("nodes=" + gadgets + "\n"));
			// The producer writes csv/genelist and the consumer reads it, which gives one link
			// labelled genelist.csv.
			assertTrue(out, out.contains("G-producer \u2192 G-consumer (genelist.csv)"));
			assertTrue(out, out.contains("Reactome Pathways Browser \u2192 Network editor (sbml.xml)"));
			assertTrue(out, out.contains("Network editor \u2192 CD Species Extractor (sbml.xml)"));
			// Waits up to 150 × 100 ms for the launched consumer to connect.
			for (int i = 0; i < 150 && !ServerService.getInstance().isConnected("consumer"); i++) {
				Thread.sleep(100);
			}
			assertTrue(ServerService.getInstance().isConnected("consumer"));
		} finally {
			core.stop();
		}
	}

	/** Opens the view on its page, prints the graph it shows once it holds the given number of gadgets, and clicks the consumer. */
	public static class Driver {
		public static void main(String[] args) throws Exception {
			final Display display = Display.getDefault();
			Application app = new Application(display, new File("WebContent/index.html").toURI());
			// Reflection reaches the private browser field so the driver can run scripts on the
			// page.
			Field field = Application.class.getDeclaredField("view");
			field.setAccessible(true);
			final Browser view = (Browser) field.get(app);
			view.getShell().open();
			final long end = System.currentTimeMillis() + 30000;
			// Checks every 200 ms on the UI thread until the count matches or 30 seconds pass.
			display.timerExec(200, new Runnable() {
				@Override
				public void run() {
					Object nodes;
					try {
						// The script returns -1 while there is no nodes element, and evaluate may
						// throw SWTException before the page loads. In both cases the check is
						// retried.
						nodes = view.evaluate("var n = document.getElementById('nodes'); return n ? n.children.length : -1;");
					} catch (org.eclipse.swt.SWTException notLoadedYet) {
						nodes = null;
					}
					if (nodes instanceof Number && ((Number) nodes).intValue() == Integer.parseInt(args[0])) {
						System.out.println("nodes=" + ((Number) nodes).intValue());
						System.out.println("links=" + view.evaluate("return document.getElementById('links').textContent;"));
						// Clicks each button under nodes whose text is G-consumer, which is what
						// makes the Core launch that gadget.
						view.evaluate("var b = document.querySelectorAll('#nodes button'); for (var i = 0; i < b.length; i++)"
								+ " if (b[i].textContent == 'G-consumer') b[i].click(); return true;");
						// Disposing the shell ends the event loop below, after which the JVM
						// exits.
						view.getShell().dispose();
					} else if (System.currentTimeMillis() < end) {
						display.timerExec(200, this);
					} else {
						System.out.println("timeout, page: " + view.getText());
						view.getShell().dispose();
					}
				}
			});
			while (!view.getShell().isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
			System.exit(0);
		}
	}
}
