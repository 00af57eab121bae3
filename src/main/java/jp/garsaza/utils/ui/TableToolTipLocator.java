/*
 * Base type and factory for table tooltip locators. getLocator treats TYPE_VERTICAL and
 * TYPE_HORIZONTAL as bit flags and returns the matching subclass, and callers then ask that
 * locator for a position on each mouse event with the row under the pointer.
 */
package jp.garsaza.utils.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import jp.garsaza.utils.exception.UtilException;

/**
 * Table用のロケーターの抽象クラス 親に<code> javax.swing.JScrollPane</code>
 * があるものからないものまで多種多様なtableコンポーネントに対応する。
 * 
 * 
 */
public abstract class TableToolTipLocator {

	/**
	 * Package-private, so instances come only from getLocator or from subclasses in this package.
	 */
	TableToolTipLocator() {
	}

	/**
	 * ロケーターを取得する
	 * 
	 * @param type
	 *            タイプ
	 */
	public static TableToolTipLocator getLocator(int type) {
		return getLocator(type, null);
	}

	/**
	 * ロケーターを取得する
	 * 
	 * @param type
	 *            タイプ
	 * @param toolTipSize
	 *            ToolTipのサイズが分かればセットしてください
	 */
	public static TableToolTipLocator getLocator(int type, Dimension toolTipSize) {
		// Example: type 3 sets both bits and gives the cell locator, 1 gives the vertical one and
		// 2 the horizontal one. A type with neither bit set, such as 0, returns null. toolTipSize
		// reaches only the horizontal locator.
		boolean vertical = (TYPE_VERTICAL & type) != 0;
		boolean horizontal = (TYPE_HORIZONTAL & type) != 0;
		TableToolTipLocator locator;
		if (vertical && horizontal) {
			locator = new TableToolTipCellLocator();
		} else if (vertical) {
			locator = new TableToolTipVerticcalLocator();
		} else if (horizontal) {
			locator = new TableToolTipHorizontalLocator(toolTipSize);
		} else {
			locator = null;
		}
		return locator;
	}

	/**
	 * ToolTipの位置を求める。<br>
	 * セルの上で縦方向へ動いたときにTipの位置を調整。<br>
	 * ただし、セルの上で横方向に動いたときは調整しない。<br>
	 * 
	 * @param event
	 *            tableから発生する<code> java.awt.event.MouseEvent</code>
	 * @param rowAtPoint
	 *            発生したときの行位置
	 * @return ToolTipの位置
	 */
	public abstract Point getToolTipLocation(MouseEvent event, int rowAtPoint) throws UtilException;

	/**
	 * ToolTipの位置を縦になるように調整する
	 */
	public static int TYPE_VERTICAL = 1;

	/**
	 * ToolTipの位置を横になるように調整する
	 */
	public static int TYPE_HORIZONTAL = 2;

}
