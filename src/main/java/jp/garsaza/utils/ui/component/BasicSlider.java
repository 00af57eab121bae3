/*
 * A JSlider whose repaint requests go through BasicComponentHelper.repaintAncestor unless
 * setOpaqueGuranteed(true) has been called, and which on Linux paints its own children when a
 * non-opaque paint pass finished without reaching paintChildren. The paint and paintChildren
 * methods share two millisecond timestamps. paint stamps the start of each pass and paintChildren
 * stamps each child pass. Comparing the two after super.paint shows whether the children were
 * drawn in that pass.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicSlider extends JSlider implements TransparencyComponent {

  private static final long serialVersionUID = -6956522120362607982L;


  public BasicSlider()
  {
    super();
  }


  public BasicSlider(final int orientation)
  {
    super(orientation);
  }


  public BasicSlider(final BoundedRangeModel brm)
  {
    super(brm);
  }


  public BasicSlider(final int min, final int max)
  {
    super(min, max);
  }


  public BasicSlider(final int min, final int max, final int value)
  {
    super(min, max, value);
  }


  public BasicSlider(final int orientation,
      final int min, final int max, final int value)
  {
    super(orientation, min, max, value);
  }


  /**
   * Linuxかどうか --
   */
  private boolean isLinux = PluginEnv.isLinux();


  /**
   * Start time of the most recent paint call. It is read only by the comparison in paint.
   */
  private long timeMills_paint;


  /**
   * Time of the most recent paintChildren call, or 0 before the first one. A value at or after
   * timeMills_paint means the children were drawn during the current pass.
   */
  private long timeMills_children;


  @Override
  public void paint(final Graphics g)
  {
    this.timeMills_paint = System.currentTimeMillis();
    super.paint(g);

    // Linux で非不透明の場合、paint 中に子が描画されていなければ子を描画する。
    if (isLinux && !this.isOpaque() && (timeMills_children < timeMills_paint)) {
      // This calls the JComponent implementation directly, so the extra pass does not update
      // timeMills_children. Example: paint stamps 1000 and the children were last stamped 940, so
      // 940 < 1000 and they are drawn here. Had paintChildren run at 1000, the strict test would
      // skip this call.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // The opaque-guaranteed path never consults the helper. On the other path, a false return from
    // repaintAncestor falls back to repainting only this slider's own area.
    if (this.isOpaqueGuranteed()) {
      // 不透明が保証されていれば自身のみ再描画する。
      super.repaint(tm, x, y, width, height);

    }

    else if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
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
