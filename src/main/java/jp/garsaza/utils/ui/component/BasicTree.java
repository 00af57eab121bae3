/*
 * A JTree whose repaint requests are first offered to BasicComponentHelper.repaintAncestor and
 * handled by the tree itself only when that helper returns false. When setOpaqueGuranteed(true)
 * has been called, the tree always repaints only itself. On Linux, paint compares its own start
 * stamp with the stamp left by paintChildren. If a non-opaque pass never reached the children,
 * paint draws them.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicTree extends JTree implements TransparencyComponent {

  private static final long serialVersionUID = 7972259556176948880L;


  /**
   * isLinux and opaqueGuranteed are set by instance initializers that run after the JTree
   * constructor. Repaints triggered while JTree builds its model therefore see the guarantee as
   * false.
   */
  public BasicTree()
  {
    super();
  }


  public BasicTree(final Object[] value)
  {
    super(value);
  }


  public BasicTree(final Vector<?> value)
  {
    super(value);
  }


  public BasicTree(final Hashtable<?, ?> value)
  {
    super(value);
  }


  public BasicTree(final TreeNode root)
  {
    super(root);
  }


  public BasicTree(final TreeModel newModel)
  {
    super(newModel);
  }


  public BasicTree(final TreeNode root, final boolean asksAllowsChildren)
  {
    super(root, asksAllowsChildren);
  }


  /**
   * Linuxかどうか --
   */
  private boolean isLinux = PluginEnv.isLinux();


  /**
   * Start time of the most recent paint call.
   */
  private long timeMills_paint;


  /**
   * Time of the most recent paintChildren call, 0 before the first. It is compared strictly with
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
      // Example: paint stamps 4000 and the children still show 3950, so they are painted now. The
      // direct super call leaves the stamp at 3950.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp is taken before delegating so a child pass within super.paint never appears older
    // than the paint start.
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // The guarantee flag bypasses the helper entirely, and only the tree's own rectangle is
    // repainted.
    if (this.isOpaqueGuranteed()) {
      // 不透明が保証されていれば自身のみ再描画する。
      super.repaint(tm, x, y, width, height);
    }

    else if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
      // Reached when repaintAncestor returns false, so the tree still repaints its own area.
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
