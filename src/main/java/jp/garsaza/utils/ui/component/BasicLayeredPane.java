package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JLayeredPane;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicLayeredPane extends JLayeredPane
{
	private static final long serialVersionUID = 4781352633505325028L;

	/**
	 * Fixed at construction; on other platforms paint never requests the extra repaint.
	 */
	private boolean isRepaintRequired = PluginEnv.isWindows() || PluginEnv.isLinux();
	private boolean repaintCalled = false;
	/**
	 * Each request of the extra repaint sets the flag, and the next paint clears it, so at most
	 * one extra repaint follows each paint.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);

		// request one extra repaint after a paint, alternating so it does not loop forever
		if( isRepaintRequired && !repaintCalled )
		{
			super.repaint();
			repaintCalled = true;
		}
		else
		{
			repaintCalled = false;
		}
	}
}
