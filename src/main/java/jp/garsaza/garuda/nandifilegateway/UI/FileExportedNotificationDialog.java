/*
 * Builds and shows a modal dialog with no title bar that reports the path passed to the
 * constructor. An icon sits on the left, the message on the right, and a single button below
 * disposes the dialog. All setup runs from the constructor through initComponents, which ends by
 * making the dialog visible. Because the dialog is modal, that call blocks, so the constructor
 * returns only after the dialog has been closed.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Modal dialog that tells the user the path the file was exported to.
 *
 */
public class FileExportedNotificationDialog extends JDialog{
	
	private JLabel garudaLogoLabel;
	private JTextArea infoLabel;
	private FlatButton openUrlButton;
	/**
	 * Owner frame, kept so the dialog can be centred over it once its size is fixed.
	 */
	private JFrame parent;
	private String path;

	public FileExportedNotificationDialog(JFrame parent,String path) {
		super(parent);
		this.parent = parent;
		// The path must be set before initComponents runs, since the message text is built from it
		// there.
		this.path=path;
		initComponents();
	}
	
	private void initComponents()
	{
		// No title bar is drawn, so the dialog is closed through the button's click handler.
		this.setUndecorated(true);
		this.setModal(true);
		
		this.getContentPane().setBackground(Color.white);
		((JComponent) this.getContentPane()).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(NandiFileGatewayFramePanel.GARUDA_WHITE),BorderFactory.createLineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE)));
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Three columns: the icon column sizes to its content, the 150-wide message column takes
		// all extra width, and a 135-wide column lets the message span two cells.
		gridBagLayout.columnWidths = new int[]{0, 150, 135, 0};
		// The 101-high top row holds the icon and the message and absorbs extra height; the
		// 30-high second row holds the button.
		gridBagLayout.rowHeights = new int[]{101, 30, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		garudaLogoLabel = new JLabel("");
		garudaLogoLabel.setIcon(new ImageIcon(FileExportedNotificationDialog.class.getResource("/images/DefIcon.png")));
		GridBagConstraints gbc_garudaLogoLabel = new GridBagConstraints();
		gbc_garudaLogoLabel.fill = GridBagConstraints.VERTICAL;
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
		infoLabel.setText("Your file was successfuly exported at: "+this.path);
		GridBagConstraints gbc_txtrGarudaIsStill = new GridBagConstraints();
		// Spans columns 1 and 2, so the wrapped message gets at least 150 + 135 = 285 pixels of
		// width.
		gbc_txtrGarudaIsStill.gridwidth = 2;
		gbc_txtrGarudaIsStill.insets = new Insets(10, 3, 5, 10);
		gbc_txtrGarudaIsStill.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtrGarudaIsStill.gridx = 1;
		gbc_txtrGarudaIsStill.gridy = 0;
		getContentPane().add(infoLabel, gbc_txtrGarudaIsStill);
		
		// These arguments give blue text on white, swapped on hover; the constructor's text is
		// replaced on the next line.
		openUrlButton = new FlatButton("Close", NandiFileGatewayFramePanel.GARUDA_BLUE, Color.WHITE);
		openUrlButton.setText("    OK    ");
		// Disposing ends the modal block in setVisible, which lets the constructor return.
		openUrlButton.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				dispose();
			}
		});
		GridBagConstraints gbc_fltbtnClose = new GridBagConstraints();
		// Spans all three columns and fills only vertically, so the button stays centred at its
		// preferred width with 20 pixels of inset on each side.
		gbc_fltbtnClose.gridwidth = 3;
		gbc_fltbtnClose.fill = GridBagConstraints.VERTICAL;
		gbc_fltbtnClose.insets = new Insets(0, 20, 8, 20);
		gbc_fltbtnClose.gridx = 0;
		gbc_fltbtnClose.gridy = 1;
		getContentPane().add(openUrlButton, gbc_fltbtnClose);
		
		// The size is set before centring, since setLocationRelativeTo uses the current size;
		// visibility comes last so the dialog opens already laid out and placed.
		setSize(314, 124);
		setLocationRelativeTo(parent);
		setVisible(true);
	}
}
