package jp.garsaza.utils.ui.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.garsaza.ui.UIDecorator;
import jp.garsaza.utils.cd.PluginEnv;

import org.jdesktop.swingx.JXFrame;

/**
 * Frame class which has North,West,Center,East and South parts.
 * 
 * @param <E> The type of component, this JFrame can hold. Note that this type
 *            must be JPanel's subclass.
 */
public class BasicFrame<E extends JPanel> extends JXFrame {

	/**
	 * Margins for the four strut sides. This stays null until a constructor supplies them or a
	 * strut gets a non-zero size. An Insets passed to a constructor is kept and later changed in
	 * place.
	 */
	private Insets insets;

	private E jContentPane = null;
	private E panelNorth = null;
	private E panelWest = null;
	private E panelEast = null;
	private E panelSouth = null;
	private E panelCenter = null;

	/**
	 * Default Constructor.
	 */
	public BasicFrame() throws HeadlessException {
		super();
		initialize();
	}

	/**
	 * Constructor which receives Center Panel.
	 * 
	 * @param centerPanel
	 */
	public BasicFrame(E centerPanel) throws HeadlessException {
		super();
		this.panelCenter = centerPanel;
		// Fields must be set before initialize(), which builds the content pane from them.
		initialize();
	}

	/**
	 * Constructor which receives Center Panel and Insets.
	 * 
	 * @param centerPanel
	 * @param insets
	 */
	public BasicFrame(E centerPanel, Insets insets) throws HeadlessException {
		super();
		this.panelCenter = centerPanel;
		this.insets = insets;
		// Set before initialize() so the struts are sized from these margins.
		initialize();
	}

	/**
	 * Constructor which receives values of top, left, bottom and right margin.
	 * 
	 * @param centerPanel
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 */
	public BasicFrame(E centerPanel, int top, int left, int bottom, int right)
			throws HeadlessException {
		super();
		this.panelCenter = centerPanel;
		this.insets = new Insets(top, left, bottom, right);
		initialize();
	}

	/**
	 * Constructor which receives panels which will be set in each location.
	 * 
	 * @param northPanel
	 * @param westPanel
	 * @param centerPanel
	 * @param eastPanel
	 * @param southPanel
	 */
	public BasicFrame(E northPanel, E westPanel, E centerPanel, E eastPanel,
			E southPanel) throws HeadlessException {
		super();
		this.panelNorth = northPanel;
		this.panelWest = westPanel;
		this.panelCenter = centerPanel;
		this.panelEast = eastPanel;
		this.panelSouth = southPanel;
		initialize();
	}

	/**
	 * Constructor which receive Title and Center Panel.
	 * 
	 * @param title
	 * @param centerPanel
	 */
	public BasicFrame(String title, E centerPanel) throws HeadlessException {
		super(title);
		this.panelCenter = centerPanel;
		initialize();
	}

