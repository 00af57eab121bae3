/*
 * Draws each list value, which must be a GetwayGadgetDetailElement, on one reusable panel: an icon
 * on the left spanning four rows, name, version and OS stacked beside it, and size, download date
 * and status on the bottom row. The layout is built once in the constructor.
 * getListCellRendererComponent only overwrites the icon and texts for the current value and
 * returns the same panel, so every cell is painted by this one component. When the icon path is
 * null, the file does not exist, or reading the file fails, the bundled default image is shown
 * instead.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Renderer for Gadget List Element
 * 
 *
 */
public class GatewayGadgetListElementRenderer extends JPanel implements ListCellRenderer {

	private JLabel iconLabel;
	private JLabel nameLabel;
	private JLabel versionLabel;
	private JLabel oSLabel;
	private JLabel sizeLabel;
	private JLabel downloadedLabel;
	private JLabel statusLabel;
	
	public GatewayGadgetListElementRenderer()
	{
		initComponents();
	}
	
	private void initComponents()
	{
		// A 2-pixel bottom line separates consecutive entries.
		setBorder(new MatteBorder(0, 0, 2, 0, DashboardUI.GARUDA_MAIN_COLOR));
				
		setBackground(DashboardUI.PANEL_BGROUND);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 1 has a minimum width of 62. Column 2 is the only column with weight, so it
		// absorbs any extra width.
		gridBagLayout.columnWidths = new int[]{0, 62, 0, 0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 18, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
	
		
		iconLabel = new JLabel("");
		iconLabel.setBorder(new LineBorder(DashboardUI.GARUDA_MAIN_COLOR, 1, true));
		
		// The default icon is a classpath resource, and it is loaded again at every fallback
		// below.
		iconLabel.setIcon(new ImageIcon(GatewayGadgetListElementRenderer.class.getResource("/Icons/DefIcon.png")));
		GridBagConstraints gbc_iconLabel = new GridBagConstraints();
		// Spanning four rows keeps the icon beside all the text rows.
		gbc_iconLabel.gridheight = 4;
		gbc_iconLabel.insets = new Insets(5, 5, 0, 5);
		gbc_iconLabel.gridx = 0;
		gbc_iconLabel.gridy = 0;
		add(iconLabel, gbc_iconLabel);

		nameLabel = new JLabel("Name");
		nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		nameLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		GridBagConstraints gbc_nameLabel = new GridBagConstraints();
		gbc_nameLabel.anchor = GridBagConstraints.WEST;
		gbc_nameLabel.insets = new Insets(0, 5, 5, 5);
		gbc_nameLabel.gridx = 1;
		gbc_nameLabel.gridy = 0;
		add(nameLabel, gbc_nameLabel);
		
		
		versionLabel = new JLabel("Version");
		versionLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
		versionLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_versionLabel = new GridBagConstraints();
		gbc_versionLabel.gridwidth = 2;
		gbc_versionLabel.anchor = GridBagConstraints.WEST;
		gbc_versionLabel.insets = new Insets(0, 5, 5, 5);
		gbc_versionLabel.gridx = 1;
		gbc_versionLabel.gridy = 1;
		add(versionLabel, gbc_versionLabel);
		
		oSLabel = new JLabel("OS");
		oSLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_oSLabel = new GridBagConstraints();
		gbc_oSLabel.gridwidth = 2;
		gbc_oSLabel.anchor = GridBagConstraints.WEST;
		gbc_oSLabel.insets = new Insets(0, 5, 5, 5);
		gbc_oSLabel.gridx = 1;
		gbc_oSLabel.gridy = 2;
		add(oSLabel, gbc_oSLabel);
		
		sizeLabel = new JLabel("Size");
		sizeLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_lblSize = new GridBagConstraints();
		gbc_lblSize.anchor = GridBagConstraints.WEST;
		gbc_lblSize.insets = new Insets(0, 5, 0, 5);
		gbc_lblSize.gridx = 1;
		gbc_lblSize.gridy = 3;
		add(sizeLabel, gbc_lblSize);
	
		
		
		downloadedLabel = new JLabel("Downloaded");
		downloadedLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_lblDownloaded = new GridBagConstraints();
		gbc_lblDownloaded.insets = new Insets(0, 0, 0, 5);
		gbc_lblDownloaded.gridx = 2;
		gbc_lblDownloaded.gridy = 3;
		add(downloadedLabel, gbc_lblDownloaded);

		
		statusLabel = new JLabel("Status");
		statusLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_lblStatus = new GridBagConstraints();
		gbc_lblStatus.insets = new Insets(0, 0, 0, 5);
		gbc_lblStatus.gridx = 3;
		gbc_lblStatus.gridy = 3;
		add(statusLabel, gbc_lblStatus);
		
		
	}
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		// Any other value type throws ClassCastException here.
		GetwayGadgetDetailElement element=(GetwayGadgetDetailElement)value;
		
		// new File(null) throws NullPointerException, so a null icon path ends up in the catch
		// below and gets the default icon.
		try{
			File iconFile=new File(element.getIcon());
			if(iconFile!=null && iconFile.exists())
			{
				 try {
					// The image is read from disk on every render call.
					iconLabel.setIcon(new ImageIcon(ImageIO.read(iconFile)));
				} catch (IOException e) {
					
					// Fallback for a file that exists but cannot be read.
					iconLabel.setIcon(new ImageIcon(GatewayGadgetListElementRenderer.class.getResource("/Icons/DefIcon.png")));
				}
				
			}
			else
				iconLabel.setIcon(new ImageIcon(GatewayGadgetListElementRenderer.class.getResource("/Icons/DefIcon.png")));
		}catch(NullPointerException exc)
		{
			iconLabel.setIcon(new ImageIcon(GatewayGadgetListElementRenderer.class.getResource("/Icons/DefIcon.png")));
		}
		
		nameLabel.setText(element.getGadgetName());
		versionLabel.setText("Version: "+element.getGadgetVersion());
		oSLabel.setText(element.getOsName());
		// The size string holds a byte count and must parse as a number. Dividing by 1048576
		// (2^20) gives mebibytes with two decimals in the default locale, for example "5242880"
		// becomes "5.00 MB".
		sizeLabel.setText(String.format( "%.2f", (Double.parseDouble(element.getSize())/Double.parseDouble("1048576")))+" MB");
		// Requires a non-null date, which is shown in Date.toString form.
		downloadedLabel.setText(element.getDownloaded().toString());
		statusLabel.setText(element.getStatus());
		
		// The same panel is returned for every row, carrying this row's values.
		return this;
	}
	
}
