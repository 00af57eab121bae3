/*
 * Transparent JXPanel that, on Linux, paints its children again when a non-opaque paint pass
 * skipped them. Unless marked as guaranteed opaque, it routes repaint requests to
 * BasicComponentHelper.repaintAncestor first.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;
import java.awt.LayoutManager;

import jp.garsaza.utils.cd.PluginEnv;

import org.jdesktop.swingx.JXPanel;

public class TransparencyPanel extends JXPanel implements TransparencyComponent {

	public TransparencyPanel() {
	}
	
	public TransparencyPanel(LayoutManager layout) {
		super(layout);
	}

	public TransparencyPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public TransparencyPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	private boolean isLinux = PluginEnv.isLinux();
	
	/**
	 * Millisecond stamps: if paint starts at 1000 and the last children pass was at 990, the
	 * children are painted again; an equal stamp does not trigger this.
	 */
	private long timeMills_paint;
	private long timeMills_children;

	@Override
	public void paint(Graphics g) {
		timeMills_paint = System.currentTimeMillis();
		super.paint(g);
		// Linux で非不透明パネルの子が描画されなかった場合は改めて描画する
		if (isLinux && !isOpaque() && timeMills_children < timeMills_paint){
			super.paintChildren(g);
		}
	}
	
	@Override
	protected void paintChildren(final Graphics g) {
		timeMills_children = System.currentTimeMillis();
		super.paintChildren(g);
	}

	@Override
	public void repaint(long tm, int x, int y, int width, int height) {
		// When opaqueGuranteed is false and repaintAncestor returns true, this panel's own repaint
		// is skipped.
		if (isOpaqueGuranteed() || !BasicComponentHelper.repaintAncestor(this,tm,x,y,width,height)) {
			super.repaint(tm,x,y,width,height);
		}
	}
	
	private boolean opaqueGuranteed = false;
	
	/* (非 Javadoc)
	 * @see jp.garsaza.utils.ui.component.TransparencyComponent#isOpaqueGuranteed()
	 */
	public boolean isOpaqueGuranteed() {
		return opaqueGuranteed;
	}
	
	/* (非 Javadoc)
	 * @see jp.garsaza.utils.ui.component.TransparencyComponent#setOpaqueGuranteed(boolean)
	 */
	public void setOpaqueGuranteed(boolean opaqueGuranteed) {
		this.opaqueGuranteed = opaqueGuranteed;
	}
}
