/*
 * Builds the OpenTox form through VisualComponentMapper, checks the defaults it writes to
 * Resources/sample_finder_config.txt when it is created, then changes list selections and checks
 * the affected lines after each change. Clicks are simulated with an adjusting phase, while the
 * compound list is set by a program selection without one.
 */
package jp.garsaza.algobuilder2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JList;

import jp.garsaza.algobuilder2.ui.configure.UIConfigurationInjector;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.opentox.configForm.OpenToxConfigForm;
import jp.garsaza.algobuilder2.ui.visualComponentManager.VisualComponentMapper;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The OpenTox start's sample selection form writes Resources/sample_finder_config.txt.
 */
public class OpenToxFormTest {

	/**
	 * Reads the whole file again on every call, so each assertion sees what the latest selection
	 * wrote.
	 */
	private static String written() throws Exception {
		return FileUtils.readFileToString(new File("Resources/sample_finder_config.txt"), StandardCharsets.UTF_8);
	}

	/** A click: the list reports the change while the mouse is still down. */
	private static void click(JList<?> list, int index) throws Exception {
		// Listeners see an adjusting event followed by a final one, the way a mouse press and
		// release report it.
		ViewersTest.onEdt(() -> {
			list.setValueIsAdjusting(true);
			list.setSelectedIndex(index);
			list.setValueIsAdjusting(false);
		});
	}

	@Test
	public void everySelectionChangeRewritesTheSampleFinderConfig() throws Exception {
		// The injector is created before the mapper is used, and the instance itself is not kept.
		new UIConfigurationInjector();
		// The form is registered as openTox but looked up as opentox, so the test relies on the
		// lookup ignoring case.
		VisualComponentMapper.getInstance().addViewingElementToMapper("openTox", OpenToxConfigForm.class);
		FileContentsDisplayPanel[] form = new FileContentsDisplayPanel[1];
		ViewersTest.onEdt(() -> {
			try {
				// The class is instantiated by reflection through its one-String constructor, with
				// Samples as the argument. Any reflection failure becomes an AssertionError.
				form[0] = (FileContentsDisplayPanel) VisualComponentMapper.getInstance().getVisualComponent("opentox")
						.getConstructor(String.class).newInstance("Samples");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		// Creating the form alone writes the defaults: seven key=value lines with no trailing
		// newline.
		assertEquals("organism=Rat\ntissue=Liver\nrepeatType=Single\ncellType=in vivo\ntimepointHr=3\n"
				+ "doseLevel=Control\ncompoundName=acetaminophen", written());

		List<JList> lists = ViewersTest.find(form[0], JList.class);
		// organism, tissue, cell type, repeat type, time point, dose level, compound
		click(lists.get(0), 1);
		assertEquals("organism=Human", written().split("\n")[0]);
		click(lists.get(3), 1);
		// File lines follow a different order from the lists, so index 3 is cellType and index 4
		// is timepointHr. A repeat type or cell type change also rewrites the time point, to 96
		// after the repeat type change and to 2 after the change to in vitro.
		assertEquals("timepointHr=96", written().split("\n")[4]);
		click(lists.get(2), 1);
		assertEquals("cellType=in vitro", written().split("\n")[3]);
		assertEquals("timepointHr=2", written().split("\n")[4]);
		// A keyboard or program selection reports no adjusting phase.
		ViewersTest.onEdt(() -> lists.get(6).setSelectionInterval(0, 2));
		// Selecting indices 0 to 2 writes all three compound names, comma-separated, in list
		// order.
		assertEquals("compoundName=acetaminophen,caffeine,ethanol", written().substring(written().indexOf("compound")));
		// The fourth dose level is High. The compound line after it is unchanged by the dose
		// change.
		click(lists.get(5), 3);
		assertEquals("doseLevel=High\ncompoundName=acetaminophen,caffeine,ethanol", written().substring(written().indexOf("dose")));
	}
}
