/*
 * Places a tooltip to the left or right of the event source, depending on which half of the
 * current monitor the source starts in. The y is always the mouse y.
 */
package jp.garsaza.utils.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import jp.garsaza.utils.exception.UtilException;

/**
 * 他の座標と重ならないようにするロケータ。
 * 
 */
class ToolTipVerticalLocation extends ToolTipLocator{
	
	private JViewport targetComponent;
	private int lastRow = -1;
	private int lastY = -1;
	
	@Override
	public Point getToolTipLocation(MouseEvent event) throws UtilException {
		JComponent comp = (JComponent) event.getSource();
		int y = event.getY();
		Point framePoint = comp.getLocationOnScreen();
		Rectangle deviceBounds = UIHelper.getCurrentGraphicsDevice(comp).getDefaultConfiguration().getBounds();
		
		Dimension screen = deviceBounds.getSize();
		// x is measured from the monitor's own left edge, so the half-screen test also works on
		// monitors that do not start at 0.
		int x = framePoint.x - UIHelper.getCurrentGraphicsDeviceBounds(comp).x;

		boolean isLeft = x < screen.getWidth() / 2.0;

		Rectangle scrollRect = comp.getVisibleRect();
		// For a scroll pane, the visible width of its viewport's view is used. For example, with a
		// view 380 wide and the source on the right half, x is -380.
		int w = (int) (comp instanceof JScrollPane ? ((JComponent) ((JScrollPane) comp)
				.getViewport().getView()).getVisibleRect().width : scrollRect.getWidth());

		Point location = new Point((int)(isLeft ? scrollRect.getWidth()
				: -w), y);
		
		// lastY is written here but nothing in this class reads it.
		this.lastY = y;
		
		return location;
	}

	@Override
	public void setTargetComponent(JViewport targetComponent)
			throws UtilException {
		this.targetComponent = targetComponent;
	}

}
