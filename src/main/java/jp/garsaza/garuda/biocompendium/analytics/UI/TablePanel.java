/*
 * Builds a result panel with export and send icons above a scrolling DataViewTable, and talks to
 * its owner only through property-change events. Each event carries the tabType given at
 * construction. Rows come in through assignDataToTable, which replaces all rows later on the Swing
 * event thread. Filter text arrives as a filterValueChanged event and is applied to column 4.
 * Double-clicking a cell opens a web page for that row's identifier in the system browser.
 */
package jp.garsaza.garuda.biocompendium.analytics.UI;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.biocompendium.analytics.UI.scrollbar.SolidScrollBarNoButtons;

public class TablePanel extends JPanel implements PropertyChangeListener{
	
	private JLabel exportLabel, garudaLabel;
	private JScrollPane tableScrollPane;
	private DataViewTable dataTable;
	private String[] columnNames;
	private TabTypes tabType;
	/**
	 * DataViewTable.applyFilter keeps rows whose column 4 starts with the filter text, ignoring
	 * case and quoting regex characters, so "ab" keeps "ABC1" but drops "xab".
	 */
	private int filterableColumn = 4;
	/**
	 * The keyword is appended as it is. A value the URI parser rejects, such as one containing a
	 * space, makes openLink throw URISyntaxException, which the double-click handler turns into a
	 * notification.
	 */
	private static final String KEGG_PATHWAY_PREFIX="http://www.genome.jp/kegg-bin/show_pathway?"; 
	private static final String KEGG_GENE_PREFIX="http://www.genome.jp/dbget-bin/www_bget?hsa:"; 
	private static final String ENSEMBL_GENE_ID="http://www.ensembl.org/Homo_sapiens/Gene/Summary?g="; 
	
	/**
	 * Chooses which of the three URL prefixes openLink puts in front of the keyword.
	 */
	private enum OPEN_LINK_TYPE{
		KEGG_PATHWAY_ID,
		KEGG_GENE_ID,
		ENSEMBL_ID,
	};
	
	public TablePanel(String[] columnNames, TabTypes tabType){
		this.columnNames = columnNames;
		this.tabType = tabType;
		initComponents();
	}

