/*
 * Builds a one-row toolbar over a shared ControllabilityBackend and passes user actions outward as
 * property-change events. The Compute button fires refreshModel, the report icon fires saveReport
 * and the help icon fires openHelp. The node dropdown stores the chosen node type in the backend
 * and fires filterChanged, and each of the three color swatches opens a picker, stores the chosen
 * color, repaints that node type and fires colorChanged. Every event passes null as the old value,
 * so Component.firePropertyChange never drops it as unchanged. The dropdown shows counts only if
 * the backend has a model at construction or after assignValuesToDropDownList runs.
 */
package jp.garsaza.platform.widget.controllability.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import jp.garsaza.platform.widget.controllability.backend.ControllabilityBackend;
import jp.garsaza.platform.widget.controllability.backend.NodeType;

/**
 * 
 * ControllabilityControlPanel is responsible for :
 * <br>- reloading/recomputation of controllability model;
 * <br>- filtering the nodes according to their type (ordinary/redundant/critical/all);
 * <br>- colors change for each of the colors that is used to paint nodes in the network visualization;
 * <br>- triggering the saving of a report;
 * <br>- requesting the controllability help 
 *
 */
public class ControllabilityControlPanel extends JPanel {

	private JLabel ordColorLabel;
	private JLabel redunColorLabel;
	private JLabel critColorLabel;
	private JComboBox nodesComboBox;
	/**
	 * Listeners read this field when they run rather than capturing it at construction, so
	 * setNewBackend redirects all later clicks; it may be null, which getValuesOfNodeList and the
	 * renderer check for.
	 */
	private ControllabilityBackend backend;
	private JButton btnReload;
	private JLabel helpLabel;
	private JLabel exportLabel;
	
	public ControllabilityControlPanel(ControllabilityBackend backend){ 
		this.backend = backend;
		initElements();
	}
	
