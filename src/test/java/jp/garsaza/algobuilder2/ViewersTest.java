/*
 * Checks the algobuilder2 file viewers the way the window uses them. Tests drive input panels,
 * output panels and the spreadsheet and table viewers through their Swing components, with state
 * built on the event dispatch thread. Before any test runs, loadConfiguration loads the UI
 * configuration and registers the launch commands from config/Commands.config. onEdt runs each
 * Swing step and then drains the event queue, so assertions see the finished result. Components
 * are found by a recursive walk of the component tree, and the tests index into it. Files are
 * written into a per-test temporary folder, except the outputs, which go to the output folder the
 * file manager scans.
 */
package jp.garsaza.algobuilder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.commandManager.LaunchCommandManager;
import jp.garsaza.algobuilder2.backend.commandManager.LaunchCommandPOJO;
import jp.garsaza.algobuilder2.backend.fileManager.AlgoBuilderFileManager;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerOutputElement;
import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.backend.tools.TextTools;
import jp.garsaza.algobuilder2.ui.configure.UIConfigurationInjector;
import jp.garsaza.algobuilder2.ui.fileHandler.InputFileViewerPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.OutputFileViewerPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.GDefaultDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.NoDataGeneratedException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gBrowser.GBrowser;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel.GExcel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gImage.GImage;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable.GTable;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTextArea.GTextArea;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.codehaus.jackson.type.TypeReference;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Input and output files in their viewers, as the frame's file panels show them; runs in a copy
 * of the program's working folder (config/).
 */
public class ViewersTest {

	/**
	 * JUnit gives each test a new, empty folder and deletes it when the test ends, so files from
	 * one test never reach the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs once for the whole class, before any test, and reads config/ relative to the working
	 * directory, so the tests must run from the folder that holds it.
	 */
	@BeforeClass
	public static void loadConfiguration() throws Exception {
		// The instance is not kept, so only the work done during construction matters here.
		new UIConfigurationInjector();
		// The cast is unchecked and relies on the JSON being an object whose values map onto
		// LaunchCommandPOJO, keyed by command id.
		java.util.Map<String, LaunchCommandPOJO> commands = (java.util.Map<String, LaunchCommandPOJO>) JSONHandler
				.getInstance().getRequestedObjectFromTypeReference(
						TextTools.getJSONFromFile(new File("config/Commands.config")),
						new TypeReference<java.util.Map<String, LaunchCommandPOJO>>() {
						});
		// Each command in the file is registered under its own id. An empty file registers
		// nothing.
		for (String id : commands.keySet())
			new LaunchCommandManager().addLaunchCommandPOJOToList(id, commands.get(id));
	}

	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait throws when called on the event dispatch thread, so this helper may only
		// be called from the test thread.
		SwingUtilities.invokeAndWait(r);
		// The empty task sits behind anything the first task posted with invokeLater, so when it
		// returns, those follow-up events have run too.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/**
	 * Searches depth first, checking a component before its children. Callers rely on this order
	 * when they take get(0) or get(1). If nothing matches, the list is empty.
	 */
	static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	/**
	 * Takes the first button, in tree order, whose trimmed text equals the label. Failing with
	 * AssertionError names the missing label in the test report.
	 */
	static JButton button(Component c, String text) {
		for (JButton b : find(c, JButton.class))
			if (b.getText().trim().equals(text))
				return b;
		throw new AssertionError("no button " + text);
	}

	private File write(String name, String text) throws Exception {
		// TemporaryFolder.newFile throws if the name already exists, so each name can be used only
		// once per test.
		File f = tmp.newFile(name);
		FileUtils.writeStringToFile(f, text, StandardCharsets.UTF_8);
		return f;
	}

	private static FileManagerInputElement input(String extension, String viewer, String rule) {
		// The first constructor argument is passed as null. The description is built from the
		// extension, for example "txt file".
		FileManagerInputElement e = new FileManagerInputElement(null, viewer, extension + " file", extension);
		e.setDiscoveryRuleId(rule);
		return e;
	}

