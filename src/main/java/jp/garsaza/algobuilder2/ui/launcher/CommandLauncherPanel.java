/*
 * Abstract one-row bar with a command text field that takes all spare width and a Launch button
 * beside it. Subclasses supply launchClicked, which the button triggers on a mouse click.
 * Subclasses can read the field's text through getCommandAsInLauncherPanel and replace it through
 * setCommand.
 */
package jp.garsaza.algobuilder2.ui.launcher;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

import org.galnolin.ui.button.GalnoLinRoundedButton;

@SuppressWarnings("serial")
public abstract class CommandLauncherPanel extends JPanel {
	
	private JTextField commandTextField;
	private GalnoLinRoundedButton launchButton;

	/**
	 * Create the panel.
	 */
	public CommandLauncherPanel() {
		initElements();
	}
	
	private void initElements(){
		setBorder(new MatteBorder(1, 0, 0, 0, UIConfiguration.getMainColor()));
		setBackground(UIConfiguration.getBackgroundColor());
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Row height 25 sets a minimum row height, and column 0 gets weight 1.0 so the text field
		// absorbs extra width while the button keeps its preferred size.
		gridBagLayout.columnWidths = new int[]{0, 0, 0};
		gridBagLayout.rowHeights = new int[]{25, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		commandTextField = new JTextField();
		GridBagConstraints gbc_commandTextField = new GridBagConstraints();
		gbc_commandTextField.insets = new Insets(5, 15, 5, 15);
		gbc_commandTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_commandTextField.gridx = 0;
		gbc_commandTextField.gridy = 0;
		add(commandTextField, gbc_commandTextField);
		commandTextField.setColumns(10);
		
		launchButton = new GalnoLinRoundedButton("Launch", UIConfiguration.getMainColor());
		// The hook runs from a mouse-click event, so launchClicked is called on the Swing event
		// dispatch thread.
		launchButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				launchClicked();
			}
		});
		GridBagConstraints gbc_launchButton = new GridBagConstraints();
		// VERTICAL fill lets the button grow to the row height, less its 5-pixel top and bottom
		// insets.
		gbc_launchButton.fill = GridBagConstraints.VERTICAL;
		gbc_launchButton.insets = new Insets(5, 0, 5, 5);
		gbc_launchButton.gridx = 1;
		gbc_launchButton.gridy = 0;
		add(launchButton, gbc_launchButton);
	}
	
	public void setCommand(String command){
		commandTextField.setText(command);
	}
	
	public String getCommandAsInLauncherPanel(){
		return commandTextField.getText();
	}
	
	public abstract void launchClicked();

}
