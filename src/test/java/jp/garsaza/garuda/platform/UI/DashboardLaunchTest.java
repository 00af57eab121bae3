/*
 * Checks that the Core's start, with its first flag set, launches the registered dashboard command
 * in a separate JVM, and that this child connects under the dashboard UUID. It then checks that
 * the Core's graceful exit ends that connection. Properties are initialized from the temporary
 * installation before the Core is started directly.
 */
package jp.garsaza.garuda.platform.UI;

import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.commons.util.PropertyManager;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.CoreTestHelper;

import org.junit.Test;

/**
 * The Core's start launches the registered dashboard, which activates; the Core's exit ends it.
 */
public class DashboardLaunchTest {

	/**
	 * Polls up to 150 times, 100 ms apart (about 15 s), and stops early once the condition holds;
	 * the last call gives the answer.
	 */
	private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		return condition.call();
	}

	@Test
	public void coreStartLaunchesTheDashboardAndItsExitEndsIt() throws Exception {
		CoreTestHelper core = new CoreTestHelper();
		// Reruns DashboardUI with this JVM's java binary and classpath, handing it the helper's
		// free port under garuda.core.port.
		String command = new File(System.getProperty("java.home"), "bin/java") + " -cp " + System.getProperty("java.class.path")
				+ " -Dgaruda.core.port=" + core.port + " " + DashboardUI.class.getName();
		core.addGadget(Core.DASHBOARD_UUID, command, CoreTestHelper.NATIVE, new String[0], new String[0]);
		PropertyManager.getInstance().initialize(new File(core.dir, "properties.xml").getPath());
		// The helper's start passes false for both flags; here the first flag is true, the case
		// that launches the dashboard.
		Core.getInstance().start(true, false);
		try {
			assertTrue(waitFor(() -> ServerService.getInstance().isConnected(Core.DASHBOARD_UUID)));
			Core.getInstance().gracefulExitCore();
			assertTrue(waitFor(() -> !ServerService.getInstance().isConnected(Core.DASHBOARD_UUID)));
		} finally {
			core.stop();
		}
	}
}