	@Test
	public void assignedInputFilesShowInTheirViewersAndEditedTextIsSaved() throws Exception {
		File text = write("notes.txt", "first line\n");
		File table = write("genes.tsv", "gene\tscore\nTP53\t2.5\nBRCA1\t1.0\n");
		FileManagerInputElement textElement = input("txt", "gtextarea", "text");
		FileManagerInputElement tableElement = input("tsv", "gtable", "table");
		// One-element arrays let the anonymous subclass and the lambdas change values that must be
		// effectively final.
		int[] updates = { 0 };
		InputFileViewerPanel[] panel = new InputFileViewerPanel[1];
		onEdt(() -> {
			// Overriding the update hook counts how many assignments the panel reports.
			panel[0] = new InputFileViewerPanel(new JFileChooser()) {
				@Override
				public void inputFileUpdateEvent() {
					updates[0]++;
				}
			};
			panel[0].addFileElementToList(textElement);
			panel[0].addFileElementToList(tableElement);
		});
		// With two entries and nothing assigned, the panel does not report all assigned.
		assertTrue(!panel[0].allAssigned());
		onEdt(() -> {
			// Each file is offered with a name and goes to the entry whose extension matches, so
			// notes.txt goes to the gtextarea entry and genes.tsv to the gtable entry.
			panel[0].assignIncomingFile(text, "notes");
			panel[0].assignIncomingFile(table, "genes");
			// no entry takes a .png, so it is ignored
			panel[0].assignIncomingFile(new File(text.getParent(), "picture.png"), "picture");
		});
		assertEquals(text, textElement.getAssignedFile());
		assertEquals(table, tableElement.getAssignedFile());
		// Two updates, one for each accepted file. The ignored .png adds none.
		assertEquals(2, updates[0]);
		assertTrue(panel[0].allAssigned());

		// The first text area in tree order belongs to the text viewer. It shows the file exactly
		// as written, trailing newline included.
		JTextArea area = find(panel[0], JTextArea.class).get(0);
		assertEquals("first line\n", area.getText());
		onEdt(() -> {
			area.append("second line\n");
			// The area is appended to and saved in the same EDT task, so the file on disk is read
			// only after the save has run.
			button(panel[0], "Save Changes").doClick();
		});
		assertEquals("first line\nsecond line\n", FileUtils.readFileToString(text, StandardCharsets.UTF_8));

		JTable shown = find(panel[0], JTable.class).get(0);
		// The header line becomes the column names, so the three lines give two rows, with BRCA1
		// in row 1, column 0.
		assertEquals(2, shown.getRowCount());
		assertEquals("score", shown.getColumnName(1));
		assertEquals("BRCA1", shown.getValueAt(1, 0));
	}

