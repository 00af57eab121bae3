package jp.garsaza.utils.ui.component;

import java.awt.Graphics;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * JComboBox variant with the shared Linux child-paint workaround and repaint through an opaque
 * ancestor.
 */
public class BasicComboBox extends JComboBox implements TransparencyComponent {
    private static final long serialVersionUID = -1035187606383348140L;

    public BasicComboBox() {
        super();
    }

    /**
     * Constructs a JComboBox that uses the argument model to get
     * menu items.
     *
     * @param aModel the ComboBoxModel that provides the displayed
     *               list of items
     */
    public BasicComboBox(final ComboBoxModel aModel) {
        super(aModel);
    }

    /**
     * Constructs a JComboBox containing the elements in the specified
     * array. By default the first item in the array (and therefore the
     * data model) becomes selected.
     *
     * @param items  an array of objects to insert into the combo box
     */
    public BasicComboBox(final Object[] items) {
        super(items);
    }

    /**
     * Constructs a JComboBox that contains the elements in the
     * specified Vector.  By default the first item in the vector
     * (and therefore the data model) becomes selected.
     *
     * @param items a vector of objects to insert into the combo box
     */
    public BasicComboBox(final Vector<?> items) {
        super(items);
    }

    private final boolean isLinux = PluginEnv.isLinux();
    private long timeMills_paint;
    private long timeMills_children;

    @Override
    public void paint(final Graphics g) {
        timeMills_paint = System.currentTimeMillis();
        super.paint(g);
        // Repaints children only when they were skipped during this paint on Linux and the combo
        // box is non-opaque.
        if (isLinux && !isOpaque() && timeMills_children < timeMills_paint) {
            super.paintChildren(g);
        }
    }

    @Override
    protected void paintChildren(final Graphics g) {
        timeMills_children = System.currentTimeMillis();
        super.paintChildren(g);
    }

    @Override
    public void repaint(final long tm, final int x, final int y, final int width, final int height) {
        //! 再描画する親を絞るか?
        if (isOpaqueGuranteed() || !BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
            super.repaint(tm, x, y, width, height);
        }
    }

    // 不透明が保証されている場合は親のオペーク・チェックを省く
    private boolean opaqueGuranteed = false;

    @Override
    public boolean isOpaqueGuranteed() {
        return opaqueGuranteed;
    }

    @Override
    public void setOpaqueGuranteed(final boolean opaqueGuranteed) {
        this.opaqueGuranteed = opaqueGuranteed;
    }
}
