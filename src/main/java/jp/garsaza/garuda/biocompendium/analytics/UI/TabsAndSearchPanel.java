package jp.garsaza.garuda.biocompendium.analytics.UI;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.biocompendium.analytics.backend.net.BiocompendiumAnalyticsBackend;

/**
 * This class represents the panel holding the tabs and the search box. 
 */
public class TabsAndSearchPanel extends JPanel {

	// The four labels that are now displayed as 'Tabs'
	/** The pathways label. */
	private JLabel pathwaysLabel;

	/** The user guide label. */
	private JLabel userGuideLabel;

	/** The unused 2 label. */
	private JLabel futureUse2Label;

	/** The unused 3 label. */
	private JLabel futureUse3Label;

	/** The text field. */
	private JTextField searchtextField;

	/** The search label. */
	private JLabel searchLabel;

	/** The help label. */
	private JLabel helpLabel;

	/** The backend. */
	private BiocompendiumAnalyticsBackend backend;

	/** This text is shown when the search-box is empty. */
	private static final String DEFAULT_SEARCH_BOX_TEXT = "Search for Gene name.";
	private JLabel lblNewLabel;

	/**
	 * Constructor used to pass in the backend, used to check whether there are results.
	 *
	 * @param backend The backend
	 */
	public TabsAndSearchPanel(BiocompendiumAnalyticsBackend backend) {
		this.backend = backend;
		initComponents();
	}

	/**
	 * Creates the tabs and the search panel.
	 */
	private void initComponents() {
		setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);

		GridBagLayout gridBagLayout = new GridBagLayout();