	@Test
	public void outputFilesAreMatchedToTheirViewersAndSavedAs() throws Exception {
		AlgoBuilderFileManager fileManager = new AlgoBuilderFileManager();
		// The folder is cleared before the six files are written, so the count of six asserted
		// below is meant to cover only this test's files.
		fileManager.clearUpOutputFolder();
		// Pairs of file name and contents. The image's header defines a width of 8, which the
		// image viewer's icon must report.
		String[][] files = { { "chart.xbm", "#define c_width 8\n#define c_height 2\nstatic char c_bits[] = {0x0f,0xf0};\n" },
				{ "counts.tsv", "file\tlines\nx.txt\t3\n" }, { "report.html", "<b>report</b>" }, { "run.log", "log" },
				{ "summary.txt", "2 files" }, { "unknown.dat", "?" } };
		for (String[] f : files)
			FileUtils.writeStringToFile(new File(FileManagerConstants.OUTPUT_FOLDER, f[0]), f[1], StandardCharsets.UTF_8);
		fileManager.populateOutputFiles("summary");
		List<FileManagerOutputElement> outputs = new ArrayList<>(fileManager.getResultFiles());
		// Sorting by name fixes the indexes: chart.xbm, counts.tsv, report.html, run.log,
		// summary.txt, unknown.dat. So index 0 is the image and index 5 is unknown.dat, which has
		// no command id.
		outputs.sort((a, b) -> a.getAssignedFile().getName().compareTo(b.getAssignedFile().getName()));
		assertEquals(6, outputs.size());
		assertEquals("image", outputs.get(0).getFileFormat());
		assertEquals(null, outputs.get(5).getCommandID());

		File saved = new File(tmp.getRoot(), "copy.tsv");
		// showSaveDialog is overridden to pick the target file and approve without opening a
		// dialog, so a save goes straight to copy.tsv.
		JFileChooser chooser = new JFileChooser() {
			@Override
			public int showSaveDialog(Component parent) {
				setSelectedFile(saved);
				return APPROVE_OPTION;
			}
		};
		List<FileContentsDisplayPanel> shown = new ArrayList<>();
		OutputFileViewerPanel[] panel = new OutputFileViewerPanel[1];
		// The overridden selection hook records every viewer the panel reports, so the test can
		// later compare the last one with the visible card.
		onEdt(() -> panel[0] = new OutputFileViewerPanel(chooser) {
			@Override
			public void outputFileSelectionChanged(FileContentsDisplayPanel viewer) {
				shown.add(viewer);
			}
		});
		// one call per output from the run's thread, as the window adds them; the browser viewer
		// starts JavaFX, which runs the event queue while it waits
		for (FileManagerOutputElement element : outputs)
			panel[0].addFileElementToList(element);
		// The viewers appear in the tree only once adding finishes, so the test waits until all
		// six are present.
		AlgoBuilder2UITest.await("six viewers", () -> find(panel[0], FileContentsDisplayPanel.class).size() == 6);
		// One more empty EDT round lets any work still queued after the viewers appeared finish
		// before the count is read.
		onEdt(() -> {
		});
		assertEquals(6, panel[0].getNoOfElements());

		// each output selected shows, as the one visible card, its own viewer holding its file
		JList<?> list = find(panel[0], JList.class).get(0);
		// Expected viewer classes in sorted-file order. The .log and .dat files both fall back to
		// the default viewer.
		Class<?>[] expected = { GImage.class, GTable.class, GBrowser.class, GDefaultDisplayPanel.class, GTextArea.class,
				GDefaultDisplayPanel.class };
		// Expected contents: width 8 from the image header, x.txt as the table's first cell after
		// the header row, the page title Report, the file names of the two default viewers, and
		// the summary text with a trailing newline added.
		Object[] holds = { 8, "x.txt", "Report", "run.log", "2 files\n", "unknown.dat" };
		for (int i = 0; i < expected.length; i++) {
			int index = i;
			onEdt(() -> list.setSelectedIndex(index));
			// All six viewers stay in the tree, so hidden ones are removed before counting.
			// Exactly one visible viewer means only the selected card is shown.
			List<FileContentsDisplayPanel> visible = new ArrayList<>(find(panel[0], FileContentsDisplayPanel.class));
			visible.removeIf(viewer -> !viewer.isVisible());
			assertEquals(1, visible.size());
			assertEquals(expected[i], visible.get(0).getClass());
			assertEquals(holds[i], held(visible.get(0)));
			// The viewer reported last to the selection hook must be the same object as the
			// visible card.
			assertEquals(visible.get(0), shown.get(shown.size() - 1));
		}

		// double click on the table output saves a copy where the chooser points
		onEdt(() -> {
			list.setSelectedIndex(1);
			// A click count of 2 makes this a double click at (5,5), on the list whose selection
			// was just set to index 1, counts.tsv.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
		// The copy lands where the overridden chooser pointed, with the table file's contents
		// unchanged.
		assertEquals("file\tlines\nx.txt\t3\n", FileUtils.readFileToString(saved, StandardCharsets.UTF_8));
	}

	/**
	 * What a viewer shows of its file: the image's width, the table's first cell, the text, the
	 * title the browser's rule gives a loaded page, the default viewer's file.
	 */
	private static Object held(FileContentsDisplayPanel viewer) throws Exception {
		// The image viewer's second label, in tree order, carries the icon.
		if (viewer instanceof GImage)
			return find(viewer, JLabel.class).get(1).getIcon().getIconWidth();
		if (viewer instanceof GTable)
			return find(viewer, JTable.class).get(0).getValueAt(0, 0);
		if (viewer instanceof GTextArea)
			return find(viewer, JTextArea.class).get(0).getText();
		if (viewer instanceof GBrowser)
			return find(viewer, JLabel.class).get(0).getText();
		// Any other viewer is read as a GDefaultDisplayPanel through its private field. A viewer
		// of another class would make Field.get throw IllegalArgumentException.
		Field file = GDefaultDisplayPanel.class.getDeclaredField("assignedFile");
		file.setAccessible(true);
		return ((File) file.get(viewer)).getName();
	}

	@Test
	public void spreadsheetsAndTablesGiveTheirSelectedColumnsForDiscovery() throws Exception {
		File sheet = tmp.newFile("values.xlsx");
		// Try-with-resources closes both the workbook and the stream once the file is written.
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
			XSSFSheet s = workbook.createSheet("Sheet1");
			// Three rows of string cells. Row 0 is the header, which the viewer turns into column
			// names.
			String[][] rows = { { "gene", "value" }, { "TP53", "4" }, { "MDM2", "7" } };
			for (int r = 0; r < rows.length; r++) {
				XSSFRow row = s.createRow(r);
				for (int c = 0; c < 2; c++)
					row.createCell(c).setCellValue(rows[r][c]);
			}
			workbook.write(out);
		}
		GExcel[] excel = new GExcel[1];
		GTable[] table = new GTable[1];
		onEdt(() -> {
			// The rule id "sheet" decides which sheet is shown. The spreadsheet is loaded in the
			// same EDT task that builds the viewer.
			excel[0] = new GExcel("sheet");
			excel[0].loadFileContents(sheet);
			// This table viewer gets a rule id with no entry in the configuration. It is checked
			// at the end.
			table[0] = new GTable("no such rule");
		});
		JTable shown = find(excel[0], JTable.class).get(0);
		// Three sheet rows minus the header give two table rows.
		assertEquals(2, shown.getRowCount());
		assertEquals("value", shown.getColumnName(1));
		// With no column selected, asking for discovery data must throw NoDataGeneratedException
		// with a message rather than return empty data.
		try {
			excel[0].getDataToDiscover();
			fail("nothing selected");
		} catch (NoDataGeneratedException e) {
			assertNotNull(e.getMessage());
		}
		// Only column 0 is selected, so only the gene names are exported.
		onEdt(() -> shown.setColumnSelectionInterval(0, 0));
		DiscoveryTouple data = excel[0].getDataToDiscover();
		// The selected column is written to a new .tsv file without its header: TP53 and MDM2,
		// each on its own line.
		assertEquals("tabseparated", data.getFileFormat());
		assertTrue(data.getFileToDiscover().getName().endsWith(".tsv"));
		assertEquals("TP53\nMDM2\n", FileUtils.readFileToString(data.getFileToDiscover(), StandardCharsets.UTF_8));
		// The exported file lives outside the temporary folder rule's reach, so the test deletes
		// it itself.
		data.getFileToDiscover().delete();

		// a sheet name the rule does not know, and a rule the config does not hold
		File other = tmp.newFile("other.xlsx");
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(other)) {
			// This workbook's only sheet is named Data, while the sheet rule expects Sheet1.
			workbook.createSheet("Data").createRow(0).createCell(0).setCellValue("x");
			workbook.write(out);
		}
		onEdt(() -> {
			excel[0].loadFileContents(other);
			table[0].loadFileContents(sheet);
		});
		// The missing sheet is reported in the viewer's first label. The same table instance loses
		// the two rows it held before and ends with 0.
		assertEquals("Sheet Sheet1 does not exist", find(excel[0], JLabel.class).get(0).getText());
		assertEquals(0, shown.getRowCount());
		// Loading a file into a table viewer whose rule is unknown shows this message in its first
		// label.
		assertEquals("No known discovery rule", find(table[0], JLabel.class).get(0).getText());
	}
}
