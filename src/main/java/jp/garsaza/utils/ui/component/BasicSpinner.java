/*
 * A JSpinner that keeps its editor in step with its own opacity and background, and repaints like
 * the other Basic components. setOpaque and setBackground first apply the value to the spinner and
 * then to the editor. For a DefaultEditor they also apply it to the layers around the text field.
 * repaint goes through BasicComponentHelper.repaintAncestor unless opacity is guaranteed. paint
 * and paintChildren compare timestamps to catch a Linux pass that skipped the children.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicSpinner extends JSpinner implements TransparencyComponent {

  private static final long serialVersionUID = -6099183928108077560L;


  public BasicSpinner()
  {
    super();
  }


  public BasicSpinner(final SpinnerModel model)
  {
    super(model);
  }


  @Override
  public void setOpaque(final boolean isOpaque)
  {
    super.setOpaque(isOpaque);

    // Any editor component is accepted; the text field layers are set only for a DefaultEditor.
    final JComponent editor = getEditor();
    // The editor is a separate component, so changing the spinner's own opacity flag alone does
    // not change whether the editor fills its background.
    editor.setOpaque(isOpaque);
    if (editor instanceof DefaultEditor) {
      ((DefaultEditor) editor).getTextField().setOpaque(isOpaque);
      // テキストフィールドの親にも透過設定を反映させる。
      ((JComponent) ((DefaultEditor) editor).getTextField().getParent()).setOpaque(isOpaque);
    }
  }


  @Override
  public void setBackground(final Color bg)
  {
    super.setBackground(bg);

    // Same editor handling as in setOpaque.
    final JComponent editor = getEditor();
    // The formatted text field itself is not given bg here. Only the editor and the text field's
    // parent receive it.
    editor.setBackground(bg);
    if (editor instanceof DefaultEditor) {
      // テキストフィールドの親にも背景色を反映させる。
      ((JComponent) ((DefaultEditor) editor).getTextField().getParent()).setBackground(bg);
    }
  }


  /**
   * Linuxかどうか --
   */
  private boolean isLinux = PluginEnv.isLinux();


  /**
   * Start time of the latest paint call, compared with timeMills_children once super.paint
   * returns.
   */
  private long timeMills_paint;


  /**
   * Stays 0 until paintChildren first runs. It is updated only through the overridden
   * paintChildren, not through the direct super call in paint.
   */
  private long timeMills_children;


  @Override
  public void paint(final Graphics g)
  {
    this.timeMills_paint = System.currentTimeMillis();
    super.paint(g);

    // Linux で非不透明の場合、paint 中に子が描画されていなければ子を描画する。
    if (isLinux && !this.isOpaque() && (timeMills_children < timeMills_paint)) {
      // Reached only on Linux for a non-opaque spinner whose children were last stamped before
      // this pass began. Example: paint at 2000 and children at 1500 leads to this call. Children
      // stamped at 2000 would not.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp is taken before delegating, so any child pass inside super.paint records a time no
    // earlier than the paint start.
    this.timeMills_children = System.currentTimeMillis();

    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // The three possible outcomes are a self-repaint when opacity is guaranteed, a repaint by the
    // ancestor, or a self-repaint when repaintAncestor returns false.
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
