/*
 * Draws a help image as a glass pane, with a close icon stacked above it, and stays hidden until
 * its frame shows it. The image sits on layer 0 and the close icon on layer 1 of a JLayeredPane. A
 * JLayeredPane has no layout manager, so the preferred size and each label's bounds fix where
 * things are placed. Clicking the close icon casts the parent frame to ControllabilityUI and calls
 * hideGlassPane, so the frame passed in must be a ControllabilityUI.
 */
package jp.garsaza.platform.widget.controllability.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class HelpOverlayPanel extends JPanel {

	private JLabel imageLabel;
	private JLabel closeLabel;
	private ImageIcon helpImage;
	private JLayeredPane layeredImagePanel;
	private Dimension frameDimension = null;
	private ImageIcon currentIcon;

	private JFrame parentFrame;

	public HelpOverlayPanel(JFrame parentFrame, ImageIcon backgroundImage) {
		this.helpImage = backgroundImage;
		this.currentIcon = backgroundImage;
		this.parentFrame = parentFrame;
		initComponents();
	}

	private void initComponents() {
		// The panel is not opaque, so default painting does not fill the translucent grey set
		// next, and the frame's content shows through around the image.
		setOpaque(false);
		setVisible(false);
		setBackground(new Color(0.278f, 0.275f, 0.267f, 0.4f));
		layeredImagePanel = new JLayeredPane();
		layeredImagePanel.setPreferredSize(new Dimension(helpImage.getIconWidth(), helpImage.getIconHeight()));

		imageLabel = new JLabel("");
		imageLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {

			}
		});
		imageLabel.setIcon(helpImage);
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		imageLabel.setBounds(0, 0, helpImage.getIconWidth(), helpImage.getIconHeight());
		layeredImagePanel.add(imageLabel, new Integer(0));

		closeLabel = new JLabel("");
		closeLabel.setIcon(new ImageIcon(HelpOverlayPanel.class.getResource("/Images/HelpOverlayClose.png")));
		// The 24x24 close icon sits 11 pixels from the top and ends 12 pixels in from the right
		// edge: for an 800-wide image, x is 800 - 36 = 764 and the icon ends at 788.
		closeLabel.setBounds(helpImage.getIconWidth() - 36, 11, 24, 24);
		closeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		closeLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				((ControllabilityUI) parentFrame).hideGlassPane();
			}
		});
		layeredImagePanel.add(closeLabel, new Integer(1));

		this.add(layeredImagePanel, BorderLayout.CENTER);
		setVisible(false);
	}

	public void setFrameDimension(Dimension frameDimension) {
		this.frameDimension = frameDimension;
	}

	public Dimension getFrameDimension() {
		return frameDimension;
	}

	/**
	 * Uses currentIcon, which is the constructor's image. setOvelayingImage changes helpImage and
	 * the label but not currentIcon, so the frame size that ControllabilityUI computes stays that
	 * of the first image.
	 */
	public Dimension getImageDimensionForFrame() {

		return new Dimension(currentIcon.getIconWidth(), currentIcon.getIconHeight());
	}

	public void setOvelayingImage(ImageIcon image) {
		this.helpImage = image;
		this.imageLabel.setIcon(image);
	}

}
