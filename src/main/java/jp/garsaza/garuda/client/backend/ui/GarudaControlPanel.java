/*
 * Shows, in a single shared Swing panel, the gadgets that can load the current data and lets the
 * user send to some of them. showGadgets refills the list and sets a status line from the list and
 * the backend's state. The Send button fires the selection as an event through the backend given
 * to assignBackend; until one is assigned, Send does nothing.
 */
package jp.garsaza.garuda.client.backend.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.platform.commons.Gadget;

/**
 * The shared panel listing the gadgets that can load the gadget's data; "Send" hands the chosen
 * gadgets to the backend's listeners as the ui.gadgetSelected event (first property: the list).
 */
public class GarudaControlPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final Color PANEL_BGROUND = new Color(255, 255, 255);
	public static final Color GARUDA_BLUE = new Color(57, 156, 206);

	/**
	 * Created lazily by the synchronized getInstance, so every caller shares one panel.
	 */
	private static GarudaControlPanel instance;

	/**
	 * Raw model and list types, hence the unchecked suppressions on the constructor and
	 * showGadgets.
	 */
	private final DefaultListModel gadgetsModel = new DefaultListModel();
	private final JList gadgetsList = new JList(gadgetsModel);
	/**
	 * Starts as a single space rather than empty, as the "no message" text in showGadgets also is.
	 */
	private final JLabel messageLabel = new JLabel(" ");
	private GarudaClientBackend backend;

	@SuppressWarnings("unchecked")
	private GarudaControlPanel() {
		super(new BorderLayout());
		setBackground(PANEL_BGROUND);
		// A 2-pixel line on the left edge only.
		setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, GARUDA_BLUE));
		JLabel title = new JLabel("Send to gadget");
		title.setForeground(GARUDA_BLUE);
		add(title, BorderLayout.NORTH);
		gadgetsList.setCellRenderer(new GadgetsListItemRendered());
		add(new JScrollPane(gadgetsList), BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.setBackground(PANEL_BGROUND);
		south.add(messageLabel, BorderLayout.CENTER);
		JButton send = new JButton("Send");
		send.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Fires nothing with no backend or an empty selection; the list handed on keeps
				// the list's order.
				if (backend != null && !gadgetsList.getSelectedValuesList().isEmpty()) {
					backend.fireDualPropertyChange("jp.garsaza.garuda.client.backend.ui.gadgetSelected",
							gadgetsList.getSelectedValuesList(), null);
				}
			}
		});
		south.add(send, BorderLayout.EAST);
		add(south, BorderLayout.SOUTH);
	}

	public static synchronized GarudaControlPanel getInstance() {
		if (instance == null) {
			instance = new GarudaControlPanel();
		}
		return instance;
	}

	public void assignBackend(GarudaClientBackend backend) {
		this.backend = backend;
	}

	/**
	 * Lists the gadgets; null or none shows why there is nothing to choose.
	 */
	@SuppressWarnings("unchecked")
	public void showGadgets(List<Gadget> gadgets) {
		// Cleared first so entries from an earlier call never mix with the new ones.
		gadgetsModel.clear();
		if (gadgets != null) {
			for (Gadget gadget : gadgets) {
				gadgetsModel.addElement(gadget);
			}
		}
		// Non-empty list: blank message; empty or null with a connected backend: "No compatible
		// gadgets found."; otherwise, including no backend: "Not connected to the Core."
		messageLabel.setText(gadgets != null && !gadgets.isEmpty() ? " "
				: backend != null && backend.isInitialized() ? "No compatible gadgets found." : "Not connected to the Core.");
	}
}
