/*
 * Computes a tooltip position for a component in a scrolled view, so the tip keeps its place
 * relative to the visible area as the scrollbars move. With a target viewport set by
 * setTargetComponent, the source's offset inside that viewport's view is converted, and both x and
 * y are measured from the view plus its scroll position. Without one, it handles a JScrollPane
 * source, a component in a JViewport, or a bare component. The tip goes right of the visible area
 * when the viewport or component starts in the left half of the current screen device, otherwise
 * left by the tooltip width or visible width.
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
 * JFrameよりToolTip を表示する場合 ToolTipの位置が<br>
 * スクロールバーが移動しても相対的に位置が変わらないものを提供します。
 * 
 */
class ToolTipCellLocation extends ToolTipLocator {
	/**
	 * Null until setTargetComponent is called. When set, it replaces the source's own parent for
	 * all coordinate work.
	 */
	private JViewport targetComponent;
	private Dimension toolTipSize;

	/**
	 * コンストラクタ
	 * 
	 * @param toolTipSize
	 *            ToolTipのサイズが分かればセットしてください
	 */
	public ToolTipCellLocation(Dimension toolTipSize) {
		super();
		this.toolTipSize = toolTipSize;
	}

	/**
	 * 最後に表示した行数
	 */
	private int lastRow = -1;
	/**
	 * 最後に表示した縦表示位置
	 */
	private int lastY = -1;

	/**
	 * ToolTipの位置を求める。<br>
	 * 
	 * @param event
	 *            tableから発生する<code> java.awt.event.MouseEvent</code>
	 * @return ToolTipの位置
	 */
	public Point getToolTipLocation(MouseEvent event) throws UtilException {

		// Tableをソースを取得
		JComponent comp = (JComponent) event.getSource();

		// マウスカーソルの下にあるセルのY軸表示位置を求める。
		int y = event.getY();

		// スクロールサイズを求める。
		// JViewportを利用しているとスクロールバーの位置でなく表示しているテーブルの位置が取れてしまう
		// 現在表示しているスクロールバーの始まりと終わりの位置を求めるため
		// tableのコンポーネントを取得
		// scrollbarが設置されていることがscrollbarから表示して場合は自身のコンポーネントの値を使う(親がJScrollPaneになるので)
		Rectangle scrollRect = comp.getVisibleRect();

		boolean in = comp.getParent() instanceof JViewport;
		JViewport view;
		int w;
		int transx = 0;
		if (targetComponent != null) {
			view = targetComponent;
			JComponent viewComponent = (JComponent) targetComponent.getView();

			Rectangle rect = viewComponent.getVisibleRect();
			// Example: the source at (40, 100) inside the view, with 500 visible pixels and the
			// view scrolled to y 30. The right-side x is 500 - 40 = 460, and y is -100 + 30 = -70,
			// the top of the visible view in the source's coordinates.
			scrollRect = new Rectangle(rect.x, rect.y, rect.width
					- (int) SwingUtilities.convertPoint(comp, 0, 0, viewComponent).getX(), rect.height);
			w = viewComponent.getVisibleRect().width;
			y = -(int) SwingUtilities.convertPoint(comp, 0, 0, viewComponent).getY();
			transx = (int) SwingUtilities.convertPoint(comp, 0, 0, viewComponent).getX();
		} else if (comp instanceof JScrollPane) {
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
		int x = (int) (framePoint.getX() - (int) deviceBounds.getX());

		// tableが画面の左半分に配置されているかどうかチェック
		boolean isLeft = (x < deviceBounds.getWidth() / 2) ? true : false;

		// viewportを使用しているときは動かしたときの位置を調整
		int minus_x = view == null ? 0 : view.getViewPosition().x;
		// The vertical scroll offset is added only with a target viewport, because only then is y
		// measured from the view instead of taken from the event.
		int minus_y = targetComponent == null || view == null ? 0 : view.getViewPosition().y;

		// target単位で相対的に求めた場合にtooltipの幅がわからない場合、tooltipの出現位置はtargetの幅を基準にする
		//  tooltipのサイズがわかっている場合はその幅の分だけ左側に出現させる
		int x_editted = (int) (isLeft ? scrollRect.getWidth() + minus_x : toolTipSize == null ? -w - transx + minus_x
				: -toolTipSize.width - transx + minus_x);
		// On the left side, transx moves the tip back by the source's x offset in the view, so
		// with a target viewport the tip sits one tooltip or visible width left of the view's
		// visible left edge.
		Point location = new Point(x_editted, y + minus_y);
		lastY = y;
		return location;
	}

	/**
	 * Passing null returns to using the event source's own container.
	 */
	public void setTargetComponent(JViewport targetComponent) throws UtilException {
		this.targetComponent = targetComponent;
	}
}
