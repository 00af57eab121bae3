/*
 * Shows a modal, borderless notice that a gadget is not installed, with OK to open a given address
 * in the system browser and Cancel to close. The constructor stores the address, builds the layout
 * and calls setVisible(true), so it returns only after a button disposes the dialog. The address
 * is parsed only when OK is clicked, so a malformed string is reported at that point and not at
 * construction.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * 
 * Tells the user that a gadget is not installed and offers to open
 * the page where it can be downloaded.
 *
 */
public class LaunchRecommendationNotificationDialog extends JDialog {

	private JTextArea infoLabel;
	private FlatButton openUrlButton;
	private JCheckBox chckbxDontShowThis;
	private JFrame parent;
	private JLabel garudaLogoLabel;
	private FlatButton cancelButton;
	/**
	 * Passed unchanged to java.net.URI on OK; it must be a full URI string for the browser to open
	 * it.
	 */
	private String urlToOpen;

	/**
	 * Create the dialog.
	 */
	public LaunchRecommendationNotificationDialog(JFrame parent , String URL) {
		super(parent);
		this.parent = parent ;
		urlToOpen = URL;
		initComponents();
	}

	private void initComponents(){
		setUndecorated(true);
		setModal(true);
		getContentPane().setBackground(Color.white);
		((JComponent)getContentPane()).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(NandiFileGatewayFramePanel.GARUDA_WHITE), BorderFactory.createLineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE)));

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 150, 135, 0};
		// Row 0 holds the message and takes the extra height, row 1 holds both buttons at 30
		// pixels, and row 2 holds the checkbox.
		gridBagLayout.rowHeights = new int[]{0, 30, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);

		garudaLogoLabel = new JLabel("");
		garudaLogoLabel.setIcon(new ImageIcon(LaunchRecommendationNotificationDialog.class.getResource("/images/DefIcon.png")));
		GridBagConstraints gbc_garudaLogoLabel = new GridBagConstraints();
		gbc_garudaLogoLabel.anchor = GridBagConstraints.SOUTH;
		gbc_garudaLogoLabel.insets = new Insets(0, 10, 5, 5);
		gbc_garudaLogoLabel.gridx = 0;
		gbc_garudaLogoLabel.gridy = 0;
		getContentPane().add(garudaLogoLabel, gbc_garudaLogoLabel);

		infoLabel = new JTextArea();        
		infoLabel.setEditable(false);
		infoLabel.setLineWrap(true);
		infoLabel.setWrapStyleWord(true);
		infoLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		infoLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		infoLabel.setText("Gadget not installed in your system. You will be redirected to the Garuda Gate where you can download it.");		
		GridBagConstraints gbc_txtrGarudaIsStill = new GridBagConstraints();
		gbc_txtrGarudaIsStill.gridwidth = 2;
		gbc_txtrGarudaIsStill.insets = new Insets(10, 3, 5, 10);
		gbc_txtrGarudaIsStill.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtrGarudaIsStill.gridx = 1;
		gbc_txtrGarudaIsStill.gridy = 0;
		getContentPane().add(infoLabel, gbc_txtrGarudaIsStill);

		openUrlButton = new FlatButton("Close", NandiFileGatewayFramePanel.GARUDA_BLUE, Color.white);
		
		openUrlButton.setText("OK");
		openUrlButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					// The URI constructor throws URISyntaxException on a malformed string.
					// Desktop.browse hands the URI to the platform's default browser and throws
					// IOException if none can be started.
					Desktop.getDesktop().browse(new URI(urlToOpen));
				} catch (IOException e1) {
					// Either failure is only printed, and control falls through so the dialog
					// still closes.
					e1.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				// Runs after a successful open as well as after either caught exception.
				LaunchRecommendationNotificationDialog.this.dispose();
			}
		});
		GridBagConstraints gbc_fltbtnClose = new GridBagConstraints();
		gbc_fltbtnClose.gridwidth = 2;
		gbc_fltbtnClose.fill = GridBagConstraints.BOTH;
		gbc_fltbtnClose.insets = new Insets(0, 20, 5, 20);
		gbc_fltbtnClose.gridx = 0;
		gbc_fltbtnClose.gridy = 1;
		getContentPane().add(openUrlButton, gbc_fltbtnClose);

		chckbxDontShowThis = new JCheckBox("Don't show this again.");
		// Created hidden; GridBagLayout gives invisible components no space, so row 2 stays empty
		// unless this is made visible.
		chckbxDontShowThis.setVisible(false);
		chckbxDontShowThis.addMouseListener(new MouseAdapter() {

		});

		// Cancel closes the dialog without opening anything.
		cancelButton = new FlatButton("Close", new Color(57,156,206), Color.WHITE);
		cancelButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				LaunchRecommendationNotificationDialog.this.dispose();
			}
		});
		cancelButton.setText("Cancel");
		GridBagConstraints gbc_cancelButton = new GridBagConstraints();
		gbc_cancelButton.fill = GridBagConstraints.BOTH;
		gbc_cancelButton.insets = new Insets(0, 0, 5, 15);
		gbc_cancelButton.gridx = 2;
		gbc_cancelButton.gridy = 1;
		getContentPane().add(cancelButton, gbc_cancelButton);

		// Styled like the message text on a white background, so it matches the panel if it is
		// ever shown.
		chckbxDontShowThis.setFont(new Font("Tahoma", Font.BOLD, 11));
		chckbxDontShowThis.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		chckbxDontShowThis.setBackground(Color.white);
		GridBagConstraints gbc_chckbxDontShowThis = new GridBagConstraints();
		gbc_chckbxDontShowThis.gridwidth = 2;
		gbc_chckbxDontShowThis.insets = new Insets(0, 5, 0, 5);
		gbc_chckbxDontShowThis.anchor = GridBagConstraints.WEST;
		gbc_chckbxDontShowThis.gridx = 0;
		gbc_chckbxDontShowThis.gridy = 2;
		getContentPane().add(chckbxDontShowThis, gbc_chckbxDontShowThis);


		this.setSize(300, 139);
		// Must follow setSize so that the centring over the parent uses the final size.
		this.setLocationRelativeTo(parent);
		// Blocks until a button disposes the dialog, because the dialog is modal.
		this.setVisible(true);

	}
}
