package jp.garsaza.garuda.platform.UI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.platform.UI.versioning.VersionReader;

public class RoundedInfoDialog extends JDialog {
	
	
	/**
	 * These colours are read while the components are built; being static and not final, a change
	 * made before construction affects every dialog built after it.
	 */
	public static  Color BORDER_COLOR = new Color(184, 207, 229);
	public static  Color GARUDA_MAIN_COLOR = new Color(57, 156, 206);
	public static  Color PANEL_BGROUND=new Color(255, 255, 255);

	
	/**
	 * Kept as fields because initComponents creates them hidden and later, in the same call, fills
	 * in and shows only those with values.
	 */
	private JLabel coreVersionLabel;
	private JLabel dashboardVersionLabel;
	private JLabel licenceNumberVersion;
	private JLabel releaseDateVersion;
	

	/**
	 * May be null, in which case no detail label is ever shown.
	 */
	private VersionReader.VersioningInfo infoToShow;
	
	
	public RoundedInfoDialog(JFrame parent,VersionReader.VersioningInfo infoToShow) throws IOException{
		// Passing true makes the dialog modal, so input to the parent frame is blocked while it is
		// open.
		super(parent, true);
		this.infoToShow=infoToShow;
		// With no pack call and resizing off, Window.setMinimumSize enlarges the initially empty
		// window to this 350 by 220 size, which it keeps.
		setMinimumSize(new Dimension(350, 220));
		setResizable(false);
		setTitle("About Garuda Core");

		
		// Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever
		// child holds focus; dispose also ends the modal wait.
		getRootPane().registerKeyboardAction(
			    new ActionListener() {
			        public void actionPerformed(ActionEvent e) {
			            RoundedInfoDialog.this.dispose();
			        }
			    }, 
			    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
			    JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		
		// Must run last, because it reads infoToShow and ends by showing the dialog.
		initComponents();
	}
	
	
	private void initComponents(){
		
		JPanel roundedCornerFramePanel = new JPanel();
		// A fresh panel replaces the default content pane so the white background and grid layout
		// cover the whole client area.
		setContentPane(roundedCornerFramePanel);
		getContentPane().setBackground(PANEL_BGROUND);
		GridBagLayout gbl_roundedCornerFramePanel = new GridBagLayout();
		gbl_roundedCornerFramePanel.columnWidths = new int[2];
		gbl_roundedCornerFramePanel.rowHeights = new int[7];
		gbl_roundedCornerFramePanel.rowHeights[4] = 28;
		gbl_roundedCornerFramePanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_roundedCornerFramePanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 1.0, Double.MIN_VALUE };
		roundedCornerFramePanel.setLayout(gbl_roundedCornerFramePanel);
		
		coreVersionLabel = new JLabel("Core Version : ");
		// GridBagLayout skips invisible components, so a field without a value leaves no gap in
		// the list.
		coreVersionLabel.setVisible(false);
		coreVersionLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		coreVersionLabel.setForeground(GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_coreVersionLabel = new GridBagConstraints();
		gbc_coreVersionLabel.insets = new Insets(15, 15, 5, 0);
		gbc_coreVersionLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_coreVersionLabel.gridx = 0;
		gbc_coreVersionLabel.gridy = 0;
		roundedCornerFramePanel.add(coreVersionLabel, gbc_coreVersionLabel);
		
		dashboardVersionLabel = new JLabel("Dashboard Version : ");
		dashboardVersionLabel.setVisible(false);
		dashboardVersionLabel.setForeground(new Color(57, 156, 206));
		dashboardVersionLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_dashboardVersionLabel = new GridBagConstraints();
		gbc_dashboardVersionLabel.anchor = GridBagConstraints.WEST;
		gbc_dashboardVersionLabel.insets = new Insets(0, 15, 5, 0);
		gbc_dashboardVersionLabel.gridx = 0;
		gbc_dashboardVersionLabel.gridy = 1;
		roundedCornerFramePanel.add(dashboardVersionLabel, gbc_dashboardVersionLabel);
		
		licenceNumberVersion = new JLabel("Licence Number : ");
		licenceNumberVersion.setVisible(false);
		licenceNumberVersion.setForeground(new Color(57, 156, 206));
		licenceNumberVersion.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_licenceNumberVersion = new GridBagConstraints();
		gbc_licenceNumberVersion.anchor = GridBagConstraints.WEST;
		gbc_licenceNumberVersion.insets = new Insets(0, 15, 5, 0);
		gbc_licenceNumberVersion.gridx = 0;
		gbc_licenceNumberVersion.gridy = 2;
		roundedCornerFramePanel.add(licenceNumberVersion,gbc_licenceNumberVersion);
		
		releaseDateVersion = new JLabel("Release Date: ");
		releaseDateVersion.setVisible(false);
		releaseDateVersion.setForeground(new Color(57, 156, 206));
		releaseDateVersion.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_releaseDateVersion = new GridBagConstraints();
		gbc_releaseDateVersion.insets = new Insets(0, 15, 5, 0);
		gbc_releaseDateVersion.anchor = GridBagConstraints.WEST;
		gbc_releaseDateVersion.gridx = 0;
		gbc_releaseDateVersion.gridy = 3;
		roundedCornerFramePanel.add(releaseDateVersion, gbc_releaseDateVersion);
		
		JLabel copyrightLabel = new JLabel("Copyright © All Rights Reserved");
		copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
		copyrightLabel.setBorder(new MatteBorder(1, 0, 0, 0, GARUDA_MAIN_COLOR));
		copyrightLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		copyrightLabel.setForeground(GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_copyrightLabel = new GridBagConstraints();
		// The SOUTH anchor keeps the text at the bottom of its stretched row, just above the logo.
		gbc_copyrightLabel.anchor = GridBagConstraints.SOUTH;
		gbc_copyrightLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_copyrightLabel.insets = new Insets(0, 0, 5, 0);
		gbc_copyrightLabel.gridx = 0;
		gbc_copyrightLabel.gridy = 4;
		roundedCornerFramePanel.add(copyrightLabel, gbc_copyrightLabel);
		
		
		JLabel logoLabel = new JLabel("");
		
		// Clicking the logo opens the default browser at a fixed address; I/O and URI syntax
		// failures are printed and the dialog stays open.
		logoLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					Desktop.getDesktop().browse(
							new URI("http://alliance-home.example/"));
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		logoLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Loaded from the classpath root, so the image must be packaged under /Icons.
		logoLabel.setIcon(new ImageIcon(RoundedInfoDialog.class.getResource("/Icons/GarudaLogo.png")));
		GridBagConstraints gbc_logoLabel = new GridBagConstraints();
		gbc_logoLabel.gridx = 0;
		gbc_logoLabel.gridy = 5;
		roundedCornerFramePanel.add(logoLabel, gbc_logoLabel);
		
		// Each field is shown only when it is non-null and non-empty, and its text replaces the
		// placeholder; e.g. a core version of "2.1" gives "Core Version: 2.1", while "" keeps the
		// label hidden.
		if(infoToShow!=null){
			
			if(infoToShow.getCoreVersion()!=null && !infoToShow.getCoreVersion().equals("")){
				coreVersionLabel.setText(new StringBuilder("Core Version: ").append(infoToShow.getCoreVersion()).toString());
				coreVersionLabel.setVisible(true);
			}
			if(infoToShow.getDashboardVersion()!=null && !infoToShow.getDashboardVersion().equals("")){
				dashboardVersionLabel.setText(new StringBuilder("Dashboard Version: ").append(infoToShow.getDashboardVersion()).toString());
				dashboardVersionLabel.setVisible(true);
			}
			if(infoToShow.getLicenceNumber()!=null && !infoToShow.getLicenceNumber().equals("")){
				licenceNumberVersion.setText(new StringBuilder("Licence Number: ").append(infoToShow.getLicenceNumber()).toString());
				licenceNumberVersion.setVisible(true);
			}
			if(infoToShow.getReleaseDate()!=null && !infoToShow.getReleaseDate().equals("")){
				releaseDateVersion.setText(new StringBuilder("Release Date: ").append(infoToShow.getReleaseDate()).toString());
				releaseDateVersion.setVisible(true);
			}
		
		}
		
		// A null argument centres the dialog on the screen rather than over the parent frame.
		setLocationRelativeTo(null);
		// Blocks here until the dialog is disposed, since it is modal.
		setVisible(true);
	}
	
}
