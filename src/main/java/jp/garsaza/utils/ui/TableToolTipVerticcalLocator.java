/*
 * Places a table tooltip at the pointer's row. It goes right of the visible area when the table's
 * x, measured from the left edge of its current screen device, is under half that device's width;
 * otherwise it goes one visible width to the left. While the row is unchanged, y stays at the
 * value from the previous call.
 */
package jp.garsaza.utils.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import jp.garsaza.utils.exception.UtilException;

/**
 * Tableのためのロケーター tableの横方向のスクロールバーの右端に表示させる
 * 
 */
class TableToolTipVerticcalLocator extends TableToolTipLocator {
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
		// A lastY of -1 means there was no earlier call, so the first position always follows the
		// event.
		if (lastRow == rowAtPoint && lastY != -1) {
			y = lastY;
		}

		// 表示位置をTableの位置より求める
		// JViewportで動かしていても現在のスクロールバーの開始位置は関係ない
		Point framePoint = comp.getLocationOnScreen();

		// 画面のサイズを求める
		Dimension screenSize = UIHelper.getCurrentGraphicsDevice(comp).getDefaultConfiguration().getBounds().getSize();
		// 画面内でのX座標を求める
		int x = framePoint.x - UIHelper.getCurrentGraphicsDeviceBounds(comp).x;

		// tableが画面の左半分に配置されているかどうかチェック
		boolean isLeft = (x < screenSize.getWidth() / 2) ? true : false;

		// スクロールサイズを求める。
		// JViewportを利用しているとスクロールバーの位置でなく表示しているテーブルの位置が取れてしまう
		Rectangle scrollRect = comp.getVisibleRect();

		// tableが画面の左半分に配置されていたら右側に、そうでなければ表示幅の分だけ左側に表示する
		int w = (int) (comp instanceof JScrollPane ? ((JComponent) ((JScrollPane) comp).getViewport().getView())
				.getVisibleRect().width : scrollRect.getWidth());
		// For a JScrollPane source, the width is the visible width of its view rather than of the
		// pane. For example, a table in the right half showing 250 pixels puts the tip at x -250.
		int x_editted = (int) (isLeft ? scrollRect.getWidth() : -w);

		Point location = new Point(x_editted, y);
		lastRow = rowAtPoint;
		lastY = y;
		return location;
	}
}
