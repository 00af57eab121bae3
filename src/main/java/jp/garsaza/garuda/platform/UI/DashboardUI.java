/*
 * Connects a Core client to a set of Swing lists. Core requests arrive through propertyChange and
 * platform events through accept and fire. Each path changes shared state (the gadget pool, the
 * widget list and the four list models), mostly through invokeLater on the event thread. The
 * constructor only builds and wires the window. start() must be called afterwards: it activates
 * the dashboard with the Core and asks for the gadget list. The GADGET_DETAILS_RESPONSE to that
 * request fills the category and gadget lists through setGadgets. The selected category filters
 * which widgets appear, and the buttons act on the selected gadget.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.platform.UI.versioning.VersionReader;
import jp.garsaza.garuda.platform.commons.ConfigViewElement;
import jp.garsaza.garuda.platform.commons.GadgetDetails;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendMessageToDashboardRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SetGadgetStatusRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.UpdateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeleteGadgetFromCoreRequest;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventListener;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;
import jp.garsaza.garuda.platform.gadget.ExtendedCoreClientAPI;
import jp.garsaza.garuda.platform.gadget.handler.CoreMessageNotifier;
import jp.garsaza.platform.builtin.widget.Widget;

/**
 * The dashboard gadget's main window: the installed gadgets by category (launch, delete, open
 * folder), the Core's log, running status and update notices, and the About dialog.
 */
public class DashboardUI extends JFrame implements PlatformEventListener, PropertyChangeListener {

	/**
	 * GarudaButton and RoundedCornerFramePanel read these two colours too, so any change to them
	 * shows up in those components as well.
	 */
	public static Color GARUDA_MAIN_COLOR = new Color(57, 156, 206);
	public static Color PANEL_BGROUND = new Color(255, 255, 255);

	/**
	 * Always the first category entry. Selecting it shows every widget.
	 */
	private static final String ALL_CATEGORIES = "All";

	private final CoreClientAPI core;
	private final ExtendedCoreClientAPI api;
	/**
	 * Replaced as a whole each time setGadgets runs. Name, icon-path and launch lookups by UUID go
	 * through whichever pool is current at that moment.
	 */
	private GadgetsPool pool = new GadgetsPool();
	/**
	 * The current pool's widgets. showCategory filters this list, and setGadgetStatus flips
	 * running flags on these same objects.
	 */
	private List<Widget> widgets = new ArrayList<>();
	private final GadgetHomeFolderLauncher folderLauncher = new GadgetHomeFolderLauncher();

	/**
	 * Package-private. In this class logModel and updateModel are only ever appended to, never
	 * cleared.
	 */
	final DefaultListModel<String> categoryModel = new DefaultListModel<>();
	final DefaultListModel<Widget> gadgetModel = new DefaultListModel<>();
	final DefaultListModel<LogItem> logModel = new DefaultListModel<>();
	final DefaultListModel<GetwayGadgetDetailElement> updateModel = new DefaultListModel<>();
	final JList<String> categoryList = new JList<>(categoryModel);
	final JList<Widget> gadgetList = new JList<>(gadgetModel);
	final GarudaButton launchButton = button("Launch");
	final GarudaButton deleteButton = button("Delete");
	final GarudaButton folderButton = button("Open folder");
	final GarudaButton aboutButton = button("About");

	/** Started by the Core from its installation folder; the Core's port is garuda.core.port. */
	public static void main(String[] args) throws Exception {
		// The last argument exits the JVM whenever CoreClientAPI invokes it. connect runs before
		// the window is built, because start sends requests straight away.
		CoreClientAPI core = new CoreClientAPI(Core.DASHBOARD_UUID, "Dashboard", new DashboardListener(), () -> System.exit(0));
		core.connect();
		new DashboardUI(core).start();
	}

