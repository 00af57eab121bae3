/*
 * Swing glass panel drawn over a gadget's window in one of two modes: a list of compatible gadgets
 * with one button each, or a full-size help image. showPanel rebuilds the buttons from the list it
 * is given and keeps that list for redisplay. showHelpPanel hides the list and switches
 * paintComponent to the image. Clicking a button hides the panel and asks the backend to send the
 * pending file to that gadget, and a click on the shade outside the list also hides it.
 */
package jp.garsaza.garuda.backend.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.exception.NoFileToSendException;

/**
 * Glass pane over a gadget's window: lists the compatible gadgets and sends the pending file to
 * the one clicked, or shows the help mask image. Hidden until asked; a click outside the list
 * hides it.
 */
public class GarudaGlassPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Black at alpha 150 of 255, a partly see-through shade over the window beneath.
	 */
	private static final Color SHADE = new Color(0, 0, 0, 150);

	private final GarudaBackend backend;

	private Image helpMask;

	private final JPanel listPanel = new JPanel(new BorderLayout());

	private final JPanel gadgetsPanel = new JPanel(new GridLayout(0, 1, 0, 4));

	private List<CompatibleGadgetDetails> gadgets;

	private boolean helpShown;

	public GarudaGlassPanel(GarudaBackend backend, InputStream helpMaskImage) {
		super(new GridBagLayout());
		this.backend = backend;
		// A null stream, or one that ImageIO cannot read, leaves helpMask null, and paintComponent
		// then draws the shade even in help mode.
		if (helpMaskImage != null) {
			try {
				helpMask = ImageIO.read(helpMaskImage);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setOpaque(false);
		JLabel title = new JLabel("Send to gadget");
		title.setBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0));
		listPanel.add(title, BorderLayout.NORTH);
		listPanel.add(new JScrollPane(gadgetsPanel), BorderLayout.CENTER);
		listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(listPanel);
		// Clicks on the list stay there; a click on the shade hides the panel.
		listPanel.addMouseListener(new MouseAdapter() {
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				hidePanel();
			}
		});
		setVisible(false);
	}

	/**
	 * Shows the gadgets; null or an empty list shows why there are none.
	 */
	public void showPanel(List<CompatibleGadgetDetails> gadgets) {
		this.gadgets = gadgets;
		// Clearing helpShown makes paintComponent draw the shade again instead of the help image.
		helpShown = false;
		gadgetsPanel.removeAll();
		if (gadgets == null || gadgets.isEmpty()) {
			// With an empty list, the label reads "No compatible gadgets found." when the
			// backend's connection is live and "Not connected to the Core." otherwise.
			gadgetsPanel.add(new JLabel(backend.isConnectionLive() ? "No compatible gadgets found."
					: "Not connected to the Core."));
		} else {
			for (final CompatibleGadgetDetails gadget : gadgets) {
				String iconPath = gadget.getIconPath();
				// An icon is used only when iconPath names an existing regular file; otherwise the
				// button shows only the name.
				JButton button = new JButton(gadget.getName(),
						iconPath != null && new File(iconPath).isFile() ? new ImageIcon(iconPath) : null);
				button.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						send(gadget);
					}
				});
				gadgetsPanel.add(button);
			}
		}
		// Undoes showHelpPanel, which hid the list. revalidate lays out the new buttons before the
		// panel appears.
		listPanel.setVisible(true);
		revalidate();
		setVisible(true);
		repaint();
	}

	/**
	 * Shows the gadgets last shown.
	 */
	public void showPanel() {
		showPanel(gadgets);
	}

	public void hidePanel() {
		setVisible(false);
	}

	public void showHelpPanel() {
		helpShown = true;
		listPanel.setVisible(false);
		setVisible(true);
		repaint();
	}

	private void send(CompatibleGadgetDetails gadget) {
		// Hidden before sending, so the panel is gone even if the send throws. Both caught
		// exceptions are only printed.
		hidePanel();
		try {
			backend.sendDataToGadgetAsFile(gadget);
		} catch (NoFileToSendException | IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (helpShown && helpMask != null) {
			g.drawImage(helpMask, 0, 0, getWidth(), getHeight(), this);
		} else {
			g.setColor(SHADE);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
