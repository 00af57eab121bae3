/*
 * Fallback panel that cannot render file contents. Once a file is loaded it shows a notice and a
 * button that opens the file in the platform's default application through java.awt.Desktop. Its
 * clear, incompatible-file and configuration hooks do nothing, and it reports that it has nothing
 * to discover.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

import org.galnolin.ui.button.GalnoLinRoundedButton;

public class GDefaultDisplayPanel extends FileContentsDisplayPanel {

	/**
	 * Set by loadFileContents; while it is null, a click on the button does nothing.
	 */
	private File assignedFile;
	private GalnoLinRoundedButton openInSystemButton;
	private JLabel cannotDisplayFileLabel;

	public GDefaultDisplayPanel(String discoveryRule) {
		super(discoveryRule);
		this.setBackground(UIConfiguration.getBackgroundColor());
		GridBagLayout gridBagLayout = new GridBagLayout();
		// One 450 px column that takes all spare width. Rows 0 and 3 share the spare height, so
		// the label in row 1 and the button in row 2 stay centred vertically.
		gridBagLayout.columnWidths = new int[] {450, 0};
		gridBagLayout.rowHeights = new int[] {0, 26, 23, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
		
		cannotDisplayFileLabel = new JLabel("Cannot Display File. No Corresponding viewer element.");
		cannotDisplayFileLabel.setForeground(UIConfiguration.getMainColor());
		// The label and the button stay hidden until a file is loaded.
		cannotDisplayFileLabel.setVisible(false);
		cannotDisplayFileLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_lblGcannotDisplay = new GridBagConstraints();
		gbc_lblGcannotDisplay.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblGcannotDisplay.insets = new Insets(0, 0, 5, 0);
		gbc_lblGcannotDisplay.gridx = 0;
		gbc_lblGcannotDisplay.gridy = 1;
		this.add(cannotDisplayFileLabel, gbc_lblGcannotDisplay);
		
		openInSystemButton = new GalnoLinRoundedButton("Open in System Editor",UIConfiguration.getMainColor(),UIConfiguration.getBackgroundColor());
		openInSystemButton.setVisible(false);
		openInSystemButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(assignedFile==null) {
					return;
				}
				try {
					// Opens the file with whatever application the operating system associates
					// with it; an IOException is only printed.
					Desktop.getDesktop().open(assignedFile);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		openInSystemButton.setText("Open in System Editor");
		GridBagConstraints gbc_btnGopenInSystem = new GridBagConstraints();
		gbc_btnGopenInSystem.insets = new Insets(0, 0, 5, 0);
		gbc_btnGopenInSystem.fill = GridBagConstraints.VERTICAL;
		gbc_btnGopenInSystem.gridx = 0;
		gbc_btnGopenInSystem.gridy = 2;
		this.add(openInSystemButton, gbc_btnGopenInSystem);
	}
	
	@Override
	public void loadFileContents(File fileToLoad) {
		assignedFile = fileToLoad;
		openInSystemButton.setVisible(true);
		// The notice and the button are revealed together, and they stay visible because
		// clearDisplay does nothing.
		cannotDisplayFileLabel.setVisible(true);
	}
	
	@Override
	public void clearDisplay() {
		
	}

	@Override
	public void incompatibleFile() {
		
	}

	@Override
	protected void noDiscoveryRuleExists() {
		
	}

	@Override
	protected void loadDisplayConfigFile() throws DisplayConfigFileDoesNotExistException {
		
	}

	
	@Override
	public boolean canDiscoverFromGaruda() {
		// Always false; getDataToDiscover likewise returns null rather than throwing
		// NoDataGeneratedException.
		return false;
	}

	
	@Override
	public DiscoveryTouple getDataToDiscover() {
		return null;
	}

}
