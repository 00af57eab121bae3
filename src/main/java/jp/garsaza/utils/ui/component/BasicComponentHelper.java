package jp.garsaza.utils.ui.component;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import jp.garsaza.utils.ui.UIHelper;

/**
 * Shared repaint routing for the TransparencyComponent classes.
 */
class BasicComponentHelper {
    private BasicComponentHelper() {
        // Utility クラスのためインスタンス作成不可
    }

    /**
     * 透過コンポーネントの再描画を、不透明な祖先の再描画で代替します。
     * 
     * 以下の場合は false を返し、呼び出し側で通常の再描画を行います。
     * 
     * false の場合:
     *    非表示のコンポーネント <br>
     *    親が存在しないか非表示のコンポーネント <br>
     *    再描画領域が既に親の再描画予定領域に含まれている場合 <br>
     *    不透明な祖先が存在しない場合
     * 
     * @param c 再描画を行う TransparencyComponent クラス
     * @param tm 再描画を登録した時間
     * @param x 再描画が必要な原点のx座標
     * @param y 再描画が必要な原点のY座標
     * @param width 再描画が必要な領域の幅
     * @param height 再描画が必要な領域の高さ
     * @return true:祖先の再描画を登録済み、false:未再描画
     */
    static final boolean repaintAncestor(final Component c, final long tm, final int x, final int y, final int width, final int height) {
        //! 非表示のコンポーネントの場合は何もしない
        if (!c.isVisible()) {
            return false;
        }

        //! 親コンポーネント
        final Component parent = c.getParent();
        if (parent == null || !parent.isVisible()) {
            return false;
        }

        //! 再描画を行うコンポーネントと親が双方 JComponentの場合
        if (c instanceof JComponent && parent instanceof JComponent) {
            final JComponent jc = (JComponent) c;
            final JComponent jparent = (JComponent) parent;

            // 親の座標系での可視領域
            final Rectangle rect = UIHelper.computeBoundsOnParent(jparent, jc
                    .getVisibleRect());

            // 可視領域が既に親の再描画予定領域に含まれている場合
            final RepaintManager rm = RepaintManager
                    .currentManager(jparent);
            // When the parent's dirty region already covers this area, nothing is added and the
            // caller repaints normally.
            if (rm.getDirtyRegion(jparent).contains(rect)) {
                return false;
            }
        }

        //! 親のオペーク・チェック
        final Component ancestor = UIHelper.getOpaqueParent(c);

        //! オペークな親がない場合は 外に任せる
        if (ancestor == null) {
            return false;
        }

        //! 不透明な祖先の可視領域を再描画領域として登録する
        if (ancestor instanceof JComponent) {
            final JComponent jc = (JComponent) ancestor;
            // The whole visible area of the ancestor is marked dirty, not just the requested
            // rectangle, so x, y, width and height only matter on the false paths.
            final Rectangle rect = jc.getVisibleRect();
            RepaintManager.currentManager(jc).addDirtyRegion(jc, rect.x,
                    rect.y, rect.width, rect.height);
        } else {
            ancestor.repaint();
        }

        //! 再描画処理ができた
        return true;
    }
}
