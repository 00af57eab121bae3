/*
 * A JViewport that offers repaint requests to BasicComponentHelper.repaintAncestor unless opacity
 * is guaranteed, and repaints itself when the helper returns false. It declares no constructors,
 * so only the implicit no-argument one, calling JViewport(), is available. On Linux, paint
 * compares timestamps with paintChildren and draws the children itself after a non-opaque pass
 * that skipped them.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JViewport;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicViewport extends JViewport implements TransparencyComponent {

  private static final long serialVersionUID = 4465133140296092587L;


  /**
   * Linuxかどうか --
   */
  private boolean isLinux = PluginEnv.isLinux();


  /**
   * Start time of the latest paint call.
   */
  private long timeMills_paint;


  /**
   * Time of the latest paintChildren call, 0 before any. A value older than timeMills_paint means
   * no children were drawn in this pass.
   */
  private long timeMills_children;


  @Override
  public void paint(final Graphics g)
  {
    this.timeMills_paint = System.currentTimeMillis();
    super.paint(g);

    // Linux で非不透明の場合、paint 中に子が描画されていなければ子を描画する。
    if (isLinux && !this.isOpaque() && (timeMills_children < timeMills_paint)) {
      // Example: paint at 6000 with the children stamped 5900 means the view was skipped, so it is
      // painted here.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp is set before delegating so children drawn during super.paint count for this pass.
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // Once opacity is guaranteed, the viewport repaints only its own area without consulting the
    // helper.
    if (this.isOpaqueGuranteed()) {
      // 不透明が保証されていれば自身のみ再描画する。
      super.repaint(tm, x, y, width, height);
    }

    else if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
      // Used when repaintAncestor returns false.
      super.repaint(tm, x, y, width, height);
    }
  }


  /**
   * 不透明であることが保証されているか。
   */
  private boolean opaqueGuranteed = false;


  @Override
  public boolean isOpaqueGuranteed()
  {
    return opaqueGuranteed;
  }


  @Override
  public void setOpaqueGuranteed(final boolean opaqueGuranteed)
  {
    this.opaqueGuranteed = opaqueGuranteed;
  }

}
