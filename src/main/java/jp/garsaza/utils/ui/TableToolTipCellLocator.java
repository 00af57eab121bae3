/*
 * Places a table tooltip beside the visible part of the table: to the right when the table's
 * screen x lies in the left half of the default screen, otherwise 400 pixels to the left. The y
 * follows the mouse but stays fixed while the pointer remains on the same row, using lastRow and
 * lastY from the previous call.
 */
package jp.garsaza.utils.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import jp.garsaza.utils.exception.UtilException;

/**
 * Tableのためのロケーター tableのセルの左上の頂点の座標のそばに表示させる
 * 
 */
class TableToolTipCellLocator extends TableToolTipLocator {
	/**
	 * 最後に表示した行数
	 */
	private int lastRow = -1;
	/**
	 * 最後に表示した縦表示位置
	 */
	private int lastY = -1;

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.garsaza.utils.ui.TableToolTipLocator#getToolTipLocation(java.awt.event
	 * .MouseEvent, int)
	 */
	public Point getToolTipLocation(MouseEvent event, int rowAtPoint) throws UtilException {

		// Tableをソースを取得
		JComponent comp = (JComponent) event.getSource();

		// マウスカーソルの下にあるセルのY軸表示位置を求める。
		int y = event.getY();
		// A lastY of -1 means there was no earlier call, so the first call always uses the event's
		// y.
		if (lastRow == rowAtPoint && lastY != -1) {
			y = lastY;
		}

		// 表示位置をTableの位置より求める
		// JViewportで動かしていても現在のスクロールバーの開始位置は関係ない
		Point framePoint = comp.getLocationOnScreen();

		// 画面のサイズを求める
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// getScreenSizeで求めた幅に収まっているかをまずチェック
		int x = framePoint.x > screenSize.width ? framePoint.x % screenSize.width : framePoint.x;

		// tableが画面の左半分に配置されているかどうかチェック
		boolean isLeft = (x < screenSize.getWidth() / 2) ? true : false;

		// スクロールサイズを求める。
		// JViewportを利用しているとスクロールバーの位置でなく表示しているテーブルの位置が取れてしまう
		// 現在表示しているスクロールバーの始まりと終わりの位置を求めるため
		Rectangle scrollRect = comp.getVisibleRect();

		// tableが画面の左半分に配置されていたら右側に、そうでなければ左側に表示する
		int x_editted = (int) (isLeft ? scrollRect.getWidth() : -400);
		// Coordinates are relative to the table. For example, a table on the left with a visible
		// width of 300 gives x 300, just past its visible right edge.
		Point location = new Point(x_editted, y);
		lastRow = rowAtPoint;
		lastY = y;
		return location;
	}
}
