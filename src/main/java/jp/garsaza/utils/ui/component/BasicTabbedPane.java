/*
 * A JTabbedPane that shares the repaint routing and Linux child-painting of the other Basic
 * components. repaint asks BasicComponentHelper.repaintAncestor to redraw from an ancestor unless
 * opacity is guaranteed, and repaints itself when the helper returns false. paint and
 * paintChildren exchange millisecond stamps so that a non-opaque Linux pass which skipped the
 * children can paint them afterwards.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JTabbedPane;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicTabbedPane extends JTabbedPane implements TransparencyComponent {

  private static final long serialVersionUID = 2133175477308713004L;


  public BasicTabbedPane()
  {
    super();
  }


  public BasicTabbedPane(final int tabPlacement)
  {
    super(tabPlacement);
  }


  public BasicTabbedPane(final int tabPlacement, final int tabLayoutPolicy)
  {
    super(tabPlacement, tabLayoutPolicy);
  }


  /**
   * Linuxかどうか --
   */
  private boolean isLinux = PluginEnv.isLinux();


  /**
   * Start time of the current or most recent paint call.
   */
  private long timeMills_paint;


  /**
   * Time of the latest paintChildren call, 0 before any. It is compared strictly against
   * timeMills_paint.
   */
  private long timeMills_children;


  @Override
  public void paint(final Graphics g)
  {
    this.timeMills_paint = System.currentTimeMillis();
    super.paint(g);

    // Linux で非不透明の場合、paint 中に子が描画されていなければ子を描画する。
    if (isLinux && !this.isOpaque() && (timeMills_children < timeMills_paint)) {
      // Example: paint starts at 5000 while the children were last stamped at 4800. The children
      // were missed in this pass, so they are painted now.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp is recorded before delegating so a child pass nested in super.paint counts as part
    // of the current pass.
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // When the guarantee flag is set, the helper is never called and only this pane's area is
    // repainted.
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
