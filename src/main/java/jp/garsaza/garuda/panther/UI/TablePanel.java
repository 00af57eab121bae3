/*
 * Shows one tab's rows in a filterable DataViewTable inside a scroll pane, with export, query and
 * help icons in the row above it. Clicks on the icons become property change events that carry
 * this panel's tab type, and listeners outside the panel act on them. The panel also listens for
 * filter-value events and passes their text to the table. Double-clicking a row takes its
 * first-column value and either opens a web page built from the tab type's URL prefix or, for the
 * pathway tab, fires a save event instead. Rows arrive through assignDataToTable and are removed
 * by clear or clearAll.
 */
package jp.garsaza.garuda.panther.UI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.panther.UI.scrollbar.SolidScrollBarNoButtons;

public class TablePanel extends JPanel implements PropertyChangeListener {

	private	JLabel						exportLabel;
	private	JLabel						garudaLabel;
	private	JScrollPane					tableScrollPane;
	private	DataViewTable				dataTable;
	
	private	String[]					columnNames;
	private	TabTypes					tabType;
	/**
	 * Column index given to the DataViewTable when it is built in initComponents; changing the
	 * field afterwards does not reach the table.
	 */
	private	int							filterableColumn = 1;
	
	/**
	 * The row's first-column value is appended to these prefixes unencoded; only the gene case
	 * escapes a character first.
	 */
	private	static final 	String		GENE_URL_PREFIX 	= 	"http://www.pantherdb.org/genes/gene.do?acc=";
	private	static final	String		FAMILY_URL_PREFIX 	= 	"http://www.pantherdb.org/panther/family.do?clsAccession=";
	private	static final	String		PATHWAY_URL_PREFIX  =	"http://www.pantherdb.org/pathway/exportSBML.jsp?pathwayFile=";
	private	static final	String		CATEGORY_URL_PREFIX =	"http://www.pantherdb.org/panther/category.do?categoryAcc=";
	private JLabel helpLabel;
	
	public TablePanel( String[] columnNames,  TabTypes tabType ) {
		// Both fields must be set before initComponents runs, because it passes columnNames to the
		// table it builds.
		this.columnNames = columnNames;
		this.tabType = tabType;
		initComponents();
	}
	