	private void initComponents() {
		setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0};
		// Column 0 takes all spare width, pushing both icons to the right, and row 1 takes all
		// spare height for the table.
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		exportLabel = new JLabel("");
		exportLabel.setToolTipText("Export results");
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
				// With a null old value the event is always delivered, even when the same tab
				// fires it twice in a row.
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.saveDataToFile", null, tabType);
			}
		});
		exportLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		exportLabel.setIcon(new ImageIcon(TablePanel.class.getResource("/images/export.png")));
		GridBagConstraints gbc_exportLabel = new GridBagConstraints();
		gbc_exportLabel.insets = new Insets(10, 0, 5, 5);
		gbc_exportLabel.anchor = GridBagConstraints.BASELINE_TRAILING;
		gbc_exportLabel.gridx = 0;
		gbc_exportLabel.gridy = 0;
		add(exportLabel, gbc_exportLabel);
		
		garudaLabel = new JLabel("");
		garudaLabel.setToolTipText("Send results to gadgets");
		garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		garudaLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected view column, or -1 if none, is sent as the old value. Because it is
				// an Integer and the new value is a TabTypes, the two never compare equal, so the
				// event always fires.
				int selection = dataTable.getSelectedColumn();
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda", selection, tabType);
			}
		});
		garudaLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		garudaLabel.setIcon(new ImageIcon(TablePanel.class.getResource("/images/garIcon.png")));
		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.insets = new Insets(10, 0, 5, 5);
		gbc_garudaLabel.anchor = GridBagConstraints.EAST;
		gbc_garudaLabel.gridx = 1;
		gbc_garudaLabel.gridy = 0;
		add(garudaLabel, gbc_garudaLabel);
		
		tableScrollPane = new JScrollPane();
		tableScrollPane.setBorder(new MatteBorder(0, 0, 0, 0, new Color(0, 0, 0)));
		tableScrollPane.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		tableScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE,BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE,8));
		
		GridBagConstraints gbc_tableScrollPane = new GridBagConstraints();
		gbc_tableScrollPane.gridwidth = 2;
		gbc_tableScrollPane.insets = new Insets(0, 5, 5, 5);
		gbc_tableScrollPane.fill = GridBagConstraints.BOTH;
		gbc_tableScrollPane.gridx = 0;
		gbc_tableScrollPane.gridy = 1;
		add(tableScrollPane, gbc_tableScrollPane);
		
		// The table exists only from here on, so the icon listeners above must not run before
		// initComponents finishes.
		dataTable = new DataViewTable(columnNames,filterableColumn);
		dataTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				// A double-click maps the clicked column to the column holding the identifier: 1
				// or 2 read column 1, 4 or 5 read column 5, and 0 reads column 0. Any other
				// column, such as 3, returns without doing anything. For example, a double-click
				// on column 4 of the second visible row reads that row's column 5 and opens it as
				// a KEGG gene link.
				if (e.getClickCount() == 2) {
					int rowToSelect = -1;
					if (((JTable) e.getSource()).getSelectedColumn() == 1
							|| ((JTable) e.getSource()).getSelectedColumn() == 2)
						rowToSelect = 1;
					else if (((JTable) e.getSource()).getSelectedColumn() == 4
							|| ((JTable) e.getSource()).getSelectedColumn() == 5)
						rowToSelect = 5;
					else if (((JTable) e.getSource()).getSelectedColumn() == 0)
						rowToSelect = 0;
					
					String keyword = null;
					if (rowToSelect <= -1)
						return;
					else
						keyword = (String) ((JTable) e.getSource()).getValueAt(
								((JTable) e.getSource()).getSelectedRow(),
								rowToSelect);

					try {
						
						// These groups match the ones above, and other columns have already
						// returned, so toOpen is never null when openLink is called.
						OPEN_LINK_TYPE toOpen = null;
						if(((JTable) e.getSource()).getSelectedColumn() == 0){
							toOpen = OPEN_LINK_TYPE.ENSEMBL_ID;
						}
						else if(((JTable) e.getSource()).getSelectedColumn() == 1
								|| ((JTable) e.getSource()).getSelectedColumn() == 2){
							toOpen = OPEN_LINK_TYPE.KEGG_PATHWAY_ID;
						}
						else if(((JTable) e.getSource()).getSelectedColumn() == 4
								|| ((JTable) e.getSource()).getSelectedColumn() == 5){
							toOpen = OPEN_LINK_TYPE.KEGG_GENE_ID;
						}
						
						openLink(toOpen, keyword);
						
					} catch (URISyntaxException e1) {
						firePropertyChange(
								"jp.garsaza.garuda.panther.backend.UI.messageToNotification",
								null, "Error opening URL");
					} catch (IOException e1) {
						firePropertyChange(
								"jp.garsaza.garuda.panther.backend.UI.messageToNotification",
								null, "Error opening URL");
					}
				} else {
					// A single click narrows the selection to one column, the single column that
					// the send icon's event reports.
					dataTable.setColumnSelectionInterval(((JTable) e
							.getSource()).getSelectedColumn(),
							((JTable) e.getSource()).getSelectedColumn()); //Removes multiple column selection
				}
			}
		});
		tableScrollPane.setViewportView(dataTable);
	}
	
	/**
	 * The table's existing rows are dropped and replaced, and the work is queued on the event
	 * thread instead of running here.
	 */
	public void assignDataToTable(List<String[]> data){
		dataTable.addLinesOfData(data);
	}
	
	/**
	 * This runs at once on the calling thread, unlike assignDataToTable. Rows queued by an earlier
	 * assignDataToTable can therefore still appear after this call.
	 */
	public void clear(){
		dataTable.clear();
	}
	
	public void openLink(OPEN_LINK_TYPE type,String keyword) throws URISyntaxException, IOException{
		URI toOpen;
		switch(type){
		case KEGG_PATHWAY_ID:
			toOpen = new URI(KEGG_PATHWAY_PREFIX+keyword);
			break;
		case KEGG_GENE_ID:
			toOpen = new URI(KEGG_GENE_PREFIX+keyword);
			break;
		case ENSEMBL_ID:
			toOpen = new URI(ENSEMBL_GENE_ID+keyword);
			break;
		default:
			return;
		}
		System.out.println(toOpen);
		Desktop d = Desktop.getDesktop();
		d.browse(toOpen);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// getRowCount counts rows after filtering, so zero means no row matched, or the table was
		// empty, and the user is told through a notification event.
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.filterValueChanged")){
			System.out.println(evt.getNewValue().toString());
			dataTable.applyFilter(evt.getNewValue().toString());
			if(dataTable.getRowCount()==0)
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "No results found.");
		}
	}

}
