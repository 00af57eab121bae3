/*
 * Shows the ordinary, redundant and critical shares of nodes from a ControllabilityBackend as
 * three stacked 0 to 100 progress bars, each filled in its node type's color. The constructor
 * fills the bars only if the backend already has a model. Otherwise assignValuesToProgressBars
 * sets the numbers, repaintBars sets the colors and resetBars empties them. setNewBackend only
 * swaps the reference, so those methods must run again to show the new backend.
 */
package jp.garsaza.platform.widget.controllability.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;

import jp.garsaza.platform.widget.controllability.backend.ControllabilityBackend;

public class ControllabilityFractionsPanel extends JPanel{

	private ControllabilityBackend backend;
	private JProgressBar ordNodesProgressBar;
	private JProgressBar redundandNodesProgressBar;
	private JProgressBar critNodesProgressBar;
	
	public ControllabilityFractionsPanel(ControllabilityBackend backend){
		super();
		this.backend = backend;
		initElements();
		// The backend may be null here; the bars then stay empty until the value and color methods
		// run.
		if(backend != null && backend.modelAssigned()){
			assignValuesToProgressBars();
			repaintBars();
		}
	}
	
	public void setNewBackend(ControllabilityBackend newBackend){
		this.backend=newBackend;
	}
	
	private void initElements(){
		// Application-wide UIManager default; BasicProgressBarUI reads this key for the text color
		// over the unfilled part, so that text stays black even after repaintBars installs UIs
		// without the overrides below.
		UIManager.put("ProgressBar.selectionBackground", Color.black);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{152, 0};
		gridBagLayout.rowHeights = new int[] {14, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		ordNodesProgressBar = new JProgressBar(0,100);
		ordNodesProgressBar.setBorder(new TitledBorder(null, "Ordinary Nodes", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Forces black text over the unfilled part of the bar; repaintBars later replaces this UI.
		ordNodesProgressBar.setUI(new BasicProgressBarUI() {
		    protected Color getSelectionBackground() { return Color.black; }
		});
		GridBagConstraints gbc_ordNodesProgressBar = new GridBagConstraints();
		gbc_ordNodesProgressBar.insets = new Insets(0, 0, 5, 0);
		gbc_ordNodesProgressBar.anchor = GridBagConstraints.NORTHWEST;
		gbc_ordNodesProgressBar.gridx = 0;
		gbc_ordNodesProgressBar.gridy = 0;
		add(ordNodesProgressBar, gbc_ordNodesProgressBar);
		
		redundandNodesProgressBar = new JProgressBar(0, 100);
		redundandNodesProgressBar.setBorder(new TitledBorder(null, "Redundant Nodes", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		redundandNodesProgressBar.setUI(new BasicProgressBarUI(){protected Color getSelectionBackground() {return Color.black;}});
		GridBagConstraints gbc_redundandNodesProgressBar = new GridBagConstraints();
		gbc_redundandNodesProgressBar.insets = new Insets(0, 0, 5, 0);
		gbc_redundandNodesProgressBar.gridx = 0;
		gbc_redundandNodesProgressBar.gridy = 1;
		add(redundandNodesProgressBar, gbc_redundandNodesProgressBar);
		
		critNodesProgressBar = new JProgressBar(0,100);
		critNodesProgressBar.setBorder(new TitledBorder(null, "Critical Nodes", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		critNodesProgressBar.setUI(new BasicProgressBarUI(){protected Color getSelectionBackground() {return Color.black;}});
		GridBagConstraints gbc_critNodesProgressBar = new GridBagConstraints();
		gbc_critNodesProgressBar.gridx = 0;
		gbc_critNodesProgressBar.gridy = 2;
		add(critNodesProgressBar, gbc_critNodesProgressBar);
	}
	
	public void assignValuesToProgressBars(){
		// The fraction is scaled to percent and truncated, e.g. 0.257 becomes 25 and 0.004 becomes
		// 0.
		ordNodesProgressBar.setValue((int)(backend.getResults().getOrdNodesFraction()*100));
		ordNodesProgressBar.setStringPainted(true);
		// A nonzero fraction under 0.01 truncates to 0, so it is labelled "<0%" to tell it apart
		// from a true zero; null restores the default percentage text.
		if(ordNodesProgressBar.getPercentComplete() == 0.0 && backend.getResults().getOrdNodesFraction() != 0.0)
			ordNodesProgressBar.setString("<0%");
		else
			ordNodesProgressBar.setString(null);
		
		redundandNodesProgressBar.setValue((int)(backend.getResults().getRedundantNodesFraction()*100));
		redundandNodesProgressBar.setStringPainted(true);
		if(redundandNodesProgressBar.getPercentComplete() == 0.0 && backend.getResults().getRedundantNodesFraction() != 0.0)
			redundandNodesProgressBar.setString("<0%");
		else
			redundandNodesProgressBar.setString(null);
		
		critNodesProgressBar.setValue((int)(backend.getResults().getCriticalNodesFraction()*100));
		if(critNodesProgressBar.getPercentComplete() == 0.0 && backend.getResults().getCriticalNodesFraction() != 0.0)
			critNodesProgressBar.setString("<0%");
		else
			critNodesProgressBar.setString(null);
		// Order relative to setString does not matter; the custom string is used once painting is
		// on.
		critNodesProgressBar.setStringPainted(true);
	}
	
	/**
	 * Sets each bar's fill to its node type color and installs a UI whose text over the filled
	 * part is the RGB complement; the UI fetches the color from the backend each time it paints.
	 */
	public void repaintBars(){
		ordNodesProgressBar.setForeground(backend.getOrdinaryColor());
		ordNodesProgressBar.setUI(new BasicProgressBarUI(){
			// getRGB carries alpha 0xFF in the top byte and new Color(int) keeps only the low 24
			// bits, so the result is 0xFFFFFF minus the RGB, e.g. red 0xFF0000 gives cyan
			// 0x00FFFF.
			protected Color getSelectionForeground() {return new Color(16777215-backend.getOrdinaryColor().getRGB());}
		});
		redundandNodesProgressBar.setForeground(backend.getRedundantColor());
		redundandNodesProgressBar.setUI(new BasicProgressBarUI(){
			protected Color getSelectionForeground() {return new Color(16777215-backend.getRedundantColor().getRGB());}
		});
		critNodesProgressBar.setForeground(backend.getCriticalColor());
		critNodesProgressBar.setUI(new BasicProgressBarUI(){
			protected Color getSelectionForeground() {return new Color(16777215-backend.getCriticalColor().getRGB());}
		});	
	}
	
	/**
	 * Clears the values and hides the text; bar colors stay as last set.
	 */
	public void resetBars(){
			ordNodesProgressBar.setValue(0);
			ordNodesProgressBar.setStringPainted(false);
			ordNodesProgressBar.repaint();
			redundandNodesProgressBar.setValue(0);
			redundandNodesProgressBar.setStringPainted(false);
			redundandNodesProgressBar.repaint();
			critNodesProgressBar.setValue(0);
			critNodesProgressBar.setStringPainted(false);
			critNodesProgressBar.repaint();		
	}
}
