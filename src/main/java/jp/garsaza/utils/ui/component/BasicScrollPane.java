/*
 * A scroll pane that puts in a BasicViewport before its view or scroll bar policies are set.
 * Unless marked as opaque-guaranteed, it hands repaint requests to
 * BasicComponentHelper.repaintAncestor and repaints itself only when that returns false. On Linux
 * it paints its children again after a non-opaque paint pass that did not reach paintChildren,
 * using the same timestamps as the other components here.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JScrollPane;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicScrollPane extends JScrollPane implements TransparencyComponent {

	private static final long serialVersionUID = 7622038251833301965L;

	public BasicScrollPane() {
		super();
		initialize();
	}

	/**
	 * The implicit JScrollPane() call runs first, then initialize swaps in the BasicViewport. The
	 * view is set after that, so it goes into the new viewport instead of the one being replaced.
	 */
	public BasicScrollPane(Component view) {
		initialize();
		super.setViewportView(view);
	}

	/**
	 * The policies are applied after the viewport swap; until they are set, the defaults from
	 * JScrollPane() apply.
	 */
	public BasicScrollPane(int vsbPolicy, int hsbPolicy) {
		initialize();
		super.setVerticalScrollBarPolicy(vsbPolicy);
		super.setHorizontalScrollBarPolicy(hsbPolicy);
	}

	public BasicScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
	    initialize();
		super.setViewportView(view);
		super.setVerticalScrollBarPolicy(vsbPolicy);
		super.setHorizontalScrollBarPolicy(hsbPolicy);
	}

	private void initialize(){
		setViewport(new BasicViewport());
	}

	private boolean isLinux = PluginEnv.isLinux();
	private long timeMills_paint;
	private long timeMills_children;
	@Override
	public void paint(Graphics g){
		timeMills_paint = System.currentTimeMillis();
		super.paint(g);
		// on Linux, paint the children when a non-opaque paint pass skipped them
		if(isLinux && !isOpaque() && timeMills_children < timeMills_paint)
			super.paintChildren(g);
	}

	@Override
	protected void paintChildren(Graphics g){
		timeMills_children = System.currentTimeMillis();
		super.paintChildren(g);
	}

	@Override
	public void repaint(long tm, int x, int y, int width, int height)
	{
		// The || short-circuits, so repaintAncestor is never called for an opaque-guaranteed pane.
		if(this.isOpaqueGuranteed() || (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)))
			super.repaint(tm, x, y, width, height);
	}

	private boolean opaqueGuranteed = false;

	@Override
	public boolean isOpaqueGuranteed(){
		return opaqueGuranteed;
	}

	@Override
	public void setOpaqueGuranteed(boolean opaqueGuranteed){
		this.opaqueGuranteed = opaqueGuranteed;
	}

}
