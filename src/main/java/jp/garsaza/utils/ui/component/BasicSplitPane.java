/*
 * A JSplitPane that sends repaint requests to BasicComponentHelper.repaintAncestor unless opacity
 * has been marked as guaranteed through setOpaqueGuranteed. It repaints only itself when that flag
 * is set or when the helper returns false. On Linux, paint compares the time it started with the
 * time paintChildren last ran. If a non-opaque pass drew no children, paint draws them.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JSplitPane;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicSplitPane extends JSplitPane implements TransparencyComponent {

  private static final long serialVersionUID = -8983916749149942904L;


  /**
   * Instance initializers such as isLinux and opaqueGuranteed run only after the JSplitPane
   * constructor returns. Any repaint or paint issued inside that constructor therefore sees both
   * as false.
   */
  public BasicSplitPane()
  {
    super();
  }


  public BasicSplitPane(final int newOrientation)
  {
    super(newOrientation);
  }


  public BasicSplitPane(final int newOrientation,
      final boolean newContinuousLayout)
  {
    super(newOrientation, newContinuousLayout);
  }


  public BasicSplitPane(final int newOrientation,
      final Component newLeftComponent, final Component newRightComponent)
  {
    super(newOrientation, newLeftComponent, newRightComponent);
  }


  public BasicSplitPane(final int newOrientation,
      final boolean newContinuousLayout,
      final Component newLeftComponent, final Component newRightComponent)
  {
    super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
  }


  /**
   * Linuxかどうか --
   */
  private boolean isLinux = PluginEnv.isLinux();


  /**
   * Set at the start of every paint and used only as the reference point for timeMills_children.
   */
  private long timeMills_paint;


  /**
   * Defaults to 0, so the first non-opaque Linux paint that never reaches paintChildren still
   * passes the less-than test.
   */
  private long timeMills_children;


  @Override
  public void paint(final Graphics g)
  {
    this.timeMills_paint = System.currentTimeMillis();
    super.paint(g);

    // Linux で非不透明の場合、paint 中に子が描画されていなければ子を描画する。
    if (isLinux && !this.isOpaque() && (timeMills_children < timeMills_paint)) {
      // This extra pass goes straight to JSplitPane's paintChildren and leaves timeMills_children
      // unchanged. The next paint still compares against its own fresh start time, so the stale
      // value does no harm.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp must come before the delegate call so that a child pass inside super.paint is
    // never dated earlier than the paint start.
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // Marking opacity as guaranteed skips the ancestor path entirely, and the pane repaints only
    // its own rectangle.
    if (this.isOpaqueGuranteed()) {
      // 不透明が保証されていれば自身のみ再描画する。
      super.repaint(tm, x, y, width, height);
    }

    else if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
      // Fallback for when repaintAncestor returns false, so the request is still applied to this
      // pane.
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
