/*
 * A JMenu with the same paint bookkeeping and repaint routing as the other Basic components. paint
 * and paintChildren each record a millisecond time, and paint adds a second children pass when
 * isLinux is set, the menu is not opaque and the children time is older. repaint defers to
 * BasicComponentHelper.repaintAncestor unless opaqueGuranteed is set.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.JMenu;

public class BasicMenu
	extends JMenu
	implements TransparencyComponent
{
	private static final long serialVersionUID = -8840724498451772205L;

	public BasicMenu()
	{
		super();
	}

	public BasicMenu(String s)
	{
		super(s);
	}

	public BasicMenu(Action a)
	{
		super(a);
	}

	public BasicMenu(String s, boolean b)
	{
		super(s, b);
	}

	private boolean isLinux = false;

	private long timeMills_paint;
	private long timeMills_children;
	
	public void paint(Graphics g)
	{
		timeMills_paint = System.currentTimeMillis();
		super.paint(g);
		
		// Times are whole milliseconds, so a paintChildren from an earlier paint in the same
		// millisecond counts as current and the extra pass is skipped.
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
