/*
 * A JTextField that chooses, for each repaint, between repainting itself and asking
 * BasicComponentHelper.repaintAncestor to repaint from an ancestor. It decides using the opacity
 * guarantee, an enable flag, and a TextFocusListener installed by initialize after the JTextField
 * constructor. While the flag is on, only the repaint that isFirstRepaintAfterFocusGained reports
 * goes to the ancestor. When it is off, every non-guaranteed repaint does. paint and paintChildren
 * share timestamps so a non-opaque Linux pass that skipped the children can draw them.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicTextField extends JTextField implements TransparencyComponent {

  private static final long serialVersionUID = -1378483549849194079L;

  /**
   * False while the JTextField constructor runs and set to true in initialize. When false, the
   * focus listener no longer keeps repaints local, and each request that is not opaque-guaranteed
   * goes to repaintAncestor.
   */
  private boolean TextFocusListenerEnabled;

  /**
   * Null during the JTextField constructor, which is why repaint tests it before use.
   */
  private TextFocusListener textFocusListener;


  public BasicTextField()
  {
    super();

    initialize();
  }


  public BasicTextField(final String text)
  {
    super(text);

    initialize();
  }


  public BasicTextField(final int columns)
  {
    super(columns);

    initialize();
  }


  public BasicTextField(final String text, final int columns)
  {
    super(text, columns);

    initialize();
  }


  public BasicTextField(final Document doc, final String text, final int columns)
  {
    super(doc, text, columns);

    initialize();
  }


  private void initialize()
  {
    this.TextFocusListenerEnabled = true;

    addFocusListener(textFocusListener = new TextFocusListener());
  }


  /**
   * Linuxかどうか --
   */
  private boolean isLinux = PluginEnv.isLinux();


  /**
   * Start time of the latest paint call.
   */
  private long timeMills_paint;


  /**
   * Time of the latest paintChildren call, 0 initially. Any value below timeMills_paint means the
   * current pass drew no children.
   */
  private long timeMills_children;


  @Override
  public void paint(final Graphics g)
  {
    this.timeMills_paint = System.currentTimeMillis();
    super.paint(g);

    // Linux で非不透明の場合、paint 中に子が描画されていなければ子を描画する。
    if (isLinux && !this.isOpaque() && (timeMills_children < timeMills_paint)) {
      // Example: paint at 9000 with the children stamped 8800 means they are painted here.
      // Children stamped 9000 would make the strict test skip this call.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp is set before delegating so children drawn inside super.paint are dated within
    // this pass.
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // With the guarantee set, only this field repaints and the listener is not reset.
    if (this.isOpaqueGuranteed()) {
      // 不透明が保証されていれば自身のみ再描画する。
      super.repaint(tm, x, y, width, height);
      return;
    }

    // リスナー有効時は、フォーカスゲイン後の初回再描画以外は自身のみ再描画する。
    else if (TextFocusListenerEnabled && (textFocusListener == null || !textFocusListener.isFirstRepaintAfterFocusGained())) {
      super.repaint(tm, x, y, width, height);
      return;
    }

    else if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
      // Fallback when repaintAncestor returns false. The listener is reset below only if it
      // exists, which covers repaints issued before initialize.
      super.repaint(tm, x, y, width, height);
    }

    // 再描画後は通知状態を初期化する。
    if (textFocusListener != null)
      textFocusListener.notifyRepainted();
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


  /**
   * Returns early if the value is unchanged, so no extra repaint is requested. Otherwise it stores
   * the value and requests a full repaint so the field is redrawn under the new mode.
   */
  public void setTextFocusListenerEnabled(final boolean enabled)
  {
    if (this.TextFocusListenerEnabled == enabled)
      return;

    this.TextFocusListenerEnabled = enabled;

    super.repaint();
  }

}