	private void initElements(){
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns are 0 Compute button, 1 an empty 56-pixel gap, 2 dropdown, 3 report icon, 4 to 6
		// the ordinary, redundant and critical swatches, and 7 help icon; only column 7 has
		// weight, so it takes all extra width and the help icon, anchored EAST, sits at the right
		// edge.
		gridBagLayout.columnWidths = new int[] {109, 56, 177, 17, 28, 0, 0, 100, 0};
		gridBagLayout.rowHeights = new int[] {20, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		nodesComboBox = new JComboBox();
		nodesComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				NodeType selectionType;
				// Index order must match getValuesOfNodeList: 0 All, 1 Ordinary, 2 Redundant, 3
				// Critical; an empty model after resetDropDown gives index -1, which falls to the
				// default and filters ALL.
				switch(nodesComboBox.getSelectedIndex()){
				case 0: selectionType=NodeType.ALL;
					break;
				case 1: selectionType=NodeType.ORDINARY;
					break;
				case 2: selectionType=NodeType.REDUNDANT;
					break;
				case 3: selectionType=NodeType.CRITICAL;
					break;
				default: selectionType=NodeType.ALL;
				}
				
				//Filtering of painted nodes in the model area
				try{
					// auditModel runs before the selection is stored; a null backend or any
					// NullPointerException from these calls is caught below and filterChanged is
					// then not fired.
					backend.auditModel();
					backend.setSelected(selectionType);
					// Listeners receive the chosen NodeType as the new value.
					firePropertyChange("jp.garsaza.platform.widget.controllability.ui.filterChanged", null, selectionType);
				}catch(NullPointerException p){}
			}
		});
		
		btnReload = new JButton("Compute");
		btnReload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The panel does no computation itself; rebuilding the model is left to listeners
				// of refreshModel.
				firePropertyChange("jp.garsaza.platform.widget.controllability.ui.refreshModel", null, null);
			}
		});
		btnReload.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnReload.setToolTipText("Reload model.");
		GridBagConstraints gbc_btnReload = new GridBagConstraints();
		gbc_btnReload.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnReload.insets = new Insets(5, 5, 0, 5);
		gbc_btnReload.gridx = 0;
		gbc_btnReload.gridy = 0;
		add(btnReload, gbc_btnReload);
		
		// Filled once here from the backend present at construction; with no backend or no model
		// the list starts empty.
		nodesComboBox.setModel(new DefaultComboBoxModel(getValuesOfNodeList()));
		GridBagConstraints gbc_nodesComboBox = new GridBagConstraints();
		gbc_nodesComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_nodesComboBox.insets = new Insets(5, 5, 0, 5);
		gbc_nodesComboBox.gridx = 2;
		gbc_nodesComboBox.gridy = 0;
		add(nodesComboBox, gbc_nodesComboBox);
		//Colors the items in the dropdown list
		nodesComboBox.setRenderer(
			new DefaultListCellRenderer(){									
			                        
				@Override
			    public Component getListCellRendererComponent(JList list, Object value, int index,
			            boolean isSelected, boolean cellHasFocus) {
			        // The same label instance is returned for every row with only its text and
			        // foreground set; the cast assumes the items are the Strings built by
			        // getValuesOfNodeList.
			        this.setText((String) value);
			        if (!cellHasFocus){ //not painting the focused item
			        	if(backend != null && backend.getResults() != null && value != null){
			        		// Matches on the word in the item, e.g. "Redundant (7)" takes the
			        		// backend's redundant color while "All (40)" matches none and is drawn
			        		// black; without computed results the foreground is left as it was.
			        		if(((String) value).contains("Ordinary"))
				        			this.setForeground(backend.getOrdinaryColor());
				        	else if(((String) value).contains("Redundant"))
				        		this.setForeground(backend.getRedundantColor());
				        	else if(((String) value).contains("Critical"))
				        		this.setForeground(backend.getCriticalColor());
				        	else 
				        		this.setForeground(Color.BLACK);
			        	}
			        }
			            
			        return this;
			    }
		});
		
		exportLabel = new JLabel("");
		exportLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
					try{
						// The report event fires only when the results hold at least one node;
						// with no backend or no results the NullPointerException is caught and
						// nothing happens.
						if(backend.getResults().getTotalNodes() > 0)
							firePropertyChange("jp.garsaza.platform.widget.controllability.ui.saveReport", null, null);
					}catch(NullPointerException p){}
			}
		});
		exportLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		exportLabel.setIcon(new ImageIcon(ControllabilityControlPanel.class.getResource("/Images/Report.png")));
		GridBagConstraints gbc_exportLabel = new GridBagConstraints();
		gbc_exportLabel.anchor = GridBagConstraints.NORTH;
		gbc_exportLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_exportLabel.insets = new Insets(0, 0, 0, 5);
		gbc_exportLabel.gridx = 3;
		gbc_exportLabel.gridy = 0;
		add(exportLabel, gbc_exportLabel);
		
		ordColorLabel = new JLabel("");
		ordColorLabel.setToolTipText("Ordinary Node Color");
		ordColorLabel.setOpaque(true);
		ordColorLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Swatches start from the backend class's static default colors, not the current backend's
		// colors; resetColorPickers syncs them later.
		ordColorLabel.setBackground(ControllabilityBackend.DEFAULT_ORD_COLOR);
		ordColorLabel.setIcon(new ImageIcon(ControllabilityControlPanel.class.getResource("/Images/mask.png")));
		GridBagConstraints gbc_ordColorLabel = new GridBagConstraints();
		gbc_ordColorLabel.insets = new Insets(0, 0, 0, 5);
		gbc_ordColorLabel.gridx = 4;
		gbc_ordColorLabel.gridy = 0;
		add(ordColorLabel, gbc_ordColorLabel);
		ordColorLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The swatch's screen position is passed as the picker dialog's location.
				showColorPickerDialog(ordColorLabel.getLocationOnScreen(), NodeType.ORDINARY, e);
			}
		});
		redunColorLabel = new JLabel("");
		redunColorLabel.setToolTipText("Redundant Color Node");
		redunColorLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		redunColorLabel.setOpaque(true);
		redunColorLabel.setBackground(ControllabilityBackend.DEFAULT_REDUNT_COLOR);
		redunColorLabel.setIcon(new ImageIcon(ControllabilityControlPanel.class.getResource("/Images/mask.png")));
		GridBagConstraints gbc_redunColorLabel = new GridBagConstraints();
		gbc_redunColorLabel.insets = new Insets(0, 0, 0, 5);
		gbc_redunColorLabel.gridx = 5;
		gbc_redunColorLabel.gridy = 0;
		add(redunColorLabel, gbc_redunColorLabel);
		redunColorLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				showColorPickerDialog(redunColorLabel.getLocationOnScreen(), NodeType.REDUNDANT, e);
			}
		});
		
		critColorLabel = new JLabel("");
		critColorLabel.setToolTipText("Critical Node Color");
		critColorLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		critColorLabel.setOpaque(true);
		critColorLabel.setBackground(ControllabilityBackend.DEFAULT_CRIT_COLOR);
		critColorLabel.setIcon(new ImageIcon(ControllabilityControlPanel.class.getResource("/Images/mask.png")));
		GridBagConstraints gbc_critColorLabel = new GridBagConstraints();
		gbc_critColorLabel.insets = new Insets(0, 0, 0, 5);
		gbc_critColorLabel.gridx = 6;
		gbc_critColorLabel.gridy = 0;
		add(critColorLabel, gbc_critColorLabel);
		helpLabel = new JLabel("");
		helpLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
					firePropertyChange("jp.garsaza.platform.widget.controllability.ui.openHelp", null, null);
				}
		});
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setIcon(new ImageIcon(ControllabilityControlPanel.class.getResource("/Images/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.anchor = GridBagConstraints.EAST;
		gbc_helpLabel.gridx = 7;
		gbc_helpLabel.gridy = 0;
		add(helpLabel, gbc_helpLabel);
		// Bound to critColorLabel, so adding it after the help label does not affect which swatch
		// it serves.
		critColorLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				showColorPickerDialog(critColorLabel.getLocationOnScreen(), NodeType.CRITICAL, e);
			}
		});
	}
	
	/**
	 * Builds the four dropdown items with counts from the backend results, e.g. 40 total, 30
	 * ordinary, 7 redundant and 3 critical give "All (40)", "Ordinary (30)", "Redundant (7)",
	 * "Critical (3)"; the order fixes the index mapping in the dropdown listener and the words are
	 * what the renderer matches, and an empty array is returned when there is no backend or no
	 * model.
	 */
	private String[] getValuesOfNodeList(){
		
		String[] list;
		if(backend != null && backend.modelAssigned()){
			list = new String[]{
			"All (" + backend.getResults().getTotalNodes() + ")",
			"Ordinary (" + backend.getResults().getNoOrdinaryNodes() + ")",
			"Redundant (" + backend.getResults().getNoRedundantNodes() + ")",
			"Critical (" + backend.getResults().getNoCritNodes() + ")"};
		} else
			list = new String[0];
		
		return list;		
	}
	
	/**
	 * Only swaps the reference; the dropdown and swatches keep the old backend's values until
	 * assignValuesToDropDownList and resetColorPickers are called.
	 */
	public void setNewBackend(ControllabilityBackend newBackend){
		this.backend = newBackend;
	}
	
	public void resetDropDown(){
		// Leaves the dropdown empty with no selection.
		this.nodesComboBox.setModel(new DefaultComboBoxModel());
	}
	
	public void assignValuesToDropDownList(){
		nodesComboBox.setModel(new DefaultComboBoxModel(getValuesOfNodeList()));
	}
	
	public void resetColorPickers(){
		// Requires a non-null backend; copies its current colors onto the three swatches.
		ordColorLabel.setBackground(backend.getOrdinaryColor());
		redunColorLabel.setBackground(backend.getRedundantColor());
		critColorLabel.setBackground(backend.getCriticalColor());
	}
	
	/**
	 * Seeds the picker with the type's current color, and if a color comes back stores it in the
	 * backend, repaints that node type and recolors the clicked swatch; NodeType.ALL or any other
	 * type returns at once without a dialog.
	 */
	public void showColorPickerDialog(Point showLocation, NodeType nodeType, MouseEvent e){
		Color color;
		switch(nodeType){
		case ORDINARY:color = backend.getOrdinaryColor();
		break;
		case REDUNDANT:color = backend.getRedundantColor();
		break;
		case CRITICAL:color = backend.getCriticalColor();
		break;
		default:return;
		}
		
		// getParentFrame starts from its argument's parent, so passing getParent() begins the
		// search one level above this panel's container; null is passed when no Frame is found.
		VisualizerColorPickerDialog newColor = new VisualizerColorPickerDialog(ControllabilityControlPanel.getParentFrame(ControllabilityControlPanel.this.getParent()), color, showLocation);
		newColor.setVisible(true);
		
		// The selected color is read once setVisible returns; null leaves the backend and the
		// swatch unchanged.
		if(newColor.getSelectedColor()!=null){
			switch(nodeType){
			case ORDINARY:
				backend.setOrdinaryColor(newColor.getSelectedColor());
					break;
				case REDUNDANT:
					backend.setRedundantColor(newColor.getSelectedColor());
					break;
				case CRITICAL:
					backend.setCriticalColor(newColor.getSelectedColor());
					break;
				default:return;
				}
				try{
					// The color is already stored in the backend at this point; if repainting
					// throws NullPointerException, the swatch and the listeners are not updated
					// and backend.clear() runs instead.
					backend.paintOneType(nodeType, false);
					// e.getComponent() is the swatch that was clicked, so each swatch recolors
					// itself.
					e.getComponent().setBackground(newColor.getSelectedColor());
					firePropertyChange("jp.garsaza.platform.widget.controllability.ui.colorChanged", null, null);
				}catch(NullPointerException exc){backend.clear();}
		}
	}

	/**
	 * Walks up the container chain from the child's parent, never testing the child itself, and
	 * returns the first Frame, or null when the chain ends without one, e.g. before the panel is
	 * in a window.
	 */
	public static Frame getParentFrame(Component child) {
	    Container c = child.getParent();
	    while (c!=null) { if (c instanceof Frame) {return (Frame)c;} c = c.getParent();  }
	    return null;
	}
}
