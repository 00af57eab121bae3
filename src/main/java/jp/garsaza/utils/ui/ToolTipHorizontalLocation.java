/*
 * Picks a tooltip position beside a component rather than over it, for the horizontal locator
 * type. getToolTipLocation first chooses the viewport to measure against: the one set through
 * setTargetComponent, a scroll pane's own viewport, or a parent viewport. It then places the
 * tooltip on whichever side of that area faces the middle of the current screen. The returned x is
 * shifted by the viewport's horizontal scroll offset, and the returned y is always the mouse y.
 */
package jp.garsaza.utils.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import jp.garsaza.utils.exception.UtilException;

/**
 * 他の座標と重ならないようにするロケータ。
 * 
 */
class ToolTipHorizontalLocation extends ToolTipLocator{
	
	private Dimension toolTipSize;
	private JViewport targetComponent;
	private int lastRow = -1;
	private int lastY = -1;
	
	/**
	 * A null size is allowed; on the right half of the screen the visible width of the viewport's
	 * view is then used as the tooltip width.
	 */
	public ToolTipHorizontalLocation(Dimension toolTipSize) {
		this.toolTipSize = toolTipSize;
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) throws UtilException {
		JComponent comp = (JComponent) event.getSource();
		int y = event.getY();
		
		Rectangle scrollRect = comp.getVisibleRect();
		
		JViewport view = null;
		
		int w = 0;
		boolean in = (comp.getParent() instanceof JViewport);
		// An explicit target viewport takes priority over the event source's own scroll context.
		if(this.targetComponent != null){
			view = this.targetComponent;
			JComponent viewComponent = (JComponent) this.targetComponent.getView();
			Rectangle rect = viewComponent.getVisibleRect();
			// The width is cut by the source's x offset inside the view. For example, a view 600
			// wide whose source starts at x=150 gives a width of 450, so the tooltip begins at the
			// view's visible right edge.
			scrollRect = new Rectangle(rect.x, (int) rect.y, (int) (rect.width - SwingUtilities.convertPoint(comp, 0, 0,viewComponent).x),(int) rect.height);
			w = viewComponent.getVisibleRect().width;
		}else if(comp instanceof JScrollPane){
			view = ((JScrollPane) comp).getViewport();
			w = ((JComponent) view.getView()).getVisibleRect().width;
		}else if(in){
			view = (JViewport) comp.getParent();
			w = ((JComponent) view.getView()).getVisibleRect().width;
		}else{
			w = scrollRect.width;
		}

		
		Point framePoint = view == null ? comp.getLocationOnScreen() : view.getLocationOnScreen();
		Rectangle deviceBounds = UIHelper.getCurrentGraphicsDeviceBounds(comp);
		
		int x = framePoint.x - deviceBounds.x;
		
		// Compares the viewport's left edge, measured from the current monitor's left edge, with
		// half the monitor width. For example, on a monitor 1920 wide an edge at 300 is left, so
		// the tooltip goes to the right.
		boolean isLeft = x < deviceBounds.getWidth() / 2.0;
		int minus = view == null ? 0 : view.getViewPosition().x;
		
		// Left case: visible width plus scroll offset, e.g. 400 + 50 = 450. Right case: minus the
		// tooltip (or view) width plus the offset, e.g. -250 + 50 = -200.
		Point location = new Point((int)(isLeft ? scrollRect.getWidth() + minus : (this.toolTipSize == null ? - w + minus : (-this.toolTipSize.width + minus)))
				, y);

		this.lastY = y;

		return location;
	}

	@Override
	public void setTargetComponent(JViewport targetComponent) throws UtilException {
		this.targetComponent = targetComponent;
	}

}
