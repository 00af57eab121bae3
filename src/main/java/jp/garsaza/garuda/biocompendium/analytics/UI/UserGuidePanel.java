package jp.garsaza.garuda.biocompendium.analytics.UI;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.biocompendium.analytics.UI.scrollbar.SolidScrollBarNoButtons;

import org.apache.commons.io.IOUtils;

/**
 * This class creates the Biocompendium UserGuide page shown to the user
 * at the default view.
 *
 */
public class UserGuidePanel extends JPanel implements PropertyChangeListener {

	/** The Garuda icon label. */
	private JLabel garudaLabel;

	/** The scroller for the table. */
	private JScrollPane tableScrollPane;
	
	/** The delegate editor pane used to render the Html file. */
	private JEditorPane fileContents;

	private boolean showGaruda = true;
	
	/** The Constant HTML_FILENAME. */
	private static final String HTML_FILENAME = "BiocompendiumUserGuide.html"; 


	/**
	 * Default constructor. Calls initComponents to create the UserGuide Panel.
	 */
	public UserGuidePanel() {
		// This overrides the field's initial true value before initComponents runs, so the Garuda
		// icon is always built hidden.
		showGaruda=false;
		initComponents();

		// An I/O failure is only printed, and the panel is still created with an empty pane.
		try {
			setHTMLContents();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize all the components and subcomponents to show the UserGuide page.
	 *
	 */
	private void initComponents() {
		setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 0, 0};
		gridBagLayout.rowHeights = new int[] {0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		garudaLabel = new JLabel("");
		garudaLabel.setVisible(showGaruda);
		garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		garudaLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		garudaLabel.setIcon(new ImageIcon(UserGuidePanel.class.getResource("/images/garIcon.png")));
		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.insets = new Insets(10, 0, 5, 5);
		gbc_garudaLabel.anchor = GridBagConstraints.EAST;
		gbc_garudaLabel.gridx = 1;
		gbc_garudaLabel.gridy = 0;
		add(garudaLabel, gbc_garudaLabel);

		tableScrollPane = new JScrollPane();		
		tableScrollPane.setBorder(new MatteBorder(1, 1, 1, 1, BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE));
		tableScrollPane.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		tableScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE,BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE,SolidScrollBarNoButtons.VERTICAL));
		tableScrollPane.setHorizontalScrollBar(new SolidScrollBarNoButtons(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE,BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE,SolidScrollBarNoButtons.HORIZONTAL));
		GridBagConstraints gbc_tableScrollPane = new GridBagConstraints();
		gbc_tableScrollPane.gridwidth = 2;
		gbc_tableScrollPane.insets = new Insets(5, 10, 10, 10);
		gbc_tableScrollPane.fill = GridBagConstraints.BOTH;
		gbc_tableScrollPane.gridx = 0;
		gbc_tableScrollPane.gridy = 1;
		add(tableScrollPane, gbc_tableScrollPane);
		
		fileContents = new JEditorPane();
		fileContents.setEditable(false);
		fileContents.setContentType("text/html");
		tableScrollPane.setViewportView(fileContents);
	}

	/**
	 * Set contents of the HTML Editor pane with contents parsed 
	 * from the html file containing formatted text. 
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void setHTMLContents() throws IOException {	
		// The code-source location is the jar or classes directory, so the guide is looked up
		// beside it, in its parent directory. getPath leaves URL escapes such as %20 in place, so
		// they are decoded before the path is used.
		String localPath = URLDecoder.decode(UserGuidePanel.class.getProtectionDomain().getCodeSource().getLocation().getPath().replace("+", "%2B"), "UTF-8");
		File helpFile = new File(new File(localPath).getParent()+System.getProperty("file.separator")+HTML_FILENAME);

		// If the file is missing, the pane is simply left empty and no error is raised.
		if(helpFile.exists()){
		FileInputStream fis = new FileInputStream(helpFile);
		// readLines removes the line terminators and the loop joins the lines with nothing between
		// them, so a word split across two lines in the file runs together, and preformatted line
		// breaks are lost.
		List<String> contents = IOUtils.readLines(fis);
		fis.close();
		StringBuilder strBuilder = new StringBuilder();
		for(String line : contents){
			strBuilder.append(line);
		}
		fileContents.setText(strBuilder.toString());
		}
	}

	/**
	 * This is a no-op; events delivered to this panel have no effect.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}
}
