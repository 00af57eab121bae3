/*
 * A JLabel that takes part in the package's transparency handling. paint records the time, and
 * paintChildren records its own time when Swing reaches it; if the children time is older, paint
 * draws the children itself. repaint requests go first to BasicComponentHelper.repaintAncestor and
 * fall back to the label's own repaint.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicLabel
	extends JLabel
	implements TransparencyComponent
{
	private static final long serialVersionUID = 8435763593520190715L;

	public BasicLabel()
	{
		super();
	}

	public BasicLabel(String text)
	{
		super(text);
	}

	public BasicLabel(Icon image)
	{
		super(image);
	}

	public BasicLabel(String text, int horizontalAlignment)
	{
		super(text, horizontalAlignment);
	}

	public BasicLabel(Icon image, int horizontalAlignment)
	{
		super(image, horizontalAlignment);
	}

	public BasicLabel(String text, Icon icon, int horizontalAlignment)
	{
		super(text, icon, horizontalAlignment);
	}

	private boolean isLinux = PluginEnv.isLinux();

	private long timeMills_paint;
	private long timeMills_children;

	public void paint(Graphics g)
	{
		timeMills_paint = System.currentTimeMillis();

		super.paint(g);

		// on Linux, paint the children of a non-opaque component if that was skipped during this paint
		if( isLinux && !isOpaque() && (timeMills_children < timeMills_paint))
		{
			// Calls super.paintChildren rather than the override, so timeMills_children is not
			// updated by this extra pass.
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
		// When opaqueGuranteed is true the helper is never called; otherwise the label repaints
		// itself only if the helper returns false.
		if(isOpaqueGuranteed() || !BasicComponentHelper.repaintAncestor(this,tm, x,y,width, height))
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
