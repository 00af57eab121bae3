/*
 * Displays a delimited text file chosen by a named discovery rule and exports its selected columns
 * for discovery. Once loadDisplayConfigFile has created rulesManager, each load looks up the rule,
 * reads the whole file as UTF-8, and takes the first line as the headers and every further line as
 * a row, split on the rule's delimiter taken literally. The static helpers createScrollPane and
 * writeSelectedColumns are shared with the Excel view. The rule found by the last load stays in
 * rule and decides the format and extension that getDataToDiscover uses.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.backend.tools.TextTools;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.DisplayConfigFileDoesNotExistException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.NoDataGeneratedException;

import org.apache.commons.io.FileUtils;
import org.galnolin.ui.scrollBar.GalnoLinSolidScrollBar;

/**
 * Shows a delimited text file in a {@link DataViewTable}, its first line as the column names. The
 * selected columns can be discovered from the Core as data.
 */
@SuppressWarnings("serial")
public class GTable extends FileContentsDisplayPanel {

	private GTableDiscoveryRulesManager rulesManager;
	private GTableDiscoveryRulesManager.GTableDiscoveryRulePOJO rule;
	private JLabel titleLabel;
	private DataViewTable table;

	public GTable(String discoveryRuleName) {
		super(discoveryRuleName);
		initElements();
	}

	private void initElements() {
		setLayout(new BorderLayout(0, 0));
		setBackground(UIConfiguration.getBackgroundColor());
		titleLabel = new JLabel("");
		titleLabel.setFont(new Font("Arial", Font.BOLD, 16));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(titleLabel, BorderLayout.NORTH);

		table = new DataViewTable(new String[0]);
		add(createScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * A scroll pane in the UI colours that shows the table's header even before it is displayed.
	 */
	public static JScrollPane createScrollPane(JTable table) {
		JScrollPane scrollPane = new JScrollPane(table);
		// Installing the header view here also lets callers hide or show it later through
		// getColumnHeader().
		scrollPane.setColumnHeaderView(table.getTableHeader());
		scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, UIConfiguration.getMainColor()));
		scrollPane.getViewport().setBackground(UIConfiguration.getBackgroundColor());
		scrollPane.setVerticalScrollBar(new GalnoLinSolidScrollBar(JScrollBar.VERTICAL,
				UIConfiguration.getMainColor(), UIConfiguration.getBackgroundColor(), 8));
		scrollPane.setHorizontalScrollBar(new GalnoLinSolidScrollBar(JScrollBar.HORIZONTAL,
				UIConfiguration.getMainColor(), UIConfiguration.getBackgroundColor(), 8));
		return scrollPane;
	}

	/**
	 * Writes the shown values of the selected columns, tab separated, one table row a line, to a
	 * new file in the temp folder with the given extension.
	 */
	public static File writeSelectedColumns(JTable table, String fileExtension) throws NoDataGeneratedException {
		int[] columns = table.getSelectedColumns();
		// With no selected column or no row at all, nothing is written and the user gets a message
		// instead.
		if (columns.length == 0 || table.getRowCount() == 0)
			throw new NoDataGeneratedException("Please select the columns to discover.");
		StringBuilder data = new StringBuilder();
		// getSelectedColumns and getValueAt both work in view indices, so a sorted or reordered
		// table is written in the order it is shown.
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int i = 0; i < columns.length; i++) {
				Object value = table.getValueAt(row, columns[i]);
				// A tab goes before every value but the first, and null becomes empty: the values
				// "A", null and "3" give the line "A\t\t3".
				data.append(i == 0 ? "" : "\t").append(value == null ? "" : value);
			}
			data.append("\n");
		}
		// The name is appended straight to TEMP_FOLDER_LOCATION with no separator added, and the
		// current time keeps later exports apart.
		File dataFile = new File(FileManagerConstants.TEMP_FOLDER_LOCATION + "SelectedData" + TextTools.getCurrentTime()
				+ "." + fileExtension);
		try {
			FileUtils.writeStringToFile(dataFile, data.toString(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A write failure reaches the caller as NoDataGeneratedException carrying the IO
			// message.
			throw new NoDataGeneratedException("Could not write the selected data: " + e.getMessage());
		}
		return dataFile;
	}

	@Override
	public void loadFileContents(File fileToLoad) {
		if (rulesManager == null)
			return;
		rule = rulesManager.getDiscoveryRule(getDiscoveryRule());
		if (rule == null) {
			clearDisplay();
			titleLabel.setText("No known discovery rule");
			return;
		}
		titleLabel.setText(rule.getTitle());
		try {
			// Pattern.quote makes split treat the delimiter literally; an unquoted "|" or "."
			// would act as a regex.
			String delimiter = Pattern.quote(rule.getFileDelimiter());
			List<String> lines = FileUtils.readLines(fileToLoad, StandardCharsets.UTF_8);
			// A limit of -1 keeps trailing empty fields: "a,b,," splits into four fields, not two.
			// An empty file gives no headers.
			table.setnewHeaders(lines.isEmpty() ? new String[0] : lines.get(0).split(delimiter, -1));
			// Math.min keeps an empty file from calling subList(1, 0), which would throw;
			// otherwise it skips the header line.
			for (String line : lines.subList(Math.min(1, lines.size()), lines.size()))
				table.addLine(line.split(delimiter, -1));
			table.packAll();
		} catch (IOException e) {
			e.printStackTrace();
			incompatibleFile();
		}
	}

	@Override
	public void clearDisplay() {
		table.clearData();
		titleLabel.setText("");
	}

	@Override
	public void incompatibleFile() {
		clearDisplay();
		titleLabel.setText("Could not load incompatible File.");
	}

	@Override
	protected void noDiscoveryRuleExists() {
		// Posted to the event dispatch thread, so the label and the dialog are touched there
		// whichever thread calls this.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				titleLabel.setText("NO DISCOVERY RULES FOUND ");
				JOptionPane.showMessageDialog(null, "No Discovery Rule found for GTable", "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	@Override
	protected void loadDisplayConfigFile() throws DisplayConfigFileDoesNotExistException {
		try {
			rulesManager = new GTableDiscoveryRulesManager();
		} catch (IOException e) {
			e.printStackTrace();
			// Parse and mapping errors are IOExceptions as well; rulesManager stays null, so loads
			// do nothing.
			throw new DisplayConfigFileDoesNotExistException();
		}
	}

	@Override
	public boolean canDiscoverFromGaruda() {
		return true;
	}

	@Override
	public DiscoveryTouple getDataToDiscover() throws NoDataGeneratedException {
		// rule is null before any load has found a rule, and after a load with an unknown rule
		// name.
		if (rule == null)
			throw new NoDataGeneratedException("No table loaded.");
		return new DiscoveryTouple(rule.getFileFormat(), writeSelectedColumns(table, rule.getFileExtension()));
	}
}
