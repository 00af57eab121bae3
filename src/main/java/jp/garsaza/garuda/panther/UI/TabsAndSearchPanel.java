/*
 * Draws a strip of four tab labels (Gene, Family, Pathway, Category) and a search field, and
 * reports user actions only as property change events. Clicking or dragging on a label calls
 * setSelectedLabel, which paints that label white and the other three light blue-gray, then fires
 * that tab's selected event with no values. On each key release the search field fires
 * filterValueChanged with its current text, or with an empty string while it holds the
 * placeholder; Escape empties the field just before that. The constructor selects Gene, but that
 * first event fires before any outside listener can be added, so it only sets the colours.
 */
package jp.garsaza.garuda.panther.UI;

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

public class TabsAndSearchPanel extends JPanel {
	private JLabel geneLabel;
	private JLabel familyLabel;
	private JLabel pathwayLabel;
	private JLabel categoryLabel;
	private JTextField textField;
	private JLabel searchLabel;
	
	public TabsAndSearchPanel() {
		initComponents();
	}

	private void initComponents() {
				
		this.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{49, 53, 68, 67, 69, 0, 0};
		gridBagLayout.rowHeights = new int[]{28, 0};
		// Column 4 holds the search field and takes all extra width; together with its EAST anchor
		// this keeps the field and icon at the right edge while the tabs stay at the left.
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
		
		geneLabel = new JLabel("Gene");
		// Dragging also selects the tab, so a press that moves before release, which Swing does
		// not count as a click, still switches tabs. mouseDragged repeats for each move step, so
		// the tab event fires many times during a drag.
		geneLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(1);
			}
		});
		
		geneLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(1);
			}
		});
		
		// Gene, the first label, has no border; the others get a one-pixel left edge that acts as
		// a separator, and Category also gets a right edge to close the strip.
		geneLabel.setBorder(null);
		geneLabel.setHorizontalAlignment(SwingConstants.CENTER);
		geneLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		geneLabel.setOpaque(true);
		geneLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
		GridBagConstraints gbc_geneLabel = new GridBagConstraints();
		gbc_geneLabel.fill = GridBagConstraints.BOTH;
		gbc_geneLabel.gridx = 0;
		gbc_geneLabel.gridy = 0;
		add(geneLabel, gbc_geneLabel);
		
		familyLabel = new JLabel("Family");
		familyLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(2);
			}
		});
		familyLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(2);
			}
		});
		familyLabel.setBorder(new MatteBorder(0, 1, 0, 0, PantherFramePanel.PANTHER_BLUE_GRAY));
		familyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		familyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		familyLabel.setOpaque(true);
		familyLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
		GridBagConstraints gbc_familyLabel = new GridBagConstraints();
		gbc_familyLabel.fill = GridBagConstraints.BOTH;
		gbc_familyLabel.gridx = 1;
		gbc_familyLabel.gridy = 0;
		add(familyLabel, gbc_familyLabel);
		
		pathwayLabel = new JLabel("Pathway");
		pathwayLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(3);
			}
		});
		pathwayLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(3);
			}
		});
		pathwayLabel.setBorder(new MatteBorder(0, 1, 0, 0, PantherFramePanel.PANTHER_BLUE_GRAY));
		pathwayLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pathwayLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		pathwayLabel.setOpaque(true);
		pathwayLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
		GridBagConstraints gbc_pathwayLabel = new GridBagConstraints();
		gbc_pathwayLabel.fill = GridBagConstraints.BOTH;
		gbc_pathwayLabel.gridx = 2;
		gbc_pathwayLabel.gridy = 0;
		add(pathwayLabel, gbc_pathwayLabel);
		
		categoryLabel = new JLabel("Category");
		categoryLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				setSelectedLabel(4);
			}
		});
		categoryLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setSelectedLabel(4);
			}
		});
		categoryLabel.setBorder(new MatteBorder(0, 1, 0, 1, PantherFramePanel.PANTHER_BLUE_GRAY));
		categoryLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		categoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		categoryLabel.setOpaque(true);
		categoryLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
		GridBagConstraints gbc_categoryLabel = new GridBagConstraints();
		gbc_categoryLabel.insets = new Insets(0, 0, 0, 5);
		gbc_categoryLabel.fill = GridBagConstraints.BOTH;
		gbc_categoryLabel.gridx = 3;
		gbc_categoryLabel.gridy = 0;
		add(categoryLabel, gbc_categoryLabel);
		
		textField = new JTextField();
		// Starts with the placeholder text, which both listeners below compare against
		// case-insensitively.
		textField.setText(DEFAULT_SEARCH_VALUE);
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Escape empties the field before it is read, so the event fired below carries ""
				// and removes any filter.
				if( e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
					textField.setText("");
				}
				String searchValue = "";
				// Because the check ignores case, typing "search by name" exactly also counts as
				// the placeholder and sends "" instead of that text.
				if( !textField.getText().equalsIgnoreCase(DEFAULT_SEARCH_VALUE) ) {
					searchValue = textField.getText();					
				}
				// Fires on every key release, including arrow and shift keys that change nothing;
				// with a null old value the event is never dropped, so listeners may receive the
				// same text many times.
				firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.filterValueChanged", null , searchValue );
			}
		});
		textField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// A click clears the field only while it still shows the placeholder text; no
				// filter event is fired until the next key release.
				if( textField.getText().equalsIgnoreCase(DEFAULT_SEARCH_VALUE) ) {
					textField.setText("");
				}
			}
		});
		// JTextField replaces the preferred width with one worked out from the column count when
		// that count is non-zero, so after setColumns(10) below only the 20-pixel height set here
		// applies.
		textField.setPreferredSize(new Dimension(20,20));
		textField.setBorder(new MatteBorder(1, 1, 1, 1, PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT));

		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.anchor = GridBagConstraints.EAST;
		gbc_textField.insets = new Insets(0, 5, 0, 0);
		gbc_textField.gridx = 4;
		gbc_textField.gridy = 0;
		add(textField, gbc_textField);
		textField.setColumns(10);
		
		searchLabel = new JLabel("");
		// The icon has a tooltip but no listener, so clicking it does nothing; filtering runs only
		// from key releases in the field.
		searchLabel.setToolTipText("Search by name");
		searchLabel.setBorder(null);
		searchLabel.setIcon(new ImageIcon(TabsAndSearchPanel.class.getResource("/images/search.png")));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.VERTICAL;
		gbc_panel.anchor = GridBagConstraints.EAST;
		gbc_panel.gridx = 5;
		gbc_panel.gridy = 0;
		add(searchLabel, gbc_panel);
		
		// Gene starts selected; this call runs inside the constructor, before anyone can register,
		// so no listener receives its event.
		setSelectedLabel(1);
	}
	
	/**
	 * Each case sets all four labels, so the result does not depend on the previous selection;
	 * only the background marks the selected tab, and every foreground stays blue-gray. A value
	 * outside 1 to 4 matches no case, so nothing changes and no event fires. Both event values are
	 * null, so choosing the tab that is already selected fires its event again.
	 */
	private void setSelectedLabel( int labelPosition ) {
		
		switch ( labelPosition ) {
			case 1:
				geneLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
				geneLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				familyLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				familyLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				pathwayLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				pathwayLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				categoryLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				categoryLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.geneTabSelected", null, null );
				break;
			case 2:
				geneLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				geneLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				familyLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
				familyLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				pathwayLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				pathwayLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				categoryLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				categoryLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.familyTabSelected", null, null );
				break;
			case 3:
				geneLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				geneLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				familyLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				familyLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				pathwayLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
				pathwayLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				categoryLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				categoryLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected", null, null );
				break;	
			case 4:
				geneLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				geneLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				familyLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				familyLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				pathwayLabel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT);
				pathwayLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				categoryLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
				categoryLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.categoryTabSelected", null, null );
				break;					
		}
	}
		
	/**
	 * Placeholder shown in the search field; both the click and key listeners treat text equal to
	 * it, ignoring case, as an empty search.
	 */
	private	static final String	DEFAULT_SEARCH_VALUE 		= 	"Search by name";
}
