/*
 * Lays out five region panels in a BorderLayout: north, west, east and south are either panels
 * given to a constructor or empty struts whose thickness comes from the insets field, and the
 * center is either a given panel or a new empty BorderLayout panel. Each constructor stores its
 * arguments first and then calls initialize, whose private getters build the defaults for any
 * region still null. The insets field and the four edge panels stay in step: each update*ByStrut
 * call resizes or replaces an edge panel and writes its size back into insets. Children go into
 * the region panels through the add*Component methods, and setOpaque also changes the opacity of
 * every region panel.
 */
package jp.garsaza.utils.ui.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * E is the type of all five region panels; constructors and strut methods that build a panel
 * themselves cast a new TransparencyPanel to E.
 */
public class BasicPanel<E extends JPanel> extends TransparencyPanel {

	private static final long serialVersionUID = -2881212131687908516L;

	/**
	 * Holds the edge strut sizes, read by the private getters during construction and rewritten by
	 * the update*ByStrut methods. It stays null unless a constructor supplies it or a strut gets a
	 * non-zero size. A constructor keeps the Insets object it is given, so later strut updates
	 * write into that same object.
	 */
	private Insets insets;

	/**
	 * After construction all five region fields are non-null. Only an update*Panel(null) call sets
	 * one back to null. After that, that region's add, repaint and paintImmediately methods throw
	 * NullPointerException, while its opaque setter does nothing.
	 */
	private E panelNorth = null;
	private E panelWest = null;
	private E panelEast = null;
	private E panelSouth = null;

	private E panelCenter = null;

	/**
	 * Insets stay null here, so every edge strut has size zero and the center is a new
	 * BorderLayout panel.
	 */
	public BasicPanel() {
		super();
		initialize();
	}

	public BasicPanel(Insets insets) throws HeadlessException {
		super();
		this.insets = insets;
		initialize();
	}

	public BasicPanel(int top, int left, int bottom, int right) throws HeadlessException {
		super();
		this.insets =  new Insets(top, left, bottom, right);
		initialize();
	}

	public BasicPanel(E centerPanel) {
		super();
		this.panelCenter = centerPanel;
		initialize();
	}

	public BasicPanel(E centerPanel, Insets insets) throws HeadlessException {
		super();
		this.panelCenter = centerPanel;
		this.insets = insets;
		initialize();
	}

	public BasicPanel(E centerPanel, int top, int left, int bottom, int right) throws HeadlessException {
		super();
		this.panelCenter = centerPanel;
		this.insets =  new Insets(top, left, bottom, right);
		initialize();
	}

	/**
	 * Any null argument is replaced during initialize by a zero-size strut, or for the center by
	 * an empty BorderLayout panel, because insets are never set by this constructor.
	 */
	public BasicPanel(E northPanel, E westPanel, E centerPanel, E eastPanel, E southPanel) throws HeadlessException {
		super();
		this.panelNorth = northPanel;
		this.panelWest = westPanel;
		this.panelCenter = centerPanel;
		this.panelEast = eastPanel;
		this.panelSouth = southPanel;
		initialize();
	}

	public BasicPanel(E centerPanel, boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		this.panelCenter = centerPanel;
		initialize();
	}

	@SuppressWarnings("unchecked")
	public BasicPanel(LayoutManager centerPanelLayout) {
		super();
		this.panelCenter = (E) new TransparencyPanel(centerPanelLayout);
		initialize();
	}

	@SuppressWarnings("unchecked")
	public BasicPanel(LayoutManager centerPanelLayout, Insets insets) throws HeadlessException {
		super();
		this.panelCenter = (E) new TransparencyPanel(centerPanelLayout);
		this.insets = insets;
		initialize();
	}

	@SuppressWarnings("unchecked")
	public BasicPanel(LayoutManager centerPanelLayout, int top, int left, int bottom, int right) throws HeadlessException {
		super();
		this.panelCenter = (E) new TransparencyPanel(centerPanelLayout);
		this.insets =  new Insets(top, left, bottom, right);
		initialize();
	}

