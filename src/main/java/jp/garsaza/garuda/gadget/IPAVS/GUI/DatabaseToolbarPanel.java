/*
 * Builds the one-row toolbar above the model list: a search field, a search icon and three
 * clickable icons, all placed in a GridBagLayout. Each user action becomes a PropertyChangeEvent
 * fired through the shared pcs object. Its property name is one of the public command constants,
 * so a listener added through addPropertyListener tells actions apart with getPropertyName().
 * Typing fires FILTER_TEXT_CHANGED with the field text and Enter fires ENTER_PRESSED_COMMAND. The
 * import, send and help icons fire MODEL_OPEN_COMMAND, SEND_TO_GARUDA_COMMAND and
 * SHOW_HELP_OVERLAY, each with an empty-string value.
 */
package jp.garsaza.garuda.gadget.IPAVS.GUI;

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

public class DatabaseToolbarPanel extends JPanel
{
    private JTextField searchTextField;
    private JLabel descrLabel;
    private JLabel citationLabel;
    private JLabel importLabel;
    /**
     * Shared by every handler in this panel. Each event is built with a null old value, so
     * PropertyChangeSupport delivers it even when the text has not changed since the last event.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    // Event commands
    public static final String FILTER_TEXT_CHANGED = "jp.garsaza.platform.widget.KEGGDatabaseGadget.filtertextchanged";
    public static final String MODEL_OPEN_COMMAND = "jp.garsaza.platform.widget.KEGGDatabaseGadget.LoadModel";
    public static final String SEND_TO_GARUDA_COMMAND = "jp.garsaza.platform.widget.KEGGDatabaseGadget.GarudaSent";
    public static final String ENTER_PRESSED_COMMAND = "jp.garsaza.platform.widget.KEGGDatabaseGadget.EnterPressed";

	public static final String SHOW_HELP_OVERLAY = "jp.garsaza.platform.widget.KEGGDatabaseGadget.showHelpOverlay";
	public static final String HELP_FILE_NAME = "BiomodelsDatabaseHelp.html";
    // Default text in filter search field
    private static final String DEFAULT_SEARCH_TEXT = "Search for a model name.";
    private JLabel helpLabel;
    private JLabel searchIconLabel;
    
    /**
     * Constructor for the DatabaseToolbarPanel class.
     */
    public DatabaseToolbarPanel()
    {
    	setAlignmentX(0.0f);
        initComponents();
    }
    
    /**
     * This method initializes the components of the BioModelsDatabase gadget.
     */
    private void initComponents()
    {
        GridBagLayout gbl_searchTextField;
        gbl_searchTextField = new GridBagLayout();
        // Column 0 holds the search field at a minimum of 306 pixels. Column 2 is the only column
        // with weight, so it takes all extra width. Because the import icon is anchored EAST
        // inside that column, the three action icons stay grouped at the right edge.
        gbl_searchTextField.columnWidths = new int[] {306, 0, 24, 0, 0, 0};
        gbl_searchTextField.rowHeights = new int[] {24, 0};
        gbl_searchTextField.columnWeights = new double[] {0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_searchTextField.rowWeights = new double[] {0.0, Double.MIN_VALUE};
        setLayout(gbl_searchTextField);

        searchTextField = new JTextField();
        // The field starts with the placeholder text. The key and mouse handlers below compare
        // against it, so the placeholder is never sent to listeners as a filter term.
        searchTextField.setText(DEFAULT_SEARCH_TEXT);
        searchTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        searchTextField.setPreferredSize(new Dimension(180,20));
        searchTextField.setBorder(new LineBorder(new Color(171, 173, 179)));
        GridBagConstraints gbc_searchTextField = new GridBagConstraints();
        gbc_searchTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_searchTextField.insets = new Insets(5, 10, 0, 0);
        gbc_searchTextField.gridx = 0;
        gbc_searchTextField.gridy = 0;
        add(searchTextField, gbc_searchTextField);
        searchTextField.setColumns(10);
        // keyReleased runs after the keystroke has changed the document, so getText() already
        // includes the typed character. Any key other than Enter, including arrows and Shift,
        // fires a filter event with the current text.
        searchTextField.addKeyListener(new KeyAdapter()
        {
            @Override
			public void keyReleased(KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    // Enter passes whatever the field holds as the new value, for listeners to act
                    // on directly.
                    pcs.firePropertyChange(new PropertyChangeEvent(this, ENTER_PRESSED_COMMAND, null, searchTextField.getText()));
                }
                else if (!searchTextField.getText().equalsIgnoreCase(DEFAULT_SEARCH_TEXT))
                {
                    // The filter event is skipped only while the text equals the placeholder,
                    // ignoring case; for example, "search for a model name." still counts as the
                    // placeholder.
                    pcs.firePropertyChange(new PropertyChangeEvent(this, FILTER_TEXT_CHANGED, null, searchTextField.getText()));

                }
            }
        });
        searchTextField.addMouseListener(new MouseAdapter()
        {
            @Override
			public void mouseClicked(MouseEvent e)
            {
                // A click clears the field only while it still shows the default placeholder text.
                if (searchTextField.getText().equals(DEFAULT_SEARCH_TEXT))
                {
                    searchTextField.setText("");
                }
            }
        });

        // Labels with no text serve as icon buttons. Their icons are loaded from the /Images
        // folder on the classpath, and the hand cursor marks them as clickable.
        this.importLabel = new JLabel("");
        importLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        importLabel.setToolTipText("Export model");
        importLabel.setIcon(new ImageIcon(DatabaseToolbarPanel.class.getResource("/Images/import.png")));
        importLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        importLabel.addMouseListener(new MouseAdapter()
        {
			@Override
			public void mouseClicked(MouseEvent evt)
            {
                // The source is the outer panel, not the listener object. The empty-string value
                // carries no data, so listeners need only the property name.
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
        gbc_importLabel.anchor = GridBagConstraints.EAST;
        gbc_importLabel.gridx = 2;
        gbc_importLabel.gridy = 0;
        add(importLabel, gbc_importLabel);

        // Kept only as a local, because nothing outside initComponents touches this label after
        // setup.
        JLabel garudaLabel = new JLabel("");
        garudaLabel.setIcon(new ImageIcon(DatabaseToolbarPanel.class.getResource("/Images/garIcon.png")));
        garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        garudaLabel.addMouseListener(new MouseAdapter()
        {
            @Override
			public void mouseClicked(MouseEvent e)
            {
                pcs.firePropertyChange(new PropertyChangeEvent(DatabaseToolbarPanel.this, SEND_TO_GARUDA_COMMAND, null, ""));
            }

        });
        garudaLabel.setToolTipText("Send Model to Gadgets");
        GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
        gbc_garudaLabel.fill = GridBagConstraints.VERTICAL;
        // The 15-pixel right inset separates this icon from the help icon in column 4.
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
     * This method adds a PropertyChangeListener to this panel's change support.
     */
    public void addPropertyListener(PropertyChangeListener listener)
    {
        // The listener is registered without a property name, so it receives every command this
        // panel fires.
        pcs.addPropertyChangeListener(listener);
    }
    
    /**
     * This method will clear the data in the searchTextField.
     */
    public void clearSearchField()
    {
        // Leaves the field empty rather than restoring the placeholder, so the next keystroke
        // fires a filter event with the new text.
        this.searchTextField.setText("");
    }

    /**
     * This method will set the focus on the searchTextField.
     */
    
    public void setFocusOnSearchField()
    {
        // requestFocus only asks the focus system, so the field may not get focus until its window
        // is showing and focusable.
        this.searchTextField.requestFocus();
    }

    
}
