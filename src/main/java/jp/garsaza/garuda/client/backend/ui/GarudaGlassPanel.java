package jp.garsaza.garuda.client.backend.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import jp.garsaza.garuda.platform.commons.Gadget;

/**
 * A frame's glass pane that shades the window and shows the control panel on its east side.
 */
public class GarudaGlassPanel extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Alpha 120 of 255, about 47% opaque.
	 */
	private static final Color SHADE = new Color(0, 0, 0, 120);

	private final GarudaControlPanel controlPanel;

	public GarudaGlassPanel(GarudaControlPanel controlPanel) {
		this.controlPanel = controlPanel;
		setLayout(new BorderLayout());
		// A click on the shade hides the panel; clicks on the control panel stay there.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				hidePanel();
			}
		});
		// Starts hidden. While visible, its mouse listener makes the glass pane take clicks meant
		// for the window beneath.
		setVisible(false);
	}

	public void showPanel(List<Gadget> gadgets) {
		// The list is filled before the pane is shown, and revalidate lays out the new rows.
		controlPanel.showGadgets(gadgets);
		revalidate();
		setVisible(true);
		repaint();
	}

	public void hidePanel() {
		setVisible(false);
	}

	/**
	 * Escape hides the panel.
	 */
	public void setKeyboardListeners() {
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the window has focus. It
		// must be called explicitly.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "hideGarudaPanel");
		getActionMap().put("hideGarudaPanel", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				hidePanel();
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g) {
		// No super call. Only the translucent shade is painted over the frame.
		g.setColor(SHADE);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
