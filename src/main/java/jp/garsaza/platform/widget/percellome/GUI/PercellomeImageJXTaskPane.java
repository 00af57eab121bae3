/*
 * Shows an optional image in a collapsible task pane with a copy icon above it. Clicking the icon
 * puts the image on the system clipboard through the nested ImageTransferable. It then fires a
 * COPY_IMAGE_PROPERTY_NAME property change so listeners can report the copy. With a null image the
 * label stays empty and a click does nothing.
 */
package jp.garsaza.platform.widget.percellome.GUI;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import org.jdesktop.swingx.JXTaskPane;

public class PercellomeImageJXTaskPane extends JXTaskPane implements
		ClipboardOwner {

	/**
	 * Checked by setCollapsed; while false, collapse requests are ignored.
	 */
	private boolean isCollapsible = true;

	private static final String COPY_IMAGE_TOOLTIP = "Copy Image";
	private static final String COPY_TEXT_TOOLTIP = "Copy Text";
	/**
	 * Name listeners match on; the event carries CLIPBOARD_IMAGE_COPIED as its new value.
	 */
	public static final String COPY_IMAGE_PROPERTY_NAME = "jp.garsaza.platform.widget.wolphramalpha.GUI.CopyImage";
	private static final String CLIPBOARD_TEXT_COPIED = "Text data copied to clipboard.";
	private static final String CLIPBOARD_IMAGE_COPIED = "Image copied to clipboard.";

	// GUI stuff
	private JLabel imageLabel;
	private JLabel copyImageLabel;

	/**
	 * May be null; copyImageToClipboardAction checks it at each click instead of the listener
	 * being left out.
	 */
	private ImageIcon image = null;

	private String textualData = "";

	private Clipboard clipboard;

	public PercellomeImageJXTaskPane(String title,ImageIcon image) {
		this.setTitle(title);
		this.image = image;

		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		this.getContentPane().setLayout(new BorderLayout());
		imageLabel = new JLabel();
		imageLabel.setEnabled(true);
		imageLabel.setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);
		this.add(imageLabel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);

		this.getContentPane().setBackground(
				Percellome.WA_FRAME_BACKGROUND_COLOR);
		// copy image label

		copyImageLabel = new JLabel() {

			@Override
			public JToolTip createToolTip() {
				JToolTip toolTip = super.createToolTip();
				toolTip.setBackground(Percellome.WA_BACKGROUND_COLOR_GRADIENT);
				return toolTip;
			}

		};
		copyImageLabel.setIcon(new ImageIcon(Percellome.class
				.getResource("/Images/getImage_blue.png")));
		copyImageLabel.setToolTipText(COPY_IMAGE_TOOLTIP);
		copyImageLabel.setBackground(Percellome.WA_FRAME_BACKGROUND_COLOR);

		// If an image is provided, show it and use the hand cursor.
		if (image != null) {
			imageLabel.setIcon(image);
			copyImageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		buttonPanel.add(copyImageLabel);

		copyImageLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				copyImageToClipboardAction();

			}

		});

		this.add(buttonPanel, BorderLayout.NORTH);

	}

	public void setCollapsible(boolean isCollapsible) {
		this.isCollapsible = isCollapsible;
	}

	@Override
	public void setCollapsed(boolean collapsed) {
		// Lets an outer container fix the pane open or closed by turning off isCollapsible first.
		if (isCollapsible)
			super.setCollapsed(collapsed);
	}

	@Override
	public void lostOwnership(Clipboard arg0, Transferable arg1) {

	}

	/**
	 * Passes null as the clipboard owner, so this pane's lostOwnership is never called for this
	 * content; the property change fires only when an image exists.
	 */
	private void copyImageToClipboardAction() {

		if (image != null) {
			ImageTransferable transferable = new ImageTransferable(image
					.getImage());

			Toolkit.getDefaultToolkit().getSystemClipboard()
					.setContents(transferable, null);

			firePropertyChange(COPY_IMAGE_PROPERTY_NAME, null,
					CLIPBOARD_IMAGE_COPIED);

		}

	}

	/**
	 * Offers the wrapped AWT Image under the single image flavor; asking for any other flavor
	 * raises UnsupportedFlavorException.
	 */
	static class ImageTransferable implements Transferable {
		private Image image;

		public ImageTransferable(Image image) {
			this.image = image;
		}

		@Override
		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException {
			if (isDataFlavorSupported(flavor)) {
				return image;
			}

			throw new UnsupportedFlavorException(flavor);
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			// Compares by reference, so only the shared DataFlavor.imageFlavor instance matches,
			// not a distinct but equal flavor object.
			if (flavor == DataFlavor.imageFlavor) {
				return true;
			}
			return false;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { DataFlavor.imageFlavor };
		}
	}

}
