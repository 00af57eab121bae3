/*
 * Base JComponent that routes repaints to an opaque ancestor through BasicComponentHelper unless
 * it is marked opaque-guaranteed. On Linux, when a non-opaque paint pass did not reach
 * paintChildren, it paints the children itself.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JComponent;

import jp.garsaza.utils.cd.PluginEnv;

@SuppressWarnings("serial")
public class BasicComponent extends JComponent implements TransparencyComponent {
	private final boolean isLinux = PluginEnv.isLinux();
	private long timeMills_paint;
	private long timeMills_children;

	@Override
	public void paint(final Graphics g) {
		timeMills_paint = System.currentTimeMillis();
		super.paint(g);
		// paintChildren stamps the time it runs; a stamp older than this paint means it did not
		// run during this pass, so the children are painted here.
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
