/*
 * A BasicMenu that installs its own BasicMenuUI subclass so that selection, accelerator and
 * disabled colors can be set per menu. Each constructor runs the superclass constructor and then
 * initialize, which makes the menu opaque and installs the UI. The public color setters forward to
 * that UI, which stores the color in the inherited BasicMenuUI field and repaints the menu only
 * when the value changes.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.plaf.basic.BasicMenuUI;

public class BasicMenuEx
	extends BasicMenu
{
	private static final long serialVersionUID = 3856213006925595730L;

	private UI ui;
	public BasicMenuEx()
	{
		super();
		initialize();
	}

	public BasicMenuEx(String s)
	{
		super(s);
		initialize();
	}

	public BasicMenuEx(Action a)
	{
		super(a);
		initialize();
	}

	public BasicMenuEx(String s, boolean b)
	{
		super(s, b);
		initialize();
	}

	private void initialize()
	{
		setOpaque(true);
		setUI(ui = new UI());
	}

	public void setSelectionBackground(Color bg)
	{
		// ui is null until initialize runs, so a call made while JMenu is still constructing does
		// nothing instead of throwing.
		if(ui != null)ui.setSelectionBackground(bg);
	}

	public void setSelectionForeground(Color bg)
	{
		if(ui != null)ui.setSelectionForeground(bg);
	}

	public void setAcceleratorForeground(Color bg)
	{
		if(ui != null)ui.setAcceleratorForeground(bg);
	}

	public void setAcceleratorSelectionForeground(Color bg)
	{
		if(ui != null)ui.setAcceleratorSelectionForeground(bg);
	}

	public void setDisabledForeground(Color bg)
	{
		if(ui != null)ui.setDisabledForeground(bg);
	}
	
	class UI
		extends BasicMenuUI
	{
		void setBackground(Color bg)
		{
			menuItem.setBackground(bg);
		}

		void setSelectionBackground(Color bg)
		{
			Color oldBg = selectionBackground;
			selectionBackground = bg;

			// Repaints when the old and new values differ, treating two nulls as equal: null to
			// red repaints, red to an equal red does not, and red to null repaints. The
			// no-argument repaint reaches the menu's overridden repaint and so passes through
			// repaintAncestor.
			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuEx.this.repaint();
			}
		}
		void setSelectionForeground(Color bg)
		{
			Color oldBg = selectionForeground;
			selectionForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuEx.this.repaint();
			}
		}

		void setAcceleratorForeground(Color bg)
		{
			Color oldBg = acceleratorForeground;
			acceleratorForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuEx.this.repaint();
			}
		}

		void setAcceleratorSelectionForeground(Color bg)
		{
			Color oldBg = acceleratorSelectionForeground;
			acceleratorSelectionForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuEx.this.repaint();
			}
		}

		void setDisabledForeground(Color bg)
		{
			Color oldBg = disabledForeground;
			disabledForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuEx.this.repaint();
			}
		}

		Color createReverseColor(Color c)
		{
			int cr = 255 - c.getRed();
			int cg = 255 - c.getGreen();
			int cb = 255 - c.getBlue();

			return new Color(cr, cg, cb);
		}
	}
}
