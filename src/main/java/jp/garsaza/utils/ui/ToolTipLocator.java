/*
 * Factory and contract for tooltip placement strategies, chosen by bit flags. Callers obtain a
 * locator through getLocator, may bind it to a viewport with setTargetComponent, and then ask it
 * for a point for each mouse event.
 */
package jp.garsaza.utils.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;

import jp.garsaza.utils.exception.UtilException;

/**
 * ツールチップの表示位置をこのクラス内で処理します<br>
 * 
 */
public abstract class ToolTipLocator {

	/**
	 * Bit flag; it can be OR-ed with TYPE_HORIZONTAL (0x01 | 0x02 = 3) to request the combined
	 * locator.
	 */
	public static int TYPE_VERTICAL = 0x01;

	public static int TYPE_HORIZONTAL = 0x02;

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	ToolTipLocator() {
	}

	public static ToolTipLocator getLocator(int type) {
		return getLocator(type, null);
	}

	/**
	 * Both bits set gives the cell locator and one bit gives the matching single-axis locator. A
	 * type with neither bit, such as 0 or 4, returns null. The size is passed only to the cell and
	 * horizontal locators.
	 */
	public static ToolTipLocator getLocator(int type, Dimension toolTipSize) {
		ToolTipLocator can = null;
		boolean vertical = (TYPE_VERTICAL & type) != 0;
		boolean horizontal = (TYPE_HORIZONTAL & type) != 0;

		if (vertical && horizontal) {
			can = new ToolTipCellLocation(toolTipSize);
		} else if (vertical) {
			can = new ToolTipVerticalLocation();
		} else if (horizontal) {
			can = new ToolTipHorizontalLocation(toolTipSize);
		}
		return can;
	}

	public abstract Point getToolTipLocation(MouseEvent event) throws UtilException;

	public abstract void setTargetComponent(JViewport viewPort) throws UtilException;

}