	/**
	 * This method initializes the frame.
	 * 
	 */
	private void initialize() {
		setSize(300, 200);
		setContentPane(getJContentPane());
		// The decorator is applied when the window opens, not at construction.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent ev) {
				Window w = ev.getWindow();
				if (w instanceof JXFrame) {
					UIDecorator.getInstance().decorate((JXFrame) w);
				}
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private E getJContentPane() {
		if (jContentPane == null) {

			// Unchecked cast: the object is a TransparencyPanel whatever E is.
			jContentPane = (E) new TransparencyPanel();
			jContentPane.setLayout(new BorderLayout());
			// Each side getter creates a strut panel where none was supplied, so all five panel
			// fields are non-null once this returns.
			jContentPane.add(getNorth(), BorderLayout.NORTH);
			jContentPane.add(getWest(), BorderLayout.WEST);
			jContentPane.add(getEast(), BorderLayout.EAST);
			jContentPane.add(getSouth(), BorderLayout.SOUTH);
			jContentPane.add(getCenter(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private boolean isRepaintRequired = PluginEnv.isWindows()
			|| PluginEnv.isLinux();

	private boolean repaintCalled = false;

	@Override
	public void paint(Graphics g) {

		super.paint(g);

		// Calls alternate: a paint queues one extra repaint and sets the flag, and the paint it
		// causes clears the flag. Each paint round therefore adds at most one follow-up repaint.
		// Without the flag every paint would queue another, without end.
		if (isRepaintRequired && !repaintCalled) {
			super.repaint();
			repaintCalled = true;
		} else {
			repaintCalled = false;
		}
	}

	/**
	 * Return north panel.
	 * 
	 * @return
	 */
	public E getNorth() {
		// A supplied north panel is kept as is; only a created strut gets its minimum and preferred
		// height from insets.top, or 0 without insets.
		if (panelNorth == null) {
			updateNorthPanelByStrut(insets == null ? 0 : insets.top, false);
		}
		return panelNorth;
	}

	/**
	 * Set the height of the north strut panel, creating it when missing or
	 * forced.
	 * 
	 * @param inset
	 * @param force
	 */
	protected void updateNorthPanelByStrut(int inset, boolean force) {
		if (panelNorth == null || force) {
			panelNorth = (E) new TransparencyPanel(new BorderLayout());
		}
		JPanel pnl = (JPanel) panelNorth;
		// BorderLayout uses only the preferred height of a north or south component and stretches
		// its width, so width 0 does not shrink it.
		pnl.setMinimumSize(new Dimension(0, inset));
		pnl.setPreferredSize(new Dimension(0, inset));
		pnl.setMaximumSize(new Dimension(0, Short.MAX_VALUE));

		pnl.invalidate();
		pnl.validate();
		pnl.repaint(pnl.getVisibleRect());
		// Insets are created only for a non-zero margin. For example, null insets and inset 10
		// give Insets(10, 0, 0, 0). An existing Insets object is updated in place.
		if (insets == null) {
			if (inset != 0) {
				insets = new Insets(inset, 0, 0, 0);
			}
		} else {
			insets.top = inset;
		}
	}

	/**
	 * Set new panel to north part of this frame.
	 * 
	 * @param panel
	 */
	protected void updateNorthPanel(E panel) {
		// Null is rejected before anything changes. JFrame forwards remove and add to the content
		// pane.
		if (panel == null) {
			throw new NullPointerException("North panel can not be null.");
		}
		remove(panelNorth);
		add(panel, BorderLayout.NORTH);
		panel.invalidate();
		panel.validate();
		panel.repaint(panel.getVisibleRect());
		panelNorth = panel;
	}

	/**
	 * Get west panel.
	 * 
	 * @return
	 */
	public E getWest() {
		// As with north, a supplied west panel is kept as is; only a created strut gets its
		// minimum and preferred width from insets.left.
		if (panelWest == null) {
			updateWestPanelByStrut(insets == null ? 0 : insets.left, false);
		}
		return panelWest;
	}

	/**
	 * Set the width of the west strut panel, creating it when missing or
	 * forced.
	 * 
	 * @param inset
	 * @param force
	 */
	protected void updateWestPanelByStrut(int inset, boolean force) {
		if (panelWest == null || force) {
			panelWest = (E) new TransparencyPanel(new BorderLayout());
		}
		JPanel pnl = (JPanel) panelWest;
		// BorderLayout uses only the preferred width of an east or west component and stretches
		// its height.
		pnl.setMinimumSize(new Dimension(inset, 0));
		pnl.setPreferredSize(new Dimension(inset, 0));
		pnl.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
		pnl.invalidate();
		pnl.validate();
		pnl.repaint(pnl.getVisibleRect());
		if (insets == null) {
			if (inset != 0) {
				insets = new Insets(0, inset, 0, 0);
			}
		} else {
			insets.left = inset;
		}
	}

	/**
	 * Set new panel to west part of this frame.
	 * 
	 * @param panel
	 */
	protected void updateWestPanel(E panel) {
		if (panel == null) {
			throw new NullPointerException("West panel can not be null.");
		}
		remove(panelWest);
		add(panel, BorderLayout.WEST);
		panel.invalidate();
		panel.validate();
		panel.repaint(panel.getVisibleRect());
		panelWest = panel;
	}

	/**
	 * Get east panel.
	 * 
	 * @return
	 */
	public E getEast() {
		if (panelEast == null) {
			updateEastPanelByStrut(insets == null ? 0 : insets.right, false);
		}
		return panelEast;
	}

	/**
	 * Set the width of the east strut panel, creating it when missing or
	 * forced.
	 * 
	 * @param inset
	 * @param force
	 */
	protected void updateEastPanelByStrut(int inset, boolean force) {
		if (panelEast == null || force) {
			panelEast = (E) new TransparencyPanel(new BorderLayout());
		}
		JPanel pnl = (JPanel) panelEast;
		pnl.setMinimumSize(new Dimension(inset, 0));
		pnl.setPreferredSize(new Dimension(inset, 0));
		pnl.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
		pnl.invalidate();
		pnl.validate();
		pnl.repaint(pnl.getVisibleRect());
		if (insets == null) {
			if (inset != 0) {
				insets = new Insets(0, 0, 0, inset);
			}
		} else {
			insets.right = inset;
		}
	}

	/**
	 * Set new panel to east part of this frame.
	 * 
	 * @param panel
	 */
	protected void updateEastPanel(E panel) {
		if (panel == null) {
			throw new NullPointerException("East panel can not be null.");
		}
		remove(panelEast);
		add(panel, BorderLayout.EAST);
		panel.invalidate();
		panel.validate();
		panel.repaint(panel.getVisibleRect());
		panelEast = panel;
	}

	/**
	 * Get south panel.
	 * 
	 * @return
	 */
	public E getSouth() {
		if (panelSouth == null) {
			updateSouthPanelByStrut(insets == null ? 0 : insets.bottom, false);
		}
		return panelSouth;
	}

	/**
	 * Set the height of the south strut panel, creating it when missing or
	 * forced.
	 * 
	 * @param inset
	 * @param force
	 */
	protected void updateSouthPanelByStrut(int inset, boolean force) {
		if (panelSouth == null || force) {
			panelSouth = (E) new TransparencyPanel(new BorderLayout());
		}
		JPanel pnl = (JPanel) panelSouth;
		pnl.setMinimumSize(new Dimension(0, inset));
		pnl.setPreferredSize(new Dimension(0, inset));
		pnl.setMaximumSize(new Dimension(0, Short.MAX_VALUE));
		pnl.invalidate();
		pnl.validate();
		pnl.repaint(pnl.getVisibleRect());
		if (insets == null) {
			if (inset != 0) {
				insets = new Insets(0, 0, inset, 0);
			}
		} else {
			insets.bottom = inset;
		}
	}

	/**
	 * Set new panel to south part of this frame.
	 * 
	 * @param panel
	 */
	protected void updateSouthPanel(E panel) {
		if (panel == null) {
			throw new NullPointerException("South panel can not be null.");
		}
		remove(panelSouth);
		add(panel, BorderLayout.SOUTH);
		panel.invalidate();
		panel.validate();
		panel.repaint(panel.getVisibleRect());
		panelSouth = panel;
	}

	/**
	 * get center panel.
	 * 
	 * @return
	 */
	private E getCenter() {
		if (panelCenter == null) {
			panelCenter = (E) new TransparencyPanel(new BorderLayout());
			// A supplied center panel keeps its own layout; only a created one gets BorderLayout.
			panelCenter.setLayout(new BorderLayout());
		}
		return panelCenter;
	}

	/**
	 * Set new panel to center part of this frame.
	 * 
	 * @param panel
	 */
	protected void updateCenterPanel(E panel) {
		if (panel == null) {
			throw new NullPointerException("Center panel can not be null.");
		}
		remove(panelCenter);
		add(panel, BorderLayout.CENTER);
		panel.invalidate();
		panel.validate();
		panel.repaint(panel.getVisibleRect());
		panelCenter = panel;
	}

	/**
	 * Repaint north part of this frame.
	 */
	protected void repaintNorthPanel() {
		// The constructors always run initialize(), which sets every panel field, so these repaint
		// helpers do not meet a null panel.
		panelNorth.repaint(panelNorth.getVisibleRect());
	}

	/**
	 * Repaint west part of this frame.
	 */
	protected void repaintWestPanel() {
		panelWest.repaint(panelWest.getVisibleRect());
	}

	/**
	 * Repaint east part of this frame.
	 */
	protected void repaintEastPanel() {
		panelEast.repaint(panelEast.getVisibleRect());
	}

	/**
	 * Repaint south part of this frame.
	 */
	protected void repaintSouthPanel() {
		panelSouth.repaint(panelSouth.getVisibleRect());
	}

	/**
	 * Repaint center part of this frame.
	 */
	protected void repaintCenterPanel() {
		panelCenter.repaint(panelCenter.getVisibleRect());
	}

	/**
	 * Ignore event queue and repaint north panel immediately.
	 */
	protected void paintImmediatelyNorthPanel() {
		panelNorth.paintImmediately(panelNorth.getVisibleRect());
	}

	/**
	 * Ignore event queue and repaint west panel immediately.
	 */
	protected void paintImmediatelyWestPanel() {
		panelWest.paintImmediately(panelWest.getVisibleRect());
	}

	/**
	 * Ignore event queue and repaint east panel immediately.
	 */
	protected void paintImmediatelyEastPanel() {
		panelEast.paintImmediately(panelEast.getVisibleRect());
	}

	/**
	 * Ignore event queue and repaint south panel immediately.
	 */
	protected void paintImmediatelySouthPanel() {
		panelSouth.paintImmediately(panelSouth.getVisibleRect());
	}

	/**
	 * Ignore event queue and repaint center panel immediately.
	 */
	protected void paintImmediatelyCenterPanel() {
		panelCenter.paintImmediately(panelCenter.getVisibleRect());
	}

	/**
	 * Determine if north panel is initialized.
	 * 
	 * @return
	 */
	protected boolean isInitializedNorthPanel() {
		// Every constructor fills all five sides, so this is true once construction has returned.
		if (panelNorth != null) {
			return true;
		}
		return false;
	}

	/**
	 * Determine west panel is initialized.
	 * 
	 * @return
	 */
	protected boolean isInitializedWestPanel() {
		if (panelWest != null) {
			return true;
		}
		return false;
	}

	/**
	 * Determine if east panel is initialized.
	 * 
	 * @return
	 */
	protected boolean isInitializedCenterEast() {
		if (panelEast != null) {
			return true;
		}
		return false;
	}

	/**
	 * Determine if south panel is initialized.
	 * 
	 * @return
	 */
	protected boolean isInitializedSouthPanel() {
		if (panelSouth != null) {
			return true;
		}
		return false;
	}

	/**
	 * Determine if center panel is initialized.
	 * 
	 * @return
	 */
	protected boolean isInitializedCenterPanel() {
		if (panelCenter != null) {
			return true;
		}
		return false;
	}

	// **********************************
	// Component Wrapper Methods
	// **********************************

	/**
	 * Add component to north part of this frame without specifying constraints
	 * object.
	 * 
	 * @param component
	 */
	public final void addNorthComponent(E component) {
		// Adds into whatever panel the field holds now, so after updateNorthPanel components go to
		// the new panel.
		addComponentToDock(panelNorth, component);
	}

	public final void addNorthComponent(JComponent component, int index) {
		addComponentToDock(panelNorth, component, index);
	}

	/**
	 * Add component to north part of this frame.
	 * 
	 * @param component
	 * @param constraints
	 */
	public final void addNorthComponent(JComponent component, Object constraints) {
		addComponentToDock(panelNorth, component, constraints);
	}

	public final void addNorthComponent(JComponent component,
			Object constraints, int index) {
		addComponentToDock(panelNorth, component, constraints, index);
	}

	/**
	 * Add component to west part of this frame without specifying constraints
	 * object.
	 * 
	 * @param component
	 */
	public final void addWestComponent(JComponent component) {
		addComponentToDock(panelWest, component);
	}

	public final void addWestComponent(JComponent component, int index) {
		addComponentToDock(panelWest, component, index);
	}

	/**
	 * Add component to west part of this frame.
	 * 
	 * @param component
	 * @param constraints
	 */
	public final void addWestComponent(JComponent component, Object constraints) {
		addComponentToDock(panelWest, component, constraints);
	}

	public final void addWestComponent(JComponent component,
			Object constraints, int index) {
		addComponentToDock(panelWest, component, constraints, index);
	}

	/**
	 * Add component to east part of this frame without specifying constraints
	 * object.
	 * 
	 * @param component
	 */
	public final void addEastComponent(JComponent component) {
		addComponentToDock(panelEast, component);
	}

	public final void addEastComponent(JComponent component, int index) {
		addComponentToDock(panelEast, component, index);
	}

	/**
	 * Add component to east part of this frame.
	 * 
	 * @param component
	 * @param constraints
	 */
	public final void addEastComponent(JComponent component, Object constraints) {
		addComponentToDock(panelEast, component, constraints);
	}

	public final void addEastComponent(JComponent component,
			Object constraints, int index) {
		addComponentToDock(panelEast, component, constraints, index);
	}

	/**
	 * Add component to south part of this frame without specifying constraints
	 * object.
	 * 
	 * @param component
	 */
	public final void addSouthComponent(JComponent component) {
		addComponentToDock(panelSouth, component);
	}

	public final void addSouthComponent(JComponent component, int index) {
		addComponentToDock(panelSouth, component, index);
	}

	/**
	 * Add component to south part of this frame.
	 * 
	 * @param component
	 * @param constraints
	 */
	public final void addSouthComponent(JComponent component,
			Object constraints) {
		addComponentToDock(panelSouth, component, constraints);
	}

	public final void addSouthComponent(JComponent component,
			Object constraints, int index) {
		addComponentToDock(panelSouth, component, constraints, index);
	}

	/**
	 * Add component to center part of this frame without specifying constraints
	 * object.
	 * 
	 * @param component
	 */
	public final void addCenterComponent(JComponent component) {
		addComponentToDock(panelCenter, component);
	}

	public final void addCenterComponent(JComponent component, int index) {
		addComponentToDock(panelCenter, component, index);
	}

	/**
	 * Add component to center part of this frame.
	 * 
	 * @param component
	 * @param constraints
	 */
	public final void addCenterComponent(JComponent component,
			Object constraints) {
		addComponentToDock(panelCenter, component, constraints);
	}

	public final void addCenterComponent(JComponent component,
			Object constraints, int index) {
		addComponentToDock(panelCenter, component, constraints, index);
	}

	/*
	 * Add component to dock(north, west, center, east, south).
	 * 
	 * @param dock
	 * @param component
	 */
	private final void addComponentToDock(JComponent dock,
			JComponent component) {
		// validate lays out the dock at once; repaint only queues a paint.
		dock.add(component);
		dock.invalidate();
		dock.validate();
		dock.repaint();
	}

	private final void addComponentToDock(JComponent dock,
			JComponent component, int index) {
		dock.add(component, index);
		dock.invalidate();
		dock.validate();
		dock.repaint();
	}

	/*
	 * Add component to dock(north, west, center, east, south).
	 * 
	 * @param dock
	 * @param component
	 * @param constraints
	 */
	public final void addComponentToDock(JComponent dock,
			JComponent component, Object constraints) {
		dock.add(component, constraints);
		dock.invalidate();
		dock.validate();
		dock.repaint();
	}

	private final void addComponentToDock(JComponent dock,
			JComponent component, Object constraints, int index) {
		dock.add(component, constraints, index);
		dock.invalidate();
		dock.validate();
		dock.repaint();
	}

	// ************************
	// Background painting
	// ************************

	public void setOpaque(boolean isOpaque) {
		// Opacity goes to the content pane and the five docks, not to the window itself.
		getJContentPane().setOpaque(isOpaque);
		setUpperOpaque(isOpaque);
	}

	public void setUpperOpaque(boolean isOpaque) {
		setNorthPanelOpaque(isOpaque);
		setWestPanelOpaque(isOpaque);
		setCenterPanelOpaque(isOpaque);
		setEastPanelOpaque(isOpaque);
		setSouthPanelOpaque(isOpaque);
	}

	public void setNorthPanelOpaque(boolean isOpaque) {
		// A side not yet created is skipped rather than failing.
		if (panelNorth == null) {
			return;
		}
		panelNorth.setOpaque(isOpaque);
	}

	public void setWestPanelOpaque(boolean isOpaque) {
		if (panelWest == null) {
			return;
		}
		panelWest.setOpaque(isOpaque);
	}

	public void setCenterPanelOpaque(boolean isOpaque) {
		if (panelCenter == null) {
			return;
		}
		panelCenter.setOpaque(isOpaque);
	}

	public void setEastPanelOpaque(boolean isOpaque) {
		if (panelEast == null) {
			return;
		}
		panelEast.setOpaque(isOpaque);
	}

	public void setSouthPanelOpaque(boolean isOpaque) {
		if (panelSouth == null) {
			return;
		}
		panelSouth.setOpaque(isOpaque);
	}

}