		// There are nine entries for eight columns (0 to 7); the last entry is the usual
		// GridBagLayout terminator. Column 4 is a 10-pixel spacer and the only column with weight,
		// so it takes all extra width and pushes the search box and icons to the right.
		gridBagLayout.columnWidths = new int[] {82, 72, 68, 67, 10, 163, 0, 0, 0};
		gridBagLayout.rowHeights = new int[] {28, 0};
		// The weight array must line up with columnWidths; if a column is added or moved, all four
		// arrays have to change together.
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		// The 'pathways' label is like a tab; selecting it fires the gene tab event.
		pathwaysLabel = new JLabel("Pathways");
		pathwaysLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(1);
			}
		});
		pathwaysLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(1);
			}
		});
		pathwaysLabel.setBorder(null);
		pathwaysLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pathwaysLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		pathwaysLabel.setOpaque(true);
		pathwaysLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		GridBagConstraints gbc_geneLabel = new GridBagConstraints();
		gbc_geneLabel.fill = GridBagConstraints.BOTH;
		gbc_geneLabel.gridx = 0;
		gbc_geneLabel.gridy = 0;
		add(pathwaysLabel, gbc_geneLabel);

		// The 'user guide' label is like a tab; selecting it fires the family tab event.
		userGuideLabel = new JLabel("<HTML><BODY><CENTER>How<BR>to use</BODY></HTML>");
		userGuideLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(2);
			}
		});
		userGuideLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(2);
			}
		});
		userGuideLabel.setBorder(new MatteBorder(0, 1, 0, 0, BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE));
		userGuideLabel.setHorizontalAlignment(SwingConstants.CENTER);
		userGuideLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		userGuideLabel.setOpaque(true);
		userGuideLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
		GridBagConstraints gbc_familyLabel = new GridBagConstraints();
		gbc_familyLabel.fill = GridBagConstraints.BOTH;
		gbc_familyLabel.gridx = 1;
		gbc_familyLabel.gridy = 0;
		add(userGuideLabel, gbc_familyLabel);

		// The 'not used as yet' label is like a tab; it is hidden and fires the pathway tab event.
		futureUse2Label = new JLabel("Pathway");
		// Hidden labels still take up their grid cells and keep their listeners, but since they
		// cannot be clicked, indices 3 and 4 only arrive through direct calls to setSelectedLabel.
		futureUse2Label.setVisible(false);
		futureUse2Label.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(3);
			}
		});
		futureUse2Label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(3);
			}
		});
		futureUse2Label.setBorder(new MatteBorder(0, 1, 0, 0, BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE));
		futureUse2Label.setHorizontalAlignment(SwingConstants.CENTER);
		futureUse2Label.setFont(new Font("Tahoma", Font.BOLD, 12));
		futureUse2Label.setOpaque(true);
		futureUse2Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
		GridBagConstraints gbc_pathwayLabel = new GridBagConstraints();
		gbc_pathwayLabel.fill = GridBagConstraints.BOTH;
		gbc_pathwayLabel.gridx = 2;
		gbc_pathwayLabel.gridy = 0;
		add(futureUse2Label, gbc_pathwayLabel);

		// The 'not used as yet' label is like a tab; it is hidden and fires the category tab event.
		futureUse3Label = new JLabel("Category");
		futureUse3Label.setVisible(false);
		futureUse3Label.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(4);
			}
		});
		futureUse3Label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(4);
			}
		});
		// This is the only tab with a right-hand border, so it closes off the tab row.
		futureUse3Label.setBorder(new MatteBorder(0, 1, 0, 1, BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE));
		futureUse3Label.setFont(new Font("Tahoma", Font.BOLD, 12));
		futureUse3Label.setHorizontalAlignment(SwingConstants.CENTER);
		futureUse3Label.setOpaque(true);
		futureUse3Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
		GridBagConstraints gbc_categoryLabel = new GridBagConstraints();
		gbc_categoryLabel.insets = new Insets(0, 0, 0, 5);
		gbc_categoryLabel.fill = GridBagConstraints.BOTH;
		gbc_categoryLabel.gridx = 3;
		gbc_categoryLabel.gridy = 0;
		add(futureUse3Label, gbc_categoryLabel);

		//This is the search panel.
		searchtextField = new JTextField();
		searchtextField.setText(DEFAULT_SEARCH_BOX_TEXT);
		searchtextField.addMouseListener(new MouseAdapter() {
			//If user clicks on the search field, make sure we clear the search text.
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Any click clears the box, including clicks made while the user is editing a
				// query, and the empty filter is fired after the tab switch.
				searchtextField.setText("");
				// Switching to the first tab before firing the filter means the filter applies to
				// the results view; without results the tab switch is skipped but the empty filter
				// still fires.
				setSelectedLabel(1);
				// The old value is null, so every call fires the event, even when the text is the
				// same as last time.
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.filterValueChanged",
						null, searchtextField.getText());
			}

		});

		searchtextField.addKeyListener(new KeyAdapter() {

			//If a user types anything in the field we filter.
			@Override
			public void keyReleased(KeyEvent e) {
				// Escape puts the default text back and fires an empty filter, so listeners see
				// the filter cleared rather than receiving the default text.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					searchtextField.setText(DEFAULT_SEARCH_BOX_TEXT);
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.filterValueChanged", null, "");
				}

				// This runs after the Escape branch, which has just restored the default text, so
				// the check stops a second event from firing with that default text as the filter
				// value.
				if (!searchtextField.getText().equalsIgnoreCase(DEFAULT_SEARCH_BOX_TEXT)) {
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.filterValueChanged", null, searchtextField.getText());
				}
			}
		});

		// The empty label sits in the stretching spacer column 4.
		lblNewLabel = new JLabel("");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(0, 0, 0, 5);
		gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel.gridx = 4;
		gbc_lblNewLabel.gridy = 0;
		add(lblNewLabel, gbc_lblNewLabel);
		searchtextField.setPreferredSize(new Dimension(200, 20));
		searchtextField.setBorder(new MatteBorder(1, 1, 1, 1, BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT));
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.insets = new Insets(0, 5, 0, 0);
		gbc_textField.gridx = 5;
		gbc_textField.gridy = 0;
		add(searchtextField, gbc_textField);					
		searchtextField.setColumns(10);

		searchLabel = new JLabel("");
		searchLabel.setBorder(null);
		// getResource returns null if the image is missing from the classpath.
		searchLabel.setIcon(new ImageIcon(TabsAndSearchPanel.class.getResource("/images/search.png")));
		GridBagConstraints gbc_searchLabel = new GridBagConstraints();
		gbc_searchLabel.insets = new Insets(0, 0, 0, 5);
		gbc_searchLabel.fill = GridBagConstraints.VERTICAL;
		gbc_searchLabel.anchor = GridBagConstraints.EAST;
		gbc_searchLabel.gridx = 6;
		gbc_searchLabel.gridy = 0;
		add(searchLabel, gbc_searchLabel);

		//Select the user guide tab by default
		setSelectedLabel(2);

		helpLabel = new JLabel("");
		helpLabel.setToolTipText("Help");
		helpLabel.addMouseListener(new MouseAdapter() {
			/**
			 * Asks for the help panel to be shown.
			 *
			 */
			public void mouseClicked(MouseEvent e) {

				// Both values are null, and PropertyChangeSupport always fires when the old and
				// new values are both null, so each click produces an event.
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.showHelpPanel", null,
						null);
			}
		});
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setIcon(new ImageIcon(TabsAndSearchPanel.class.getResource("/images/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.anchor = GridBagConstraints.NORTH;
		gbc_helpLabel.gridx = 7;
		gbc_helpLabel.gridy = 0;
		add(helpLabel, gbc_helpLabel);
	}

	/**
	 * Listeners use this method to set the color scheme of the tabs,
	 * and fire the appropriate properties to display what the user requested ie. 1= gene tab.
	 *
	 * @param index The 'tabs' requesting and event.
	 */
	protected void setSelectedLabel(int index) {
		// Only 1 to 4 have cases; any other index does nothing. Exactly one tab ends up white,
		// which marks it as selected.
		switch (index) {

		// The 'gene' tab has been selected only if there are results to display in the table.
		case 1:
			// Index 1 is ignored while the backend reports no results, so clicking the Pathways
			// tab or the search box before any results exist neither recolours the tabs nor fires
			// an event.
			if (!backend.hasResults()) {
				return;
			}
			pathwaysLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			pathwaysLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			userGuideLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			userGuideLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse2Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			futureUse2Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse3Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			futureUse3Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			// The event names keep the older gene, family, pathway and category wording, even
			// though the labels now read Pathways and How to use; listeners match on these exact
			// strings.
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.geneTabSelected",
					null, null);
			break;

			// The family tab has been selected
		case 2:
			pathwaysLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			pathwaysLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			userGuideLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			userGuideLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse2Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			futureUse2Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse3Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			futureUse3Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.familyTabSelected",
					null, null);
			break;

			// The pathway tab has been selected
		case 3:
			pathwaysLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			pathwaysLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			userGuideLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			userGuideLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse2Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			futureUse2Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse3Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			futureUse3Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected",
					null, null);
			break;

			// The category tab has been selected
		case 4:

			pathwaysLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			pathwaysLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			userGuideLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			userGuideLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse2Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT);
			futureUse2Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			futureUse3Label.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			futureUse3Label.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.categoryTabSelected",
					null, null);
			break;
		}
	}

}
