/*
 * Draws a translucent grey sheet over whatever lies beneath it, with a centred strip showing a
 * status line and an Abort button, and swallows mouse clicks. Callers first call processInitiated
 * to show the sheet and hide the button. They then feed ProcessStatus values to updateProcessInfo,
 * which reveals the button and rewrites the label with task name, memory and running time.
 * Pressing Abort sets the aborted flag, which stops further status text, and hands off to the
 * subclass's abortProcess.
 */
package jp.garsaza.algobuilder2.ui.overlay;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import jp.garsaza.algobuilder2.backend.tools.TextTools;
import jp.garsaza.algobuilder2.process.processTools.ProcessStatus;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

import org.galnolin.ui.button.GalnoLinRoundedButton;

@SuppressWarnings("serial")
public abstract class ProcessInfoOverlayPanel extends JPanel {
	
	private GalnoLinRoundedButton abortButton;
	private ProcessStatus processStatus;
	private JLabel infoLabel;
	private boolean aborted = false;

	/**
	 * Create the panel.
	 */
	public ProcessInfoOverlayPanel() {
		// The panel is non-opaque so no solid background is painted under it, and paintComponent
		// draws the translucent fill itself.
		setOpaque(false);
		initElements();
	}
	
	private void initElements(){
		//dummy mouse listener to stop user interaction when it is visible.
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {}
		});
		GridBagLayout consoleOveralyGridBagLayout = new GridBagLayout();
		consoleOveralyGridBagLayout.columnWidths = new int[]{0, 0};
		consoleOveralyGridBagLayout.rowHeights = new int[]{0, 0, 0, 0};
		consoleOveralyGridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		// Rows 0 and 2 both have weight 1.0 and row 1 has 0, so spare height splits evenly above
		// and below the info box, centring it vertically.
		consoleOveralyGridBagLayout.rowWeights = new double[]{1.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(consoleOveralyGridBagLayout);
		
		JPanel informationBoxPanel = new JPanel();
		informationBoxPanel.setBackground(UIConfiguration.getBackgroundColor());
		informationBoxPanel.setBorder(new MatteBorder(1, 0, 1, 0, UIConfiguration.getMainColor()));
		GridBagConstraints gbc_informationBoxPanel = new GridBagConstraints();
		gbc_informationBoxPanel.insets = new Insets(0, 0, 5, 0);
		gbc_informationBoxPanel.fill = GridBagConstraints.BOTH;
		gbc_informationBoxPanel.gridx = 0;
		gbc_informationBoxPanel.gridy = 1;
		add(informationBoxPanel, gbc_informationBoxPanel);
		GridBagLayout gbl_informationBoxPanel = new GridBagLayout();
		gbl_informationBoxPanel.columnWidths = new int[]{46, 0};
		gbl_informationBoxPanel.rowHeights = new int[]{14, 0, 0};
		gbl_informationBoxPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_informationBoxPanel.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		informationBoxPanel.setLayout(gbl_informationBoxPanel);
		
		infoLabel = new JLabel("Process Information");
		infoLabel.setOpaque(true);
		infoLabel.setForeground(UIConfiguration.getMainColor());
		infoLabel.setBackground(UIConfiguration.getBackgroundColor());
		GridBagConstraints gbc_infoLabel = new GridBagConstraints();
		gbc_infoLabel.insets = new Insets(5, 0, 5, 0);
		gbc_infoLabel.anchor = GridBagConstraints.NORTH;
		gbc_infoLabel.gridx = 0;
		gbc_infoLabel.gridy = 0;
		informationBoxPanel.add(infoLabel, gbc_infoLabel);
		
		abortButton = new GalnoLinRoundedButton(" Abort ", UIConfiguration.getMainColor());
		abortButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Hiding the button and setting aborted before abortProcess runs stops a second
				// click and keeps status updates from overwriting the aborting message.
				try {
					abortButton.setVisible(false);
					infoLabel.setText("Aborting process");
					aborted = true;
					abortProcess();
				} catch (IOException e) {
					// If abortProcess throws IOException, aborted stays true and the button stays
					// hidden, and only this error dialog is shown.
					JOptionPane.showMessageDialog(ProcessInfoOverlayPanel.this, "Could not terminate the running process", "Fatal Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		GridBagConstraints gbc_abortButton = new GridBagConstraints();
		gbc_abortButton.insets = new Insets(0, 0, 5, 0);
		gbc_abortButton.gridx = 0;
		gbc_abortButton.gridy = 1;
		informationBoxPanel.add(abortButton, gbc_abortButton);
		
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// Float components run from 0 to 1, so alpha 0.65 is about 166 of 255, letting the content
		// below show dimly through.
		Color c = new Color(0.9f, 0.9f, 0.9f, 0.65f);
		g.setColor(c);
		g.fillRect(0, 0, getSize().width, getSize().height);
	}
	
	public abstract void abortProcess() throws IOException;
	
	public void updateProcessInfo(ProcessStatus processStatus){
		this.processStatus = processStatus;
		// The flag is checked on the calling thread, while the label and button changes are queued
		// onto the event dispatch thread with invokeLater.
		if(!aborted){
			SwingUtilities.invokeLater(new Runnable(){

				@Override
				public void run() {
					// The button stays hidden from processInitiated until the first status update
					// arrives here.
					if(!abortButton.isVisible()){
						abortButton.setVisible(true);
					}
					infoLabel.setText("Process " + processStatus.getTaskName() + " is running occuping " + TextTools.getSizeAsStringFromBytes(processStatus.getMemory()) + " of memory. Time: " + TextTools.miliSecsToTimeString(processStatus.getRunningTime()));
				}
				
			});
		}
	}
	
	public void processInitiated(){
		setVisible(true);
		// Clearing aborted lets updates from a new run reach the label again.
		aborted = false;
		abortButton.setVisible(false);
		infoLabel.setText("Launching Process now...");
	}

}