	/**
	 * Must run after the constructor has set the fields, because each getter builds a default only
	 * for a null field. For an edge that had no panel, the strut method has already added the new
	 * strut to its region, so the add here just puts it in the same region again. The 300 by 200
	 * size is only a starting size, which a parent's layout can replace.
	 */
	private void initialize(){
		this.setSize(300, 200);

		/* BorderLayout */
		this.setLayout(new BorderLayout());
		this.add(getNorthPanel(), BorderLayout.NORTH);
		this.add(getWestPanel(), BorderLayout.WEST);
		this.add(getEastPanel(), BorderLayout.EAST);
		this.add(getSouthPanel(), BorderLayout.SOUTH);
		this.add(getCenterPanel(), BorderLayout.CENTER);
	}

	private E getNorthPanel(){
		// A missing insets field means a zero-height strut. The strut is made only when no panel
		// exists, so a north panel passed to the constructor is kept as it is.
		if(this.panelNorth == null){
			updateNorthPanelByStrut(insets == null ? 0 : insets.top, false);
		}
		return this.panelNorth;
	}
	/**
	 * Unlike the private getter, this never creates a strut; it returns null after
	 * updateNorthPanel(null).
	 */
	public final E getNorth(){
		return this.panelNorth;
	}
	@SuppressWarnings("unchecked")
	public void updateNorthPanelByStrut(int inset, boolean force){
		if(this.panelNorth == null || force){
			this.updateNorthPanel((E) new TransparencyPanel(new BorderLayout()));
		}
		E pnl = this.panelNorth;
		{
			pnl.setMinimumSize(new Dimension(0, inset));
			pnl.setPreferredSize(new Dimension(0, inset));
			pnl.setMaximumSize(new Dimension(0, Short.MAX_VALUE));
			pnl.invalidate();
			pnl.validate();
			pnl.repaint(pnl.getVisibleRect());
		}
		// If insets is null, a new Insets is created with only this side set, for example inset 5
		// gives Insets(5, 0, 0, 0). An inset of 0 leaves insets null, and the getters read null as
		// 0 anyway.
		if(this.insets == null){
			if(inset != 0)
				this.insets = new Insets(inset, 0, 0, 0);
		}
		else
			this.insets.top = inset;
	}
	/**
	 * Passing null removes the current panel and leaves the region empty. Passing the panel that
	 * is already there does nothing. The old panel is removed before the new one is added, and
	 * only the new panel is validated and repainted.
	 */
	public void updateNorthPanel(E panel){
		if(panel == null){
			if(this.panelNorth == null)
				return;
		}
		else if(panel == this.panelNorth)
			return;

		if(this.panelNorth != null)
			this.remove(this.panelNorth);

		if(panel != null){
			this.add(panel, BorderLayout.NORTH);
			panel.invalidate();
			panel.validate();
			panel.repaint(panel.getVisibleRect());
		}

		this.panelNorth = panel;
	}

	private E getWestPanel(){
		if(this.panelWest == null){
			updateWestPanelByStrut(insets == null ? 0 : insets.left, false);
		}
		return this.panelWest;
	}
	public final E getWest(){
		return this.panelWest;
	}
	@SuppressWarnings("unchecked")
	public void updateWestPanelByStrut(int inset, boolean force){
		if(this.panelWest == null || force){
			this.updateWestPanel((E) new TransparencyPanel(new BorderLayout()));
		}
		E pnl = this.panelWest;
		{
			pnl.setMinimumSize(new Dimension(inset, 0));
			pnl.setPreferredSize(new Dimension(inset, 0));
			pnl.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
			pnl.invalidate();
			pnl.validate();
			pnl.repaint(pnl.getVisibleRect());
		}

		if(this.insets == null){
			if(inset != 0)
				this.insets = new Insets(0, inset, 0, 0);
		}
		else
			this.insets.left = inset;
	}
	public void updateWestPanel(E panel){
		if(panel == null){
			if(this.panelWest == null)
				return;
		}
		else if(panel == this.panelWest)
			return;

		if(this.panelWest != null)
			this.remove(this.panelWest);

		if(panel != null){
			this.add(panel, BorderLayout.WEST);
			panel.invalidate();
			panel.validate();
			panel.repaint(panel.getVisibleRect());
		}

		this.panelWest = panel;
	}

