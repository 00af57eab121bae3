/*
 * Builds the one-row toolbar above the model list: a search field followed by search, export, send
 * and help icons. It performs no action itself; every user gesture becomes a PropertyChangeEvent
 * whose property name is one of the public command constants, fired through one shared
 * PropertyChangeSupport. Code that registers through addPropertyListener tells the commands apart
 * by getPropertyName() and reads the search text from getNewValue(). The field starts with a
 * placeholder, which the key and mouse handlers check so that the placeholder is never sent out as
 * a filter.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Toolbar with the search field and the export, send and help icons.
 */
public class DatabaseToolbarPanel extends JPanel {
	private JTextField searchTextField;
	private JLabel descrLabel;
	private JLabel citationLabel;
	private JLabel importLabel;
	/**
	 * Shared by every handler below, so each registered listener gets all five kinds of event and
	 * must switch on the property name.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	/**
	 * Property names for the fired events. The old value is always null, so PropertyChangeSupport
	 * fires each event even when the new value repeats.
	 */
	public static final String FILTER_TEXT_CHANGED = "jp.garsaza.platform.widget.KEGGDatabaseGadget.filtertextchanged";
	public static final String MODEL_OPEN_COMMAND = "jp.garsaza.platform.widget.KEGGDatabaseGadget.LoadModel";
	public static final String SEND_TO_GARUDA_COMMAND = "jp.garsaza.platform.widget.KEGGDatabaseGadget.GarudaSent";
	public static final String ENTER_PRESSED_COMMAND = "jp.garsaza.platform.widget.KEGGDatabaseGadget.EnterPressed";
    public static final String SHOW_HELP_OVERLAY = "jp.garsaza.platform.widget.KEGGDatabaseGadget.showHelpOverlay";
    public static final String HELP_FILE_NAME = "BiomodelsDatabaseHelp.html";
	/**
	 * Compared ignoring case, so text that differs from this only in case also counts as the
	 * placeholder.
	 */
	private static final String DEFAULT_SEARCH_TEXT = "Search for a model name.";
	private JLabel helpLabel;
	private JLabel searchIconLabel;
    
	
    public DatabaseToolbarPanel() {
        setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// Initialization of the components
        initComponents();
    }

