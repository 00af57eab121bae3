/*
 * Keeps a child container attached below a base window. After start registers this listener on the
 * base, each move or resize runs dock on the event thread and waits for it to finish. A child
 * whose top-left sat at the base's previous bottom-left is moved to the new bottom-left. On moves,
 * a child within unionx horizontally and uniony vertically of that corner is also snapped there.
 * The base's bounds are saved after each event, so the first event only records them.
 */
package jp.garsaza.utils.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class WindowDockAdapter extends ComponentAdapter {

	private DockChildContainerInterface childContainer;

	/**
	 * Base bounds as of the previous event; null until the first event has run.
	 */
	private Rectangle oldBounds;

	/**
	 * Pixel tolerances for snapping on moves; they default to 15 and 5.
	 */
	private int unionx = 15;
	private int uniony = 5;

	private Window dockBase;

	public WindowDockAdapter(Window dockBase, Container childContainer) {
		this(dockBase, 15, 5, childContainer);
	}

	public WindowDockAdapter(Window dockBase, int unionX,
			int unionY, final Container childContainer) {
		this(dockBase, unionX, unionY, new DockChildContainerInterface() {

			public Container getChild() {
				return childContainer;
			}
		});
	}

	public WindowDockAdapter(Window dockBase,
			DockChildContainerInterface childContainer) {
		this(dockBase, 15, 5, childContainer);
	}

	public WindowDockAdapter(Window dockBase, int unionX, int unionY,
			DockChildContainerInterface childContainer) {
		this.dockBase = dockBase;
		this.unionx = unionX;
		this.uniony = unionY;
		this.childContainer = childContainer;
	}
 
	public void start() {
		attachListeners(); 
	}

	public void stop() {
		detachListeners();
	}

	private void attachListeners() {
		dockBase.addComponentListener(this);
	}

	private void detachListeners() {
		dockBase.removeComponentListener(this);
	}
	
	/**
	 * Snapping runs before the exact-follow check, and both compare against oldBounds before it is
	 * replaced with the new bounds.
	 */
	private synchronized void dock(final Component comp, final boolean union) {
		Runnable run = new Runnable() {
			public void run() {
				Rectangle bounds = comp.getBounds();
				if (union) {
					unionChild(comp, bounds, unionx, uniony);
				}
				moveChild(comp, bounds);
				repaintChild();
				oldBounds = bounds;
			}
		};
		UIHelper.runInEventDispathThread(run, true); 
	}

	public void componentMoved(ComponentEvent e) {
		dock(dockBase, true);
	}

	public void componentResized(ComponentEvent e) {
		dock(dockBase, false);
	}

	private void unionChild(Component comp, Rectangle compBounds, int limit_x,
			int limit_y) {
		Container child = childContainer.getChild();
		if ((child != null) && (child.isDisplayable()) && (child.isVisible())) {
			if (oldBounds == null) {
				return;
			}
			// Example: an old base at (100,100,400,300) has its bottom-left at (100,400). A child
			// at (110,403) is 10 and 3 away, within 15 and 5, so it moves to the new base's
			// bottom-left.
			if ((Math.abs(oldBounds.x - child.getX()) <= limit_x)
					&& (Math.abs(
							(oldBounds.y + oldBounds.height) - child.getY()) <= limit_y)) {
				child.setLocation(compBounds.x, compBounds.y
						+ compBounds.height);
			}
		}
	}

	private void moveChild(Component comp, Rectangle compBounds) {
		Container child = childContainer.getChild();
		if ((child != null) && (child.isDisplayable()) && (child.isVisible())) {
			if (oldBounds == null) {
				return;
			}
			// Only an exact match counts here, so on a resize only a child sitting precisely at
			// the old corner follows.
			if ((oldBounds.x == child.getX())
					&& ((oldBounds.y + oldBounds.height) == child.getY())) {
				child.setLocation(compBounds.x, compBounds.y
						+ compBounds.height);
			}
		}
	}

	private void repaintChild() {
		Container child = childContainer.getChild();
		if ((child != null) && (child.isDisplayable()) && (child.isVisible())) {
			// Invalidating first makes validate redo the layout before the repaint.
			child.invalidate();
			child.validate();
			child.repaint();
		}
	}

	public int getUnionx() {
		return unionx;
	}

	public void setUnionx(int unionx) {
		this.unionx = unionx;
	}

	public int getUniony() {
		return uniony;
	}

	public void setUniony(int uniony) {
		this.uniony = uniony;
	}

	public DockChildContainerInterface getChildContainer() {
		return childContainer;
	}

	public void setChildContainer(DockChildContainerInterface childContainer) {
		this.childContainer = childContainer;
	}
}
