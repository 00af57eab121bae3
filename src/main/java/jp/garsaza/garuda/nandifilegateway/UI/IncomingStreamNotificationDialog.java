/*
 * Shows a modal, borderless dialog that names the sending gadget and offers a combo box of file
 * extensions, then builds a temporary file path from the choice. The constructor fills the
 * exclusion set, lays out the components and calls setVisible(true). Because the dialog is modal,
 * the constructor returns only after OK or Cancel disposes it. The caller then reads
 * getFileToSaveIn, which holds the chosen path after OK and null after Cancel. Only a File object
 * is built here; no file is created on disk.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

import jp.garsaza.garuda.nandifilegateway.UI.comboBox.FlatComboBox;

/**
 * 
 * Asks the user which file extension a stream received from a gadget should be saved with
 *
 */
public class IncomingStreamNotificationDialog extends JDialog {

	private JTextArea infoLabel;
	private FlatButton openUrlButton;
	private JFrame parent;
	private JLabel garudaLogoLabel;
	private FlatButton cancelButton;
	private String sourceName;
	private FlatComboBox flatComboBox;
	/**
	 * Set only by the OK handler, so it stays null when the dialog is closed with Cancel.
	 */
	private File fileToSaveIn;

	/**
	 * Create the dialog.
	 */
	public IncomingStreamNotificationDialog(JFrame parent , String sourceName, List<String> extensions) {
		super(parent);
		this.parent = parent ;
		this.sourceName = sourceName;
		// The exclusion set must exist before initComponents runs, because the combo box loop
		// there consults it.
		exclusionList = new HashSet<String>();
		exclusionList.add("xls");
		exclusionList.add("xlsx");
		initComponents(extensions);
	}

	private void initComponents(List<String> extensions){
		setUndecorated(true);
		setModal(true);
		getContentPane().setBackground(Color.white);
		((JComponent)getContentPane()).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(NandiFileGatewayFramePanel.GARUDA_WHITE), BorderFactory.createLineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE)));

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 150, 135, 0};
		gridBagLayout.rowHeights = new int[]{0, 29, 30, 0};
		// Column 1 takes all extra width and row 0 takes all extra height, since theirs are the
		// only weights of 1.0.
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);

		garudaLogoLabel = new JLabel("");
		garudaLogoLabel.setIcon(new ImageIcon(IncomingStreamNotificationDialog.class.getResource("/images/DefIcon.png")));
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
		infoLabel.setText("You just receiced a stream from gadget "+sourceName+". Please select the file extension to be saved as." );		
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
				String pathSeparator = System.getProperty("file.separator");
				// The name joins the source name, the current milliseconds and the selected
				// extension. For example, source "Viewer" with "csv" chosen gives "Viewer"
				// followed by the millis and ".csv", placed in java.io.tmpdir. The timestamp keeps
				// repeated streams from one gadget apart unless two arrive in the same
				// millisecond.
				String fileName = IncomingStreamNotificationDialog.this.sourceName+System.currentTimeMillis()+"."+flatComboBox.getSelectedItem();
				// Slashes of either direction become underscores, so a source name cannot add
				// directory levels; "a/b" becomes "a_b".
				fileName = fileName.replace('/', '_').replace('\\', '_');
				fileToSaveIn = new File(System.getProperty("java.io.tmpdir")+pathSeparator+fileName);
				IncomingStreamNotificationDialog.this.dispose();
			}
		});

		flatComboBox = new FlatComboBox();
		flatComboBox.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE));
		// Extensions keep their input order with "xls" and "xlsx" dropped; a duplicate in the list
		// is added twice.
		for(String extension : extensions){
			if(!exclusionList.contains(extension))
				flatComboBox.addItem(extension);
		}
		// If the list is empty or holds only excluded entries, "txt" is offered, so the OK handler
		// always finds a selected item.
		if(flatComboBox.getItemCount() == 0)
			flatComboBox.addItem("txt");
		// Selecting index 0 makes the first allowed extension the default.
		flatComboBox.setSelectedIndex(0);
		GridBagConstraints gbc_flatComboBox = new GridBagConstraints();
		// The combo box spans all three columns of row 1.
		gbc_flatComboBox.gridwidth = 3;
		gbc_flatComboBox.insets = new Insets(0, 20, 5, 20);
		gbc_flatComboBox.fill = GridBagConstraints.BOTH;
		gbc_flatComboBox.gridx = 0;
		gbc_flatComboBox.gridy = 1;
		getContentPane().add(flatComboBox, gbc_flatComboBox);
		
		GridBagConstraints gbc_fltbtnClose = new GridBagConstraints();
		gbc_fltbtnClose.gridwidth = 2;
		gbc_fltbtnClose.fill = GridBagConstraints.BOTH;
		gbc_fltbtnClose.insets = new Insets(0, 20, 8, 20);
		gbc_fltbtnClose.gridx = 0;
		gbc_fltbtnClose.gridy = 2;
		// OK sits under the logo and text columns, while Cancel takes column 2 of the same row.
		getContentPane().add(openUrlButton, gbc_fltbtnClose);


		cancelButton = new FlatButton("Close", new Color(57,156,206), Color.WHITE);
		cancelButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Closes without setting fileToSaveIn, so the caller sees null.
				IncomingStreamNotificationDialog.this.dispose();
			}
		});
		cancelButton.setText("Cancel");
		GridBagConstraints gbc_cancelButton = new GridBagConstraints();
		gbc_cancelButton.fill = GridBagConstraints.BOTH;
		gbc_cancelButton.insets = new Insets(0, 0, 8, 15);
		gbc_cancelButton.gridx = 2;
		gbc_cancelButton.gridy = 2;
		getContentPane().add(cancelButton, gbc_cancelButton);

		this.setSize(300, 170);
		// Must follow setSize so that the centring over the parent uses the final size.
		this.setLocationRelativeTo(parent);
		// Blocks here until one of the buttons disposes the dialog, because the dialog is modal.
		this.setVisible(true);

	}
	
	/**
	 * Meaningful only after the constructor has returned; null means the user pressed Cancel.
	 */
	public File getFileToSaveIn(){
		return fileToSaveIn;
	}
	/**
	 * Extensions never offered in the combo box. They are matched by exact string, so "XLS" is not
	 * excluded.
	 */
	private Set<String> exclusionList;
}
