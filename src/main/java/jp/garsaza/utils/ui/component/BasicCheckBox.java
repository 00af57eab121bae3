package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import jp.garsaza.utils.cd.PluginEnv;

/**
 * JCheckBox that repaints through an opaque ancestor when it is transparent. On Linux it makes
 * sure its children are painted.
 */
public class BasicCheckBox extends JCheckBox implements TransparencyComponent {
	private static final long serialVersionUID = -8965422708546928009L;

	/**
	 * Creates an initially unselected check box button with no text, no icon.
	 */
	public BasicCheckBox() {
	}

	/**
	 * Creates an initially unselected check box with an icon.
	 * 
	 * @param icon
	 *        the Icon image to display
	 */
	public BasicCheckBox(final Icon icon) {
		super(icon);
	}

	/**
	 * Creates an initially unselected check box with text.
	 * 
	 * @param text
	 *        the text of the check box.
	 */
	public BasicCheckBox(final String text) {
		super(text);
	}

	/**
	 * Creates a check box where properties are taken from the Action supplied.
	 */
	public BasicCheckBox(final Action a) {
		super(a);
	}

	/**
	 * Creates an initially unselected check box with an icon. @param icon the Icon image to display @param selected a
	 * boolean value indicating the initial selection state. If <code>true</code> the check box is selected
	 */
	public BasicCheckBox(final Icon icon, final boolean selected) {
		super(icon, selected);
	}

	/**
	 * Creates a check box with text and specifies whether or not it is initially selected.
	 * 
	 * @param text
	 *        the text of the check box.
	 * @param selected
	 *        a boolean value indicating the initial selection state. If <code>true</code> the check box is selected
	 */
	public BasicCheckBox(final String text, final boolean selected) {
		super(text, selected);
	}

	/**
	 * Creates an initially unselected check box with the specified text and icon.
	 * 
	 * @param text
	 *        the text of the check box.
	 * @param icon
	 *        the Icon image to display
	 */
	public BasicCheckBox(final String text, final Icon icon) {
		super(text, icon);
	}

	/**
	 * Creates a check box with text and icon, and specifies whether or not it is initially selected.
	 * 
	 * @param text
	 *        the text of the check box.
	 * @param icon
	 *        the Icon image to display
	 * @param selected
	 *        a boolean value indicating the initial selection state. If <code>true</code> the check box is selected
	 */
	public BasicCheckBox(final String text, final Icon icon, final boolean selected) {
		super(text, icon, selected);
	}

	private final boolean isLinux = PluginEnv.isLinux();
	private long timeMills_paint;
	private long timeMills_children;

	@Override
	public void paint(final Graphics g) {
		// Recorded before super.paint, so any paintChildren run inside super.paint stamps a time
		// that is equal or later and suppresses the extra pass below.
		timeMills_paint = System.currentTimeMillis();
		super.paint(g);
		// Millisecond resolution: if the previous paintChildren happened in the same millisecond
		// as this paint started, the extra pass also runs, because the test is a strict less-than.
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