	/** Builds the window around the dashboard's connection; it listens for the Core's messages. */
	public DashboardUI(CoreClientAPI core) {
		super("Dashboard");
		this.core = core;
		this.api = new ExtendedCoreClientAPI(core);
		// Clearing categoryModel in setGadgets empties the selection and fires this listener with
		// no selected value. That is why showCategory accepts a null category.
		categoryList.setCellRenderer(new CategoryListItemRenderer());
		categoryList.addListSelectionListener(e -> showCategory());
		// The superclass sets the label text from the widget's toString. On top of that, each cell
		// gets the widget's own icon and a background chosen by the widget for the selection
		// state.
		gadgetList.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				Widget widget = (Widget) value;
				// The icon is rescaled to 32x32 on every repaint of every cell.
				setIcon(new ImageIcon(widget.getIcon().getScaledInstance(32, 32, Image.SCALE_SMOOTH)));
				setBackground(widget.getBackground(list, isSelected));
				setForeground(GARUDA_MAIN_COLOR);
				return this;
			}
		});
		JList<LogItem> logList = new JList<>(logModel);
		logList.setCellRenderer(new LoggerListItemRenderer());
		JList<GetwayGadgetDetailElement> updateList = new JList<>(updateModel);
		updateList.setCellRenderer(new GatewayGadgetListElementRenderer());

		// All four actions work on the current selection, and each one does nothing when no gadget
		// is selected.
		launchButton.addActionListener(e -> launchSelected());
		deleteButton.addActionListener(e -> deleteSelected());
		folderButton.addActionListener(e -> openSelectedFolder());
		aboutButton.addActionListener(e -> showAbout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setBackground(PANEL_BGROUND);
		buttons.add(launchButton);
		buttons.add(deleteButton);
		buttons.add(folderButton);
		buttons.add(aboutButton);

		JPanel gadgets = new JPanel(new BorderLayout());
		gadgets.add(new JScrollPane(categoryList), BorderLayout.WEST);
		gadgets.add(new JScrollPane(gadgetList), BorderLayout.CENTER);
		gadgets.add(buttons, BorderLayout.SOUTH);
		JSplitPane feeds = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(logList), new JScrollPane(updateList));
		// The log receives 70% of any extra width and the update notices 30%.
		feeds.setResizeWeight(0.7);
		JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, gadgets, feeds);
		// Any extra height is split evenly between the gadget area and the two feeds.
		main.setResizeWeight(0.5);
		getContentPane().setBackground(PANEL_BGROUND);
		getContentPane().add(main);
		// pack applies this 900x650 preferred size.
		setPreferredSize(new Dimension(900, 650));
		pack();
		// These two registrations are the window's inputs: platform events go to accept and fire,
		// and the Core's messages go to propertyChange.
		PlatformEventManager.getInstance().addListener(this);
		CoreMessageNotifier.addListener(this);
	}

	/** Activates the dashboard with the Core, asks for the installed gadgets and shows the window. */
	public void start() throws Exception {
		// createBody must be called before the fields are filled. The request names this dashboard
		// as its source.
		ActivateGadgetRequest request = new ActivateGadgetRequest(true);
		request.body = request.createBody();
		request.body.sourceGadgetID = core.getGadgetID();
		request.body.sourceGadgetName = core.getGadgetName();
		core.send(request);
		// The request returns before any answer arrives. The window therefore first appears with
		// empty lists, which fill once fire receives the details.
		refreshGadgets();
		showDashboard();
	}

	/**
	 * Static so that the field initialisers can call it before the constructor body runs.
	 */
	private static GarudaButton button(String text) {
		GarudaButton button = new GarudaButton();
		button.setText(text);
		button.setForeground(GARUDA_MAIN_COLOR);
		return button;
	}

	/** Asks the Core for the installed gadgets; the answer arrives as GADGET_DETAILS_RESPONSE. */
	public void refreshGadgets() {
		// Failures are only printed, and the lists keep whatever they showed before.
		try {
			api.getGadgetsDetails();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The Core's requests to the dashboard, named by their header id. */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// The new value is the message object. Only ShowDashboardRequest is recognised by property
		// name, and that check comes after the three type checks.
		Object message = event.getNewValue();
		if (message instanceof SendMessageToDashboardRequest) {
			SendMessageToDashboardRequest.SendMessageToDashboardRequestBody body = ((SendMessageToDashboardRequest) message).body;
			// May run on the delivering thread; addLog moves the list update onto the event
			// thread.
			addLog(body.originUUID, body.targetUUID, body.message, body.timeStamp);
		} else if (message instanceof SetGadgetStatusRequest) {
			setGadgetStatus(((SetGadgetStatusRequest) message).body.gadgetUUID, ((SetGadgetStatusRequest) message).body.gadgetStatus);
		} else if (message instanceof UpdateGadgetRequest) {
			updateGadget(((UpdateGadgetRequest) message).body.updateGadgetUUID, ((UpdateGadgetRequest) message).body.updateStatus);
		} else if ("ShowDashboardRequest".equals(event.getPropertyName())) {
			showDashboard();
		} else if (message instanceof SendNotificationToGadgetRequest) {
			notified(((SendNotificationToGadgetRequest) message).body.type, ((SendNotificationToGadgetRequest) message).body.message);
		}
	}

	/** Bring to front, terminate, or a refresh after an install. */
	private void notified(String type, String message) {
		// The type is compared with each code's string form. A message ending in
		// DashboardRefreshRequest counts only when the type matches neither bring-to-front nor
		// terminate.
		if (NotificationCode.BRING_TO_FRONT.getReturnCodeAsString().equals(type)) {
			showDashboard();
		} else if (NotificationCode.TERMINATE.getReturnCodeAsString().equals(type)) {
			core.close();
		} else if (message != null && message.endsWith("DashboardRefreshRequest")) {
			refreshGadgets();
		}
	}

	@Override
	public boolean accept(PlatformEventType type) {
		// Only these two event types reach fire.
		return type == PlatformEventType.GADGET_DETAILS_RESPONSE || type == PlatformEventType.GADGET_DELETED_RESPONSE;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fire(PlatformEvent event) {
		if (event.getType() == PlatformEventType.GADGET_DETAILS_RESPONSE) {
			// This cast is unchecked. setGadgets rebuilds Swing models, so it runs on the event
			// thread.
			SwingUtilities.invokeLater(() -> setGadgets((Map<String, GadgetDetails>) event.getCarriedObject()));
		} else {
			// The only other accepted type is GADGET_DELETED_RESPONSE. It triggers a fresh details
			// request, so a deleted gadget disappears on the next GADGET_DETAILS_RESPONSE.
			refreshGadgets();
		}
	}

	/** Shows the installed gadgets with their running flags, and their categories. */
	void setGadgets(Map<String, GadgetDetails> details) {
		pool = new GadgetsPool(details);
		widgets = pool.getWidgetList();
		// The selection is saved before clearing so it can be restored. For example, if "Tools"
		// was selected and some widget still has it, "Tools" stays selected; otherwise the
		// selection falls back to All.
		String selected = categoryList.getSelectedValue();
		// A TreeSet sorts the categories and drops any shared by several widgets. The list
		// therefore reads All, then the remaining names in alphabetical order.
		TreeSet<String> categories = new TreeSet<>();
		for (Widget widget : widgets) {
			categories.addAll(widget.getCategories());
		}
		categoryModel.clear();
		categoryModel.addElement(ALL_CATEGORIES);
		for (String category : categories) {
			categoryModel.addElement(category);
		}
		// If nothing was selected, selected is null, contains returns false, and All is chosen.
		categoryList.setSelectedValue(categoryModel.contains(selected) ? selected : ALL_CATEGORIES, true);
		showCategory();
	}

	/**
	 * A null selection shows every widget, just as All does. Otherwise a widget is shown when one
	 * of its categories exactly equals the selected name.
	 */
	private void showCategory() {
		String category = categoryList.getSelectedValue();
		gadgetModel.clear();
		for (Widget widget : widgets) {
			if (category == null || ALL_CATEGORIES.equals(category) || widget.getCategories().contains(category)) {
				gadgetModel.addElement(widget);
			}
		}
	}

	void launchSelected() {
		Widget widget = gadgetList.getSelectedValue();
		if (widget != null) {
			try {
				// The pool starts the gadget through the extended API using the widget's id. Any
				// failure is only printed.
				pool.launch(widget.getId(), api);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Deletes the selected gadget once the user confirms; the Core refuses running ones. */
	void deleteSelected() {
		Widget widget = gadgetList.getSelectedValue();
		// Because of the short-circuit, the dialog opens only when a gadget is selected. Any
		// answer other than OK_SELECTED leaves the gadget installed.
		if (widget != null && new GarudaConfirmDialog(this, "Delete " + widget.getName() + "?").getSelection() == GarudaConfirmDialog.OK_SELECTED) {
			DeleteGadgetFromCoreRequest request = new DeleteGadgetFromCoreRequest(true);
			request.body = request.createBody();
			request.body.sourceGadgetID = core.getGadgetID();
			request.body.sourceGadgetName = core.getGadgetName();
			// Nothing is removed from the models here. The list changes only after fire receives
			// GADGET_DELETED_RESPONSE and asks for the gadgets again.
			request.body.gadgetUUIDToDelete = widget.getId();
			try {
				core.send(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void openSelectedFolder() {
		Widget widget = gadgetList.getSelectedValue();
		if (widget != null) {
			// The launcher keeps this UUID between the two calls, so it must be set before
			// openGadgetFolder is called.
			folderLauncher.setSelectedgadgetUUID(widget.getId());
			folderLauncher.openGadgetFolder();
		}
	}

	void showAbout() {
		try {
			// If VersionReader fails to read the version text, the error is only printed and no
			// dialog appears.
			new RoundedInfoDialog(this, VersionReader.getVersionInfo());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A log line of the Core: origin and target are gadget UUIDs or a plain name such as "Core". */
	public void addLog(String originUUID, String targetUUID, String message, String timeStamp) {
		// Names and icons are resolved when the task runs on the event thread, against the pool
		// and widgets current at that time. An unknown UUID keeps the raw string as its name and
		// gets the default icon.
		SwingUtilities.invokeLater(() -> logModel.addElement(new LogItem(nameOf(originUUID), nameOf(targetUUID), timeStamp,
				iconOf(originUUID), iconOf(targetUUID), message)));
	}

	/** Marks a gadget running ("Running") or not. */
	public void setGadgetStatus(String gadgetUUID, String status) {
		SwingUtilities.invokeLater(() -> {
			// Matching ignores case, and every widget with that id is updated. Any status other
			// than "Running", in any case, marks the widget as not running.
			for (Widget widget : widgets) {
				if (widget.getId().equalsIgnoreCase(gadgetUUID)) {
					widget.setRunningStatus("Running".equalsIgnoreCase(status));
				}
			}
			// A repaint is enough, because the model holds these same widget objects and no
			// element needs replacing.
			gadgetList.repaint();
		});
	}

	/** Lists an update notice; an installed update reloads the gadgets. */
	public void updateGadget(String gadgetUUID, String updateStatus) {
		// The lookup runs on the calling thread, against the pool as it is before the queued task
		// runs.
		ConfigViewElement element = pool.getConfigViewElement(gadgetUUID);
		// The path is relative to the working directory. File.length returns 0 for a missing file,
		// so the size string is then "0".
		String size = String.valueOf(new File("to_install", gadgetUUID + ".zip").length());
		SwingUtilities.invokeLater(() -> updateModel.addElement(new GetwayGadgetDetailElement(gadgetUUID, nameOf(gadgetUUID), "",
				System.getProperty("os.name"), size, new Date(), updateStatus, element == null ? null : element.getIconPath())));
		// Only "UpdateOk", in any case, reloads the gadgets. Any other status is just listed.
		if ("UpdateOk".equalsIgnoreCase(updateStatus)) {
			refreshGadgets();
		}
	}

	/** Brings the window up and to the front. */
	public void showDashboard() {
		SwingUtilities.invokeLater(() -> {
			setVisible(true);
			// Resetting the state to NORMAL restores a minimised window before toFront brings it
			// forward.
			setExtendedState(Frame.NORMAL);
			toFront();
		});
	}

	private String nameOf(String uuid) {
		// A null uuid skips the lookup, and null itself is returned as the name.
		ConfigViewElement element = uuid == null ? null : pool.getConfigViewElement(uuid);
		return element == null ? uuid : element.getName();
	}

	private ImageIcon iconOf(String uuid) {
		for (Widget widget : widgets) {
			// A null uuid never matches, so it falls through to the default icon.
			if (widget.getId().equalsIgnoreCase(uuid)) {
				return new ImageIcon(widget.getIcon().getScaledInstance(32, 32, Image.SCALE_SMOOTH));
			}
		}
		// The default icon is loaded from the classpath and rescaled again on every call.
		return new ImageIcon(new ImageIcon(DashboardUI.class.getResource("/Icons/DefIcon.png")).getImage().getScaledInstance(32, 32, Image.SCALE_SMOOTH));
	}
}
