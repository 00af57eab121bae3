package jp.garsaza.platform.widget.percellome.GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

import org.jdesktop.swingx.JXBusyLabel;

/**
 * Glass pane that veils the window and shows a spinning busy indicator while it is visible.
 */
public class InfiniteProgressPanel extends JPanel {

	private final JXBusyLabel busyLabel = new JXBusyLabel(new Dimension(48, 48));

	public InfiniteProgressPanel() {
		super(new GridBagLayout());
		// Not opaque, so the translucent fill in paintComponent lets the window show through.
		setOpaque(false);
		add(busyLabel);
		// Takes the mouse clicks meant for the window beneath while it is shown.
		addMouseListener(new MouseAdapter() {
		});
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// The label spins only while the panel is shown, so a hidden panel does no animation.
		busyLabel.setBusy(visible);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// An alpha of 160 out of 255 covers the window with white at about 63% opacity.
		g.setColor(new Color(255, 255, 255, 160));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
