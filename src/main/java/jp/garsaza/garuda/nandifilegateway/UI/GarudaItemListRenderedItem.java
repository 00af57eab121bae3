/*
 * Renders each GarudaItem of a list as an icon framed by four halo images, with the item name
 * below it. One panel is reused for every row. getListCellRendererComponent reads a static
 * spotlight flag, then calls setHaloAllGadgetSelection when the spotlight is off or
 * setSpotlightHalo when it is on. Those methods reset every halo image, the icon and the name
 * colours. In spotlight mode, items outside the selection show a darkened copy made by
 * getDarkenedIcon.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Class that renders List of Gadgets to be displayed in the list
 * 
 * 
 */
public class GarudaItemListRenderedItem extends JPanel implements
		ListCellRenderer {

	private JLabel nameLabel;
	/**
	 * Inner 3x3 grid: the top and bottom halo strips span all three columns, and the left and
	 * right strips flank the icon in the middle row.
	 */
	private JPanel iconAndHaloPanel;
	private JLabel iconLabel;
	private JLabel haloTopLabel;
	private JLabel haloLeftLabel;
	private JLabel haloRightLabel;
	private JLabel haloBottomLabel;

	public GarudaItemListRenderedItem() {
		initComponents();
	}

	private void initComponents() {
		setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// One 105-pixel column that takes all extra width, a 57-high row for the icon and halos,
		// and a 21-high row for the name.
		gridBagLayout.columnWidths = new int[] { 105, 0 };
		gridBagLayout.rowHeights = new int[] { 57, 21, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		iconAndHaloPanel = new JPanel();
		iconAndHaloPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.fill = GridBagConstraints.VERTICAL;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		add(iconAndHaloPanel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// All sizes are zero, so each cell takes its preferred size, which comes from the halo
		// images set at render time.
		gbl_panel.columnWidths = new int[] { 0, 0, 0, 0 };
		gbl_panel.rowHeights = new int[] { 0, 0, 0, 0 };
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		iconAndHaloPanel.setLayout(gbl_panel);

		haloTopLabel = new JLabel("");
		GridBagConstraints gbc_haloTopLabel = new GridBagConstraints();
		gbc_haloTopLabel.gridwidth = 3;
		gbc_haloTopLabel.fill = GridBagConstraints.BOTH;
		gbc_haloTopLabel.gridx = 0;
		gbc_haloTopLabel.gridy = 0;
		iconAndHaloPanel.add(haloTopLabel, gbc_haloTopLabel);

		haloLeftLabel = new JLabel("");
		GridBagConstraints gbc_haloLeftLabel = new GridBagConstraints();
		gbc_haloLeftLabel.fill = GridBagConstraints.VERTICAL;
		gbc_haloLeftLabel.gridx = 0;
		gbc_haloLeftLabel.gridy = 1;
		iconAndHaloPanel.add(haloLeftLabel, gbc_haloLeftLabel);

		iconLabel = new JLabel("");
		// Opaque, so its white or spotlight-gray background shows around the icon.
		iconLabel.setOpaque(true);
		GridBagConstraints gbc_iconLabel = new GridBagConstraints();
		gbc_iconLabel.fill = GridBagConstraints.BOTH;
		gbc_iconLabel.gridx = 1;
		gbc_iconLabel.gridy = 1;
		iconAndHaloPanel.add(iconLabel, gbc_iconLabel);

		haloRightLabel = new JLabel("");
		GridBagConstraints gbc_haloRightLabel = new GridBagConstraints();
		gbc_haloRightLabel.gridx = 2;
		gbc_haloRightLabel.gridy = 1;
		iconAndHaloPanel.add(haloRightLabel, gbc_haloRightLabel);

		haloBottomLabel = new JLabel("");
		GridBagConstraints gbc_haloBottomLabel = new GridBagConstraints();
		gbc_haloBottomLabel.gridwidth = 3;
		gbc_haloBottomLabel.gridx = 0;
		gbc_haloBottomLabel.gridy = 2;
		iconAndHaloPanel.add(haloBottomLabel, gbc_haloBottomLabel);
		nameLabel = new JLabel("Name");
		nameLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		nameLabel.setOpaque(true);

		nameLabel.setFont(new Font("Arial", Font.BOLD, 12));
		nameLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		GridBagConstraints gbc_nameLabel = new GridBagConstraints();
		gbc_nameLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_nameLabel.insets = new Insets(3, 4, 0, 4);
		gbc_nameLabel.gridx = 0;
		gbc_nameLabel.gridy = 1;
		add(nameLabel, gbc_nameLabel);
	}
	/**
	 * The value must be a GarudaItem or the casts throw. The static spotlight flag picks the
	 * branch; the item's own inSelection flag is read only when the spotlight is on.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		//GARUDA:Halo code when the spotlight is off
		if (NandiFileGateway.isSpotlightOn() == false) {
			setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
			iconAndHaloPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
			// Spotlight off: every item shows its full icon, with a blue halo if it is selected in
			// the list and a plain frame otherwise.
			if (isSelected ) {
				setHaloAllGadgetSelection(true, ((GarudaItem) value).getIcon());

			} else {
				setHaloAllGadgetSelection(false, ((GarudaItem) value).getIcon());
			}
		//GARUDA:Halo code when the spotlight is on
		} else {
			// Spotlight on: both panels turn gray, and the item's inSelection flag decides between
			// the halo and darkening.
			setBackground(NandiFileGatewayFramePanel.SPOTLIGHT_GRAY);
			iconAndHaloPanel.setBackground(NandiFileGatewayFramePanel.SPOTLIGHT_GRAY);
			setSpotlightHalo(((GarudaItem) value).isInSelection(), isSelected, ((GarudaItem) value).getIcon());
		}
		// Set on every call because the same label is shared across rows.
		nameLabel.setText(((GarudaItem) value).getName());
		return this;
	}

	/**
	 * Returns a new icon made by copying the pixels into an ARGB buffer and rescaling them twice;
	 * the source icon is left as it is.
	 */
	private ImageIcon getDarkenedIcon(ImageIcon sourceImage) {

		// Get the image
		Image image = sourceImage.getImage();
		// Copy into an ARGB buffered image
		BufferedImage bimage = new BufferedImage(image.getWidth(null),
				image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bimage.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		// Create a rescale filter op that makes the image 30% darker
		float[] scales = { 0.7f, 0.7f, 0.7f, 1f };
		// The offsets default to zero, so each band is only multiplied.
		float[] offsets = new float[4];
		RescaleOp op = new RescaleOp(scales, offsets, null);
		bimage = op.filter(bimage, null);
		// Second pass also lowers the alpha a little
		scales[3] = 0.9f;
		op = new RescaleOp(scales, offsets, null);
		bimage = op.filter(bimage, null);
		return new ImageIcon(bimage);

	}

	/**
	 * haloOn is the item's inSelection flag and isSelected is the list selection. The branch picks
	 * either the plain halo with the full icon on white, or no halo with a darkened icon on gray.
	 */
	private void setSpotlightHalo(boolean haloOn, boolean isSelected, ImageIcon image) {
		if (haloOn == true) {
			// Each render loads new ImageIcon objects from the classpath for all four sides.
			haloTopLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/HaloUp.png")));
			haloLeftLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/HaloLeft.png")));
			haloRightLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/HaloRight.png")));
			haloBottomLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/HaloBottom.png")));
			iconLabel.setIcon(image);
			iconLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		} else {
			haloTopLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloUp.png")));
			haloLeftLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloLeft.png")));
			haloRightLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloRight.png")));
			haloBottomLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloBottom.png")));
			iconLabel.setIcon(getDarkenedIcon(image));
			iconLabel.setBackground(NandiFileGatewayFramePanel.SPOTLIGHT_GRAY);
		}
		// Runs after the branch so list selection wins for the halo images only: a selected item
		// outside the spotlight shows a blue frame around a darkened icon.
		if (isSelected) {
			haloTopLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloUp.png")));
			haloLeftLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloLeft.png")));
			haloRightLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloRight.png")));
			haloBottomLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloBottom.png")));
		}

		// Set for every item in spotlight mode, replacing the white and blue that
		// setHaloAllGadgetSelection leaves on the shared label.
		nameLabel.setBackground(NandiFileGatewayFramePanel.SPOTLIGHT_GRAY);
		nameLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE_SHADOW);

	}

	/**
	 * Used when the spotlight is off. haloOn is the list selection, and only the halo images
	 * differ between the branches; the icon is shown undimmed on white.
	 */
	private void setHaloAllGadgetSelection(boolean haloOn, ImageIcon image) {
		if (haloOn == true) {
			haloTopLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloUp.png")));
			haloLeftLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloLeft.png")));
			haloRightLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloRight.png")));
			haloBottomLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/BlueHaloBottom.png")));
			iconLabel.setIcon(image);
			iconLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		} else {
			haloTopLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloUp.png")));
			haloLeftLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloLeft.png")));
			haloRightLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloRight.png")));
			haloBottomLabel.setIcon(new ImageIcon(
					GarudaItemListRenderedItem.class.getResource("/images/halos/NoHaloBottom.png")));
			iconLabel.setIcon(image);
			iconLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		}
		// Restores the name colours that spotlight mode replaces on the shared label.
		nameLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		nameLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);

	}

}