	private E getEastPanel(){
		if(this.panelEast == null){
			updateEastPanelByStrut(insets == null ? 0 : insets.right, false);
		}
		return this.panelEast;
	}
	public final E getEast(){
		return this.panelEast;
	}
	@SuppressWarnings("unchecked")
	public void updateEastPanelByStrut(int inset, boolean force){
		if(this.panelEast == null || force){
			this.updateEastPanel((E) new TransparencyPanel(new BorderLayout()));
		}
		E pnl = this.panelEast;
		{
			pnl.setMinimumSize(new Dimension(inset, 0));
			pnl.setPreferredSize(new Dimension(inset, 0));
			pnl.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
			pnl.invalidate();
			pnl.validate();
			pnl.repaint(pnl.getVisibleRect());
		}

		if(this.insets == null){
			if(inset != 0)
				this.insets = new Insets(0, 0, 0, inset);
		}
		else
			this.insets.right = inset;
	}
	public void updateEastPanel(E panel){
		if(panel == null){
			if(this.panelEast == null)
				return;
		}
		else if(panel == this.panelEast)
			return;

		if(this.panelEast != null)
			this.remove(this.panelEast);

		if(panel != null){
			this.add(panel, BorderLayout.EAST);
			panel.invalidate();
			panel.validate();
			panel.repaint(panel.getVisibleRect());
		}

		this.panelEast = panel;
	}

	private E getSouthPanel(){
		if(this.panelSouth == null){
			updateSouthPanelByStrut(insets == null ? 0 : insets.bottom, false);
		}
		return this.panelSouth;
	}
	public final E getSouth(){
		return this.panelSouth;
	}
	@SuppressWarnings("unchecked")
	public void updateSouthPanelByStrut(int inset, boolean force){
		if(this.panelSouth == null || force){
			this.updateSouthPanel((E) new TransparencyPanel(new BorderLayout()));
		}
		E pnl = this.panelSouth;
		{
			pnl.setMinimumSize(new Dimension(0, inset));
			pnl.setPreferredSize(new Dimension(0, inset));
			pnl.setMaximumSize(new Dimension(0, Short.MAX_VALUE));
			pnl.invalidate();
			pnl.validate();
			pnl.repaint(pnl.getVisibleRect());
		}

		if(this.insets == null){
			if(inset != 0)
				this.insets = new Insets(0, 0, inset, 0);
		}
		else
			this.insets.bottom = inset;
	}
	/**
	 * Follows the same replace and null rules as updateNorthPanel, for the south region.
	 */
	public void updateSouthPanel(E panel){
		if(panel == null){
			if(this.panelSouth == null)
				return;
		}
		else if(panel == this.panelSouth)
			return;

		if(this.panelSouth != null)
			this.remove(this.panelSouth);

		if(panel != null){
			this.add(panel, BorderLayout.SOUTH);
			panel.invalidate();
			panel.validate();
			panel.repaint(panel.getVisibleRect());
		}

		this.panelSouth = panel;
	}

	/**
	 * Applies the sides in the order north, west, east, south. Each side follows its own force and
	 * insets rules, so with force true all four edge panels become new struts and lose their
	 * children.
	 */
	public void update4CornersByStrut(int northInset, int westInset, int eastInset, int southInset, boolean force){
		this.updateNorthPanelByStrut(northInset, force);
		this.updateWestPanelByStrut(westInset, force);
		this.updateEastPanelByStrut(eastInset, force);
		this.updateSouthPanelByStrut(southInset, force);
	}

