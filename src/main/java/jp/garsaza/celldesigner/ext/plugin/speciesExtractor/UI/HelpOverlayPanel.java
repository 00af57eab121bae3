/*
 * Builds a hidden, semi-transparent overlay that shows a help image with a small close icon on
 * top. Both sit in a JLayeredPane sized to the image, the image on layer 0 and the close icon on
 * layer 1 so it paints above. Clicking the close icon calls hideGlassPane on the parent frame;
 * showing the overlay is left to callers.
 */
package jp.garsaza.celldesigner.ext.plugin.speciesExtractor.UI;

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

/**
 * Displays a semi-transparent overlay screen with a help image and a close
 * button
 */
public class HelpOverlayPanel extends JPanel {

    private JLabel imageLabel;
    private JLabel closeLabel;

    private ImageIcon helpImage;

    private JLayeredPane layeredImagePanel;

    private Dimension frameDimension = null;

    private ImageIcon currentIcon;

    private JFrame parentFrame;

    public HelpOverlayPanel(JFrame parentFrame, ImageIcon backgroundImage) {
        super();

        this.helpImage = backgroundImage;
        this.currentIcon = backgroundImage;

        this.parentFrame = parentFrame;

        this.initComponents();
    }

    private void initComponents() {
        this.setOpaque(false);
        this.setVisible(false);

        // set background to semi-transparent
        this.setBackground(new Color(.278f, .275f, .267f, .4f));

        this.layeredImagePanel = new JLayeredPane();
        // The layered pane takes the image's size, so the close icon's coordinates below are
        // relative to the image.
        this.layeredImagePanel.setPreferredSize(new Dimension(helpImage
                .getIconWidth(), helpImage.getIconHeight()));

        this.imageLabel = new JLabel("");
        // Even an empty listener makes the label the target of mouse events over the image, so
        // clicks there do not reach components beneath the overlay.
        this.imageLabel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent event) {
            }

        });
        this.imageLabel.setIcon(helpImage);
        this.imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.imageLabel.setBounds(0, 0, helpImage.getIconWidth(), helpImage
                .getIconHeight());

        this.layeredImagePanel.add(this.imageLabel, new Integer(0));

        this.closeLabel = new JLabel("");
        this.closeLabel.setIcon(new ImageIcon(HelpOverlayPanel.class
                .getResource("/images/HelpOverlayClose.png")));
        // Places the 24 px icon 36 px in from the image's right edge and 11 px down: on a 600 px
        // image it spans x 564 to 588, leaving a 12 px margin.
        this.closeLabel.setBounds(helpImage.getIconWidth() - 36, 11, 24, 24);
        this.closeLabel.setCursor(Cursor
                .getPredefinedCursor(Cursor.HAND_CURSOR));

        this.closeLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                ((SpeciesExtractorUI) HelpOverlayPanel.this.parentFrame)
                        .hideGlassPane();
            }
        });

        this.layeredImagePanel.add(this.closeLabel, new Integer(1));

        this.add(this.layeredImagePanel, BorderLayout.CENTER);

        this.setVisible(false);
    }

    /**
     * @param frameDimension
     */
    public void setFrameDimension(Dimension frameDimension) {
        this.frameDimension = frameDimension;
    }

    public Dimension getFrameDimension() {
        return this.frameDimension;
    }

    public Dimension getImageDimensionForFrame() {
        // currentIcon is set only in the constructor, so this reports the first image's size even
        // after setOvelayingImage.
        return new Dimension(this.currentIcon.getIconWidth(), this.currentIcon
                .getIconHeight());
    }

    public void setOvelayingImage(ImageIcon image) {

        this.helpImage = image;

        this.imageLabel.setIcon(this.helpImage);
    }

}