	private void initComponents() {
		setBackground(PantherFramePanel.PANTHER_WHITE);
		GridBagLayout gridBagLayout_1 = new GridBagLayout();
		gridBagLayout_1.columnWidths = new int[]{0, 0, 0, 0};
		gridBagLayout_1.rowHeights = new int[]{0, 0, 0};
		// Column 0 takes all extra width, which pushes the three icons to the right; row 1 takes
		// all extra height, so the table grows with the panel.
		gridBagLayout_1.columnWeights = new double[]{1.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout_1.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout_1);

		exportLabel = new JLabel("");
		exportLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		exportLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
			@Override
			public void mouseExited(MouseEvent e) {
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				// The old value is null, so Component.firePropertyChange never drops this event as
				// unchanged, and repeated clicks each reach the listeners.
				firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.saveDataToFile", null, tabType );
			}
		});
		exportLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
		exportLabel.setIcon(new ImageIcon(TablePanel.class.getResource("/images/export.png")));
		GridBagConstraints gbc_exportLabel = new GridBagConstraints();
		gbc_exportLabel.insets = new Insets(10, 0, 5, 5);
		gbc_exportLabel.anchor = GridBagConstraints.BASELINE_TRAILING;
		gbc_exportLabel.gridx = 0;
		gbc_exportLabel.gridy = 0;
		add(exportLabel, gbc_exportLabel);

		garudaLabel = new JLabel("");
		garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		garudaLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// With an empty table or no row selected the event carries null for both old and
				// new value, so listeners get no keyword and no tab type.
				if( dataTable.getSelectedRow() != -1 ) {
					// The first column of the selected row is sent as text, together with the tab
					// type, so listeners know both the key and which kind of row it is.
					firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda", dataTable.getValueAt( dataTable.getSelectedRow(), 0 ).toString(), tabType );
				} else {
					firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda", null, null );
				}
			}
		});
		garudaLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
		garudaLabel.setIcon(new ImageIcon(TablePanel.class.getResource("/images/garIcon.png")));
		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.insets = new Insets(10, 0, 5, 5);
		gbc_garudaLabel.anchor = GridBagConstraints.EAST;
		gbc_garudaLabel.gridx = 1;
		gbc_garudaLabel.gridy = 0;
		add(garudaLabel, gbc_garudaLabel);
		
		helpLabel = new JLabel("");
		helpLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Like export, this sends only the tab type, so one listener can pick the help
				// page for whichever tab the panel serves.
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.showHelpPanel", null, tabType);
			}
		});
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setIcon(new ImageIcon(TablePanel.class.getResource("/images/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.insets = new Insets(5, 0, 5, 0);
		gbc_helpLabel.gridx = 2;
		gbc_helpLabel.gridy = 0;
		add(helpLabel, gbc_helpLabel);

		tableScrollPane = new JScrollPane();
		tableScrollPane.setBorder(new MatteBorder(0, 0, 0, 0, new Color(0, 0, 0)));
		tableScrollPane.setBackground(PantherFramePanel.PANTHER_WHITE);
		tableScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(( PantherFramePanel.PANTHER_BLUE_GRAY ), PantherFramePanel.PANTHER_WHITE, 8));
		GridBagConstraints gbc_tableScrollPane = new GridBagConstraints();
		// Spans all three icon columns, so the table sits under the whole icon row.
		gbc_tableScrollPane.gridwidth = 3;
		gbc_tableScrollPane.insets = new Insets(0, 5, 0, 0);
		gbc_tableScrollPane.fill = GridBagConstraints.BOTH;
		gbc_tableScrollPane.gridx = 0;
		gbc_tableScrollPane.gridy = 1;
		add(tableScrollPane, gbc_tableScrollPane);

		dataTable = new DataViewTable(columnNames, filterableColumn);
		dataTable.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				// Only a double-click opens a link; single clicks just change the selection.
				if(e.getClickCount() == 2) {	
					// Reads column 0 of the row the click selected, taken from the event's source
					// table.
					String keyword = (String)((JTable)e.getSource()).getValueAt(((JTable)e.getSource()).getSelectedRow(), 0);
					try {
						openLink(keyword);
					} catch (URISyntaxException e1) {
						// Both exception types show the same dialog, so a malformed URI and a
						// failed browser launch look the same to the user.
						JOptionPane.showMessageDialog( null, "Could not open URL", "Error opening URL", JOptionPane.ERROR_MESSAGE );
					} catch (IOException e1) {
						JOptionPane.showMessageDialog( null, "Could not open URL", "Error opening URL", JOptionPane.ERROR_MESSAGE );
					}
				}
			}
		});
		tableScrollPane.setViewportView(dataTable);
	}
	
	public void assignDataToTable( List<String[]> data ) {
		dataTable.addLinesOfData(data);
	}
	
	public void clear() {
		dataTable.clear();
	}
	
	public void openLink( String argument ) throws URISyntaxException, IOException {
		
		URI toOpen;
		switch ( tabType ) {
			case Gene: {
				// java.net.URI rejects a raw '|' with URISyntaxException, so it is percent-encoded
				// first; for example "ABC|DEF" becomes "ABC%7CDEF". The family and category cases
				// do not escape, so a '|' or a space in those keys raises that exception, which
				// the double-click handler reports.
				argument = argument.replace("|", "%7C");
				toOpen = new URI( GENE_URL_PREFIX + argument );
				break;
			}
			case Family: {
				toOpen = new URI( FAMILY_URL_PREFIX + argument );
				break;
			}
			case Pathway: {
				// The pathway tab opens no page: it fires savePathwayToFile with the selected
				// row's first column, read again from the table rather than taken from argument,
				// and returns before the browser code.
				firePropertyChange( "jp.garsaza.garuda.panther.backend.UI.savePathwayToFile", null, dataTable.getValueAt( dataTable.getSelectedRow(), 0 ).toString() );
				return;
			}
			case Category: {
				toOpen = new URI( CATEGORY_URL_PREFIX + argument );
				break;
			}
			// Any other tab type leaves toOpen unset, so the method returns here and nothing
			// opens.
			default: return;
		}
		
		System.out.println( toOpen );
		Desktop desktop = Desktop.getDesktop();
		// Opens the URI in the system's default browser; an IOException from this call goes to the
		// caller.
		desktop.browse(toOpen);
		return;
	}

	@Override
	public void propertyChange( PropertyChangeEvent evt ) {
		
		// Every other property name is ignored.
		if( evt.getPropertyName().equals( "jp.garsaza.garuda.panther.backend.UI.filterValueChanged" ) ) {	
			System.out.println( evt.getNewValue().toString() );
			// The search panel fires this name with an empty string while its field shows the
			// placeholder or after Escape, so the table is filtered by whatever text the field
			// holds.
			dataTable.applyFilter( evt.getNewValue().toString() );
		}
	}
	
	public void clearAll() {
		// Does the same as clear: both only empty the table.
		dataTable.clear();
	}
}
