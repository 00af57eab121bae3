/*
 * A JTable that decides where its repaints happen and fills in missing child painting on Linux.
 * Unless setOpaqueGuranteed(true) was called, repaint first asks
 * BasicComponentHelper.repaintAncestor to handle the area and repaints the table itself only when
 * that returns false. paint records its start time and paintChildren records each child pass.
 * After super.paint, a children stamp older than the paint stamp on a non-opaque Linux table
 * triggers a direct child paint.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * java::awt::Component, javax::swing::JComponent の repaint の仕様を再定義する。
 * 不透明が保証されていない場合は、上位コンテナ側からの再描画を試みる。
 */
public class BasicTable extends JTable implements TransparencyComponent {

  private static final long serialVersionUID = -3378422017141369161L;


  /**
   * Instance fields such as isLinux and opaqueGuranteed are initialized only after the JTable
   * constructor returns. Repaints issued while JTable sets up its models therefore take the
   * ancestor path with the guarantee still false.
   */
  public BasicTable()
  {
    super();
  }


  public BasicTable(final TableModel dm)
  {
    super(dm);
  }


  public BasicTable(final TableModel dm, final TableColumnModel cm)
  {
    super(dm, cm);
  }


  public BasicTable(final int numRows, final int numColumns)
  {
    super(numRows, numColumns);
  }


  public BasicTable(final Vector<?> rowData, final Vector<?> columnNames)
  {
    // The raw cast lets a Vector<?> be passed to JTable's Vector-based constructor. Each row
    // element must still be a Vector of cell values, as JTable requires.
    super((Vector) rowData, columnNames);
  }


  public BasicTable(final Object[][] rowData, final Object[] columnNames)
  {
    super(rowData, columnNames);
  }


  public BasicTable(final TableModel dm, final TableColumnModel cm,
      final ListSelectionModel sm)
  {
    super(dm, cm, sm);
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
   * Time of the latest paintChildren call, starting at 0. A value earlier than timeMills_paint
   * means this pass drew no children.
   */
  private long timeMills_children;


  @Override
  public void paint(final Graphics g)
  {
    this.timeMills_paint = System.currentTimeMillis();
    super.paint(g);

    // Linux で非不透明の場合、paint 中に子が描画されていなければ子を描画する。
    if (isLinux && !this.isOpaque() && (timeMills_children < timeMills_paint)) {
      // Example: paint stamped 3000 and the children still carry 2990 from an earlier pass, so
      // they are painted here. This direct call does not update the stamp.
      super.paintChildren(g);
    }
  }


  @Override
  protected void paintChildren(final Graphics g)
  {
    // The stamp is set before delegating so that drawing inside super.paint yields a time at or
    // after the paint start.
    this.timeMills_children = System.currentTimeMillis();
    super.paintChildren(g);
  }


  @Override
  public void repaint(final long tm,
      final int x, final int y, final int width, final int height)
  {
    // With the guarantee set, the table repaints only itself and the helper is not consulted.
    if (this.isOpaqueGuranteed()) {
      // 不透明が保証されていれば自身のみ再描画する。
      super.repaint(tm, x, y, width, height);
    }

    else if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
      // Reached when repaintAncestor returns false, so the table still repaints its own rectangle.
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
