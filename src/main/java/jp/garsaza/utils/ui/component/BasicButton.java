package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * JButton with the same Linux paint workaround and ancestor-based repaint as BasicComponent.
 */
public class BasicButton extends JButton implements TransparencyComponent {
    private static final long serialVersionUID = 2650571287154162296L;

    /**
     * Creates a button with no set text or icon.
     */
    public BasicButton() {
    }

    /**
     * Creates a button with an icon.
     *
     * @param icon the Icon image to display on the button
     */
    public BasicButton(final Icon icon) {
        super(icon);
    }

    /**
     * Creates a button with text.
     *
     * @param text the text of the button
     */
    public BasicButton(final String text) {
        super(text);
    }

    /**
     * Creates a button where properties are taken from the <code>Action</code> supplied.
     * @param a the <code>Action</code> used to specify the new button
     */
    public BasicButton(final Action a) {
        super(a);
    }

    /**
     * Creates a button with initial text and an icon.
     *
     * @param text the text of the button
     * @param icon the Icon image to display on the button
     */
    public BasicButton(final String text, final Icon icon) {
        super(text, icon);
    }

    private final boolean isLinux = PluginEnv.isLinux();
    private long timeMills_paint;
    private long timeMills_children;

    @Override
    public void paint(final Graphics g) {
        timeMills_paint = System.currentTimeMillis();
        super.paint(g);
        // On Linux, children of a non-opaque button are painted again when paintChildren did not
        // run during this paint call. The check is a timestamp comparison, so a paint and a
        // paintChildren that fall in the same millisecond count as "already painted".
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
