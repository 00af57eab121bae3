/*
 * A JMenuBar, with no added constructors, that records paint and paintChildren times to redraw its
 * children after paint when isLinux is set, the bar is not opaque and Swing did not reach
 * paintChildren. Its repaint goes through BasicComponentHelper.repaintAncestor unless
 * opaqueGuranteed is set.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JMenuBar;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicMenuBar
	extends JMenuBar
	implements TransparencyComponent
{
	private static final long serialVersionUID = 188868769631981076L;

	private boolean isLinux = PluginEnv.isLinux();
	private long timeMills_paint;
	private long timeMills_children;

	public void paint(Graphics g)
	{
		timeMills_paint = System.currentTimeMillis();

		super.paint(g);

		if( isLinux && !isOpaque() && (timeMills_children < timeMills_paint))
		{
			super.paintChildren(g);
		}
	}

	protected void paintChildren(Graphics g)
	{
		timeMills_children = System.currentTimeMillis();
		super.paintChildren(g);
	}

	@Override
	public void repaint(long tm, int x, int y, int width, int height)
	{
		if( isOpaqueGuranteed() || !BasicComponentHelper.repaintAncestor(this,tm, x,y,width, height) )
		{
			super.repaint(tm, x,y,width,height);
		}
	}

	/**
	 * Defaults to false, so each repaint first asks the helper.
	 */
	private boolean opaqueGuranteed = false;
	public boolean isOpaqueGuranteed()
	{
		return opaqueGuranteed;
	}

	public void setOpaqueGuranteed(boolean opaqueGuranteed)
	{
		this.opaqueGuranteed = opaqueGuranteed;
	}
}