	@SuppressWarnings("unchecked")
	private E getCenterPanel(){
		if(this.panelCenter == null){
			panelCenter = (E) new TransparencyPanel(new BorderLayout());
		}
		return this.panelCenter;
	}
	public E getCenter(){
		return this.panelCenter;
	}
	/**
	 * Follows the same replace and null rules as the edge setters; the center is not tied to
	 * insets.
	 */
	public void updateCenterPanel(E panel){
		if(panel == null){
			if(this.panelCenter == null)
				return;
		}
		else if(panel == this.panelCenter)
			return;

		if(this.panelCenter != null)
			this.remove(this.panelCenter);

		if(panel != null){
			this.add(panel, BorderLayout.CENTER);
			panel.invalidate();
			panel.validate();
			panel.repaint(panel.getVisibleRect());
		}

		this.panelCenter = panel;
	}

	protected void repaintNorthPanel(){
		this.repaintNorthPanel(false);
	}
	protected void repaintNorthPanel(boolean validate){
		this.repaintComponent(this.panelNorth, validate);
	}

	protected void repaintWestPanel(){
		this.repaintWestPanel(false);
	}
	protected void repaintWestPanel(boolean validate){
		this.repaintComponent(this.panelWest, validate);
	}

	protected void repaintEastPanel(){
		this.repaintEastPanel(false);
	}
	protected void repaintEastPanel(boolean validate){
		this.repaintComponent(this.panelEast, validate);
	}

	protected void repaintSouthPanel(){
		this.repaintSouthPanel(false);
	}
	protected void repaintSouthPanel(boolean validate){
		this.repaintComponent(this.panelSouth, validate);
	}

	protected void repaintCenterPanel(){
		this.repaintCenterPanel(false);
	}
	protected void repaintCenterPanel(boolean validate){
		this.repaintComponent(this.panelCenter, validate);
	}

	/**
	 * With validate true, an invalidate and validate pass runs before the repaint. Only the
	 * component's visible rectangle is repainted, and a null component throws
	 * NullPointerException.
	 */
	private void repaintComponent(JComponent component, boolean validate){
		if(validate){
			component.invalidate();
			component.validate();
		}
		component.repaint(component.getVisibleRect());
	}


	/**
	 * Paints right away instead of queuing a repaint, so it must be called on the event dispatch
	 * thread while the field is non-null.
	 */
	protected void paintImmediatelyNorthPanel(){
		this.panelNorth.paintImmediately(this.panelNorth.getVisibleRect());
	}
	protected void paintImmediatelyWestPanel(){
		this.panelWest.paintImmediately(this.panelWest.getVisibleRect());
	}
	protected void paintImmediatelyEastPanel(){
		this.panelEast.paintImmediately(this.panelEast.getVisibleRect());
	}
	protected void paintImmediatelySouthPanel(){
		this.panelSouth.paintImmediately(this.panelSouth.getVisibleRect());
	}
	protected void paintImmediatelyCenterPanel(){
		this.panelCenter.paintImmediately(this.panelCenter.getVisibleRect());
	}

	/**
	 * These return true from construction onward unless a region was set to null with its update
	 * method; isInitializedCenterEast checks the east panel.
	 */
	protected boolean isInitializedNorthPanel(){
		if(this.panelNorth != null)
			return true;
		else
			return false;
	}
	protected boolean isInitializedWestPanel(){
		if(this.panelWest != null)
			return true;
		else
			return false;
	}
	protected boolean isInitializedCenterEast(){
		if(this.panelEast != null)
			return true;
		else
			return false;
	}
	protected boolean isInitializedSouthPanel(){
		if(this.panelSouth != null)
			return true;
		else
			return false;
	}
	protected boolean isInitializedCenterPanel(){
		if(this.panelCenter != null)
			return true;
		else
			return false;
	}

