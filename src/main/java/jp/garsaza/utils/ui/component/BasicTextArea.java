/*
 * A JTextArea that repaints itself directly except for the first repaint after gaining focus,
 * which is offered to an ancestor through BasicComponentHelper.repaintAncestor. Each constructor
 * runs initialize after the JTextArea constructor, which installs a TextFocusListener whose
 * isFirstRepaintAfterFocusGained and notifyRepainted decide and reset that choice. paint and
 * paintChildren share timestamps so a non-opaque Linux pass that skipped the children can draw
 * them afterwards.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JTextArea;
import javax.swing.text.Document;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicTextArea extends JTextArea implements TransparencyComponent {

  private static final long serialVersionUID = 3347114835935373097L;


  public BasicTextArea()
  {
    super();

    // initialize must follow super, because the listener field does not exist while the JTextArea
    // constructor runs.
    initialize();
  }


  public BasicTextArea(final String text)
  {
    super(text);

    initialize();
  }


  public BasicTextArea(final Document doc)
  {
    super(doc);

    initialize();
  }


  public BasicTextArea(final int rows, final int columns)
  {
    super(rows, columns);

    initialize();
  }


  public BasicTextArea(final String text, final int rows, final int columns)
  {
    super(text, rows, columns);

    initialize();
  }


  public BasicTextArea(final Document doc,
      final String text, final int rows, final int columns)
  {
    super(doc, text, rows, columns);

    initialize();
  }


  /**
   * Assigned only in initialize, so it is still null for any repaint issued from the JTextArea
   * constructor. That is why repaint checks it for null.
   */
  private TextFocusListener textFocusListener;


  private void initialize()
  {
    // The same listener is registered for focus events and queried by repaint, so both see one
    // shared state.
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
   * Time of the latest paintChildren call, 0 before any. It is compared strictly with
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
      // Example: paint at 7000 with the children last stamped at 6500 means they were skipped, so
      // they are drawn here.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp is recorded before delegating so that children drawn inside super.paint date from
    // this pass.
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // At most one repaint per focus gain, as reported by isFirstRepaintAfterFocusGained, reaches
    // the ancestor, and every other request repaints this area alone. The opaque-guaranteed and
    // pre-initialization paths return before notifyRepainted.
    if (this.isOpaqueGuranteed()) {
      // 不透明が保証されていれば自身のみ再描画する。
      super.repaint(tm, x, y, width, height);
      return;
    }

    else if (textFocusListener == null) {
      // 初期化前は自身のみ再描画する。
      super.repaint(tm, x, y, width, height);
      return;
    }

    else if (!textFocusListener.isFirstRepaintAfterFocusGained()) {
      // This is the normal case for an unfocused area or any later repaint after focus. The
      // ancestor is not involved.
      super.repaint(tm, x, y, width, height);

      // 再描画後は通知状態を初期化する。
      textFocusListener.notifyRepainted();
      return;
    }

    // フォーカスゲイン後の初回再描画のみ上位コンテナ側からの再描画を試みる。
    else if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
      // Used when repaintAncestor returns false. The listener is reset afterwards in either case,
      // so the next request takes the self-repaint path.
      super.repaint(tm, x, y, width, height);
    }

    // 再描画後は通知状態を初期化する。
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

}