	private void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 gets at least 306 px for the search field. Columns 1 to 4 hold the search,
		// export, send and help icons, and the trailing zero entry is the usual GridBagLayout end
		// marker.
		gridBagLayout.columnWidths = new int[]{306, 0, 24, 0, 0, 0};
		gridBagLayout.rowHeights = new int[]{24, 0};
		// Only column 2 has weight, so it takes all extra width and pushes the export, send and
		// help icons to the right edge.
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		searchTextField = new JTextField();
		searchTextField.setText(DEFAULT_SEARCH_TEXT);
		// Unbounded width but a fixed 20 px height, so the field stretches horizontally without
		// growing taller.
		searchTextField.setMaximumSize(new Dimension(2147483647, 20));
		searchTextField.setPreferredSize(new Dimension(180, 20));
		searchTextField.setBorder(new LineBorder(new Color(171, 173, 179)));
		GridBagConstraints gbc_searchTextField = new GridBagConstraints();
		gbc_searchTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_searchTextField.insets = new Insets(5, 10, 0, 0);
		gbc_searchTextField.gridx = 0;
		gbc_searchTextField.gridy = 0;
		add(searchTextField, gbc_searchTextField);
		searchTextField.setColumns(10);
		searchTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				// Enter sends the current text as a search command, even when the text is empty or
				// is still the placeholder.
				if (event.getKeyCode() == KeyEvent.VK_ENTER) {
					pcs.firePropertyChange(new PropertyChangeEvent(this, ENTER_PRESSED_COMMAND, null,
							searchTextField.getText()));
				} else {
					// Any other released key, including arrows and modifiers, sends the whole
					// current text as the filter. Typing "abc" fires three events with "a", "ab"
					// and "abc".
					if (!searchTextField.getText().equalsIgnoreCase(DEFAULT_SEARCH_TEXT))
						pcs.firePropertyChange(new PropertyChangeEvent(this, FILTER_TEXT_CHANGED, null,
								searchTextField.getText()));
				}
			}
		});
		searchTextField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
					// A click empties the field only while it still holds the placeholder, so a
					// typed query is kept.
					if (searchTextField.getText().equalsIgnoreCase(DEFAULT_SEARCH_TEXT))
						searchTextField.setText("");
			}
		});
		importLabel = new JLabel("");
		importLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		importLabel.setToolTipText("Export model");
		// Icons are loaded from the classpath root under /Images, so the images must be packaged
		// with the class.
		importLabel.setIcon(new ImageIcon(DatabaseToolbarPanel.class.getResource("/Images/import.png")));
		importLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		importLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// The new value is an empty string rather than null, so the event is not dropped
				// as unchanged.
				pcs.firePropertyChange(new PropertyChangeEvent(DatabaseToolbarPanel.this, MODEL_OPEN_COMMAND, null, ""));
			}
		});
		
		searchIconLabel = new JLabel("");
		searchIconLabel.setIcon(new ImageIcon(DatabaseToolbarPanel.class.getResource("/Images/search.png")));
		GridBagConstraints gbc_searchIconLabel = new GridBagConstraints();
		gbc_searchIconLabel.insets = new Insets(5, 0, 0, 5);
		gbc_searchIconLabel.gridx = 1;
		gbc_searchIconLabel.gridy = 0;
		add(searchIconLabel, gbc_searchIconLabel);
		GridBagConstraints gbc_importLabel = new GridBagConstraints();
		gbc_importLabel.fill = GridBagConstraints.VERTICAL;
		gbc_importLabel.insets = new Insets(5, 0, 0, 5);
		// Anchored east inside the stretched column 2, so the icon sits next to the send icon
		// instead of centred in the gap.
		gbc_importLabel.anchor = GridBagConstraints.EAST;
		gbc_importLabel.gridx = 2;
		gbc_importLabel.gridy = 0;
		add(importLabel, gbc_importLabel);
		
		JLabel garudaLabel = new JLabel("");
		garudaLabel.setIcon(new ImageIcon(DatabaseToolbarPanel.class.getResource("/Images/garIcon.png")));
		garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		garudaLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Carries no data; the listener decides what to send.
				pcs.firePropertyChange(new PropertyChangeEvent(DatabaseToolbarPanel.this, SEND_TO_GARUDA_COMMAND, null, ""));
			}
		});
		garudaLabel.setToolTipText("Send model to gadgets");
		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.fill = GridBagConstraints.VERTICAL;
		gbc_garudaLabel.insets = new Insets(5, 0, 0, 15);
		gbc_garudaLabel.gridx = 3;
		gbc_garudaLabel.gridy = 0;
		add(garudaLabel, gbc_garudaLabel);
		
		helpLabel = new JLabel("");
		helpLabel.setToolTipText("Help");
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only the request is fired; the listener must show the help content.
				pcs.firePropertyChange(new PropertyChangeEvent(DatabaseToolbarPanel.this, SHOW_HELP_OVERLAY, null, ""));
			}
		});
		helpLabel.setIcon(new ImageIcon(DatabaseToolbarPanel.class.getResource("/Images/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.insets = new Insets(5, 0, 0, 0);
		gbc_helpLabel.fill = GridBagConstraints.VERTICAL;
		gbc_helpLabel.anchor = GridBagConstraints.EAST;
		gbc_helpLabel.gridx = 4;
		gbc_helpLabel.gridy = 0;
		add(helpLabel, gbc_helpLabel);
	}

	/**
	 * Method to add listener
	 * 
	 * @param listener
	 */
	public void addPropertyListener(PropertyChangeListener listener) {
		// The listener is registered for all property names.
		pcs.addPropertyChangeListener(listener);
	}

	/**
	 * This function resets the text in the search text field
	 */
	public void clearSearchField() {
		// Sets the text to empty, not back to the placeholder, so later clicks leave the field
		// alone and every key then fires a filter event.
		this.searchTextField.setText("");
	}

	/**
	 * Requests focus for the search field
	 */
	public void setFocusOnSearchField() {
		// Only a request; focus may not move if the window is not focusable or not showing.
		this.searchTextField.requestFocus();
	}
}
