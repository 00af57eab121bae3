/*
 * Places a table tooltip level with the pointer, either just right of the visible table area or to
 * its left, depending on which half of the current screen device the viewport or component starts
 * in. It handles three sources: a JScrollPane, a component inside a JViewport, and a bare
 * component. It adds the viewport's horizontal scroll offset so the tip stays beside the visible
 * area in view coordinates. While the row does not change, y stays at the value from the previous
 * call.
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
 * Tableのためのロケーター tableの水平方向のスクロールバーの右端に表示させる
 * 
 */
class TableToolTipHorizontalLocator extends TableToolTipLocator {
	/**
	 * Optional. When it is known, a table in the right half shows the tip exactly this width to
	 * the left; otherwise the visible width of the viewport's view is used.
	 */
	private Dimension toolTipSize;
	/**
	 * 最後に表示した行数
	 */
	private int lastRow = -1;
	/**
	 * 最後に表示した縦表示位置
	 */
	private int lastY = -1;

	/**
	 * コンストラクタ
	 * 
	 * @param toolTipSize
	 *            ToolTipのサイズが分かればセットしてください
	 */
	public TableToolTipHorizontalLocator(Dimension toolTipSize) {
		super();
		this.toolTipSize = toolTipSize;
	}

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
		if (lastRow == rowAtPoint && lastY != -1) {
			y = lastY;
		}

		// tableのコンポーネントを取得
		// scrollbarが設置されていることがscrollbarから表示して場合は自身のコンポーネントの値を使う(親がJScrollPaneになるので)
		Rectangle scrollRect = comp.getVisibleRect();
		// For a JScrollPane source, the width comes from the pane's view; for a component in a
		// JViewport, from the viewport's view; otherwise from the component's own visible
		// rectangle.
		boolean in = comp.getParent() instanceof JViewport;
		JViewport view;
		int w;
		if (comp instanceof JScrollPane) {
			view = ((JScrollPane) comp).getViewport();
			w = ((JComponent) view.getView()).getVisibleRect().width;
		} else if (in) {
			view = (JViewport) comp.getParent();
			w = ((JComponent) view.getView()).getVisibleRect().width;
		} else {
			view = null;
			w = scrollRect.width;
		}

		// 表示位置をTableの位置より求める。
		// JViewportで動かしていても現在のスクロールバーの開始位置は関係ない。
		Point framePoint = view == null ? comp.getLocationOnScreen() : view.getLocationOnScreen();

		// 画面のサイズを求める。
		Rectangle deviceBounds = UIHelper.getCurrentGraphicsDeviceBounds(comp);

		// 画面内でのX座標を求める
		int x = framePoint.x - deviceBounds.x;

		// tableが画面の左半分に配置されているかどうかチェック
		boolean isLeft = (x < deviceBounds.getWidth() / 2) ? true : false;

		// viewportを使用しているときは動かしたときの位置を調整
		int minus = view == null ? 0 : view.getViewPosition().x;
		// The event y is already in the component's own coordinates, so no vertical offset is applied.
		int adjust_y = 0;
		// tableが画面の左半分に配置されていたらスクロールバーが存在している場所から右側に表示する
		//  右半分のときはtableの表部分から左に表示する(ToolTipの幅がわかっているならその幅分ずらす)
		int x_editted = (int) (isLeft ? scrollRect.getWidth() + minus : toolTipSize == null ? -w + minus : -toolTipSize.width
				+ minus);
		// Example: a table in the left half with a visible width of 300, scrolled to x 50, gives
		// 300 + 50 = 350. In the right half, a tooltip 200 wide gives -200 + 50 = -150.
		Point location = new Point(x_editted, y + adjust_y);
		lastRow = rowAtPoint;
		lastY = y;
		return location;
	}

}
