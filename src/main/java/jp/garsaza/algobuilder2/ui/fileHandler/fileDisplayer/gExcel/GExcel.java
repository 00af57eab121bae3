/*
 * Displays one worksheet chosen by a named discovery rule and exports its selected columns for
 * discovery. Until loadDisplayConfigFile has created rulesManager, loadFileContents returns
 * without touching the display. Each load looks up the rule, sets the title, shows the column
 * header again and hands the table, file, sheet name and header flag to ExcelReader, which fills
 * the table. The rule found by the last load stays in rule, and getDataToDiscover uses its format
 * and extension when writing the selected columns through GTable.writeSelectedColumns.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.DisplayConfigFileDoesNotExistException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.NoDataGeneratedException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable.GTable;

/**
 * Shows one sheet of an .xls or .xlsx file, read by {@link ExcelReader} into an
 * {@link ExcelViewTable}. The selected columns can be discovered from the Core as data.
 */
@SuppressWarnings("serial")
public class GExcel extends FileContentsDisplayPanel {

	private GExcelDiscoveryRulesManager rulesManager;
	private GExcelDiscoveryRulesManager.GExcelDiscoveryRulePOJO rule;
	private JLabel titleLabel;
	private ExcelViewTable table;
	private JScrollPane tableScrollPane;

	public GExcel(String discoveryRuleName) {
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

		// ExcelReader hides the column header of this scroll pane for sheets without a header row.
		table = new ExcelViewTable(new String[0]);
		// The shared GTable helper installs the header view and the UI colours; the pane is kept
		// in a field so each load can show its header again.
		tableScrollPane = GTable.createScrollPane(table);
		add(tableScrollPane, BorderLayout.CENTER);
	}

	@Override
	public void loadFileContents(File fileToLoad) {
		if (rulesManager == null)
			return;
		rule = rulesManager.getDiscoveryRule(getDiscoveryRule());
		// An unknown rule name leaves rule null, so getDataToDiscover refuses until a later load
		// finds a rule.
		if (rule == null) {
			clearDisplay();
			titleLabel.setText("No known discovery rule");
			return;
		}
		titleLabel.setText(rule.getTitle());
		// A previous headerless sheet may have hidden the header, so it is made visible before
		// every read.
		tableScrollPane.getColumnHeader().setVisible(true);
		try {
			// The reader does its work in the constructor; the instance itself is not kept.
			new ExcelReader(table, fileToLoad, rule.getSheetName(), rule.isHasHeaderRow());
		} catch (ExcelReader.CannotReadExcelFileException e) {
			clearDisplay();
			titleLabel.setText(e.getMessage());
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
				JOptionPane.showMessageDialog(null, "No Discovery Rule found for GExcel", "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	@Override
	protected void loadDisplayConfigFile() throws DisplayConfigFileDoesNotExistException {
		try {
			rulesManager = new GExcelDiscoveryRulesManager();
		} catch (IOException e) {
			e.printStackTrace();
			// The Jackson parse and mapping exceptions are IOExceptions too, so a malformed config
			// also lands here; rulesManager then stays null.
			throw new DisplayConfigFileDoesNotExistException();
		}
	}

	@Override
	public boolean canDiscoverFromGaruda() {
		return true;
	}

	@Override
	public DiscoveryTouple getDataToDiscover() throws NoDataGeneratedException {
		// rule is null before any load has found a rule.
		if (rule == null)
			throw new NoDataGeneratedException("No sheet loaded.");
		return new DiscoveryTouple(rule.getFileFormat(), GTable.writeSelectedColumns(table, rule.getFileExtension()));
	}
}