	/**
	 * Components go into the region panel, not into this panel, so the constraints and index are
	 * read by that panel's layout manager, which is BorderLayout for struts and for the default
	 * center.
	 */
	public final void addNorthComponent(JComponent component){
		this.panelNorth.add(component);
	}
	public final void addNorthComponent(JComponent component, int index){
		this.panelNorth.add(component, index);
	}
	public final void addNorthComponent(JComponent component, Object constraints){
		this.panelNorth.add(component, constraints);
	}
	public final void addNorthComponent(JComponent component, Object constraints, int index){
		this.panelNorth.add(component, constraints, index);
	}

	public final void addWestComponent(JComponent component){
		this.panelWest.add(component);
	}
	public final void addWestComponent(JComponent component, int index){
		this.panelWest.add(component, index);
	}
	public final void addWestComponent(JComponent component, Object constraints){
		this.panelWest.add(component, constraints);
	}
	public final void addWestComponent(JComponent component, Object constraints, int index){
		this.panelWest.add(component, constraints, index);
	}

	public final void addEastComponent(JComponent component){
		this.panelEast.add(component);
	}
	public final void addEastComponent(JComponent component, int index){
		this.panelEast.add(component, index);
	}
	public final void addEastComponent(JComponent component, Object constraints){
		this.panelEast.add(component, constraints);
	}
	public final void addEastComponent(JComponent component, Object constraints, int index){
		this.panelEast.add(component, constraints, index);
	}

	public final void addSouthComponent(JComponent component){
		this.panelSouth.add(component);
	}
	public final void addSouthComponent(JComponent component, int index){
		this.panelSouth.add(component, index);
	}
	public final void addSouthComponent(JComponent component, Object constraints){
		this.panelSouth.add(component, constraints);
	}
	public final void addSouthComponent(JComponent component, Object constraints, int index){
		this.panelSouth.add(component, constraints, index);
	}

	public final void addCenterComponent(JComponent component){
		this.panelCenter.add(component);
	}
	public final void addCenterComponent(JComponent component, int index){
		this.panelCenter.add(component, index);
	}
	public final void addCenterComponent(JComponent component, Object constraints){
		this.panelCenter.add(component, constraints);
	}
	public final void addCenterComponent(JComponent component, Object constraints, int index){
		this.panelCenter.add(component, constraints, index);
	}

	/**
	 * The center is the only region with a remove helper; children of the other regions are
	 * reached through getNorth and the other accessors.
	 */
	public final void removeCenterComponent(JComponent component){
		this.panelCenter.remove(component);
	}

	@Override
	public void setOpaque(boolean isOpaque){
		super.setOpaque(isOpaque);
		this.setUpperOpaque(isOpaque);
	}

	/**
	 * Goes in the order north, west, center, east, south, with each step skipping a null region,
	 * and leaves this panel's own opacity unchanged.
	 */
	public void setUpperOpaque(boolean isOpaque){
		this.setNorthPanelOpaque(isOpaque);
		this.setWestPanelOpaque(isOpaque);
		this.setCenterPanelOpaque(isOpaque);
		this.setEastPanelOpaque(isOpaque);
		this.setSouthPanelOpaque(isOpaque);
	}

	public void setNorthPanelOpaque(boolean isOpaque){
		if(panelNorth == null) return;
		this.panelNorth.setOpaque(isOpaque);
	}

	public void setWestPanelOpaque(boolean isOpaque){
		if(panelWest == null) return;
		this.panelWest.setOpaque(isOpaque);
	}

	public void setCenterPanelOpaque(boolean isOpaque){
		if(panelCenter == null) return;
		this.panelCenter.setOpaque(isOpaque);
	}

	public void setEastPanelOpaque(boolean isOpaque){
		if(panelEast == null) return;
		this.panelEast.setOpaque(isOpaque);
	}

	public void setSouthPanelOpaque(boolean isOpaque){
		if(panelSouth == null) return;
		this.panelSouth.setOpaque(isOpaque);
	}
}
