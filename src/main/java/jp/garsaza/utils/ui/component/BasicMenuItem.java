/*
 * A JMenuItem whose constructors only pass through to JMenuItem. isLinux is read once per instance
 * from PluginEnv.isLinux(). paint records a time before super.paint. paintChildren records its own
 * time. If paintChildren was not reached on a non-opaque item under that flag, paint draws the
 * children itself.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicMenuItem
	extends JMenuItem
	implements TransparencyComponent
{
	private static final long serialVersionUID = -7025613912972488972L;

	public BasicMenuItem()
	{
		super();
	}

	public BasicMenuItem(Icon icon)
	{
		super(icon);
	}

	public BasicMenuItem(String text)
	{
		super(text);
	}

	public BasicMenuItem(Action a)
	{
		super(a);
	}

	public BasicMenuItem(String text, Icon icon)
	{
		super(text, icon);
	}

	public BasicMenuItem(String text, int mnemonic)
	{
		super(text, mnemonic);
	}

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
		// A true result from repaintAncestor takes the place of the item's own repaint; a false
		// result, or opaqueGuranteed being set, repaints the item directly.
		if( isOpaqueGuranteed() || !BasicComponentHelper.repaintAncestor(this,tm, x,y,width, height) )
		{
			super.repaint(tm, x,y,width,height);
		}
	}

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
