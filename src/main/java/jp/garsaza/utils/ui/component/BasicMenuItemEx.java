/*
 * A BasicMenuItem that swaps in its own BasicMenuItemUI subclass after construction so callers can
 * set selection, accelerator and disabled colors on a single item. initialize runs at the end of
 * every constructor, sets the item opaque and installs the UI. setUI lets that UI load its
 * defaults, and the setters then overwrite the stored colors.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class BasicMenuItemEx
	extends BasicMenuItem
{
	private static final long serialVersionUID = 6168549175522888348L;

	private UI ui;
	public BasicMenuItemEx()
	{
		super();
		initialize();
	}

	public BasicMenuItemEx(Action a)
	{
		super(a);
		initialize();
	}

	public BasicMenuItemEx(Icon icon)
	{
		super(icon);
		initialize();
	}

	public BasicMenuItemEx(String text, Icon icon)
	{
		super(text, icon);
		initialize();
	}

	public BasicMenuItemEx(String text, int mnemonic)
	{
		super(text, mnemonic);
		initialize();
	}

	public BasicMenuItemEx(String text)
	{
		super(text);
		initialize();
	}

	private void initialize()
	{
		setOpaque(true);
		// The UI is kept in ui as well as installed, because the color setters need the subclass
		// type to reach its methods.
		setUI(ui = new UI());
	}

	public void setSelectionBackground(Color bg)
	{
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
		extends BasicMenuItemUI
	{
		void setBackground(Color bg)
		{
			// menuItem is the component set by installUI, so this has the same effect as calling
			// setBackground on the item.
			menuItem.setBackground(bg);
		}

		void setSelectionBackground(Color bg)
		{
			Color oldBg = selectionBackground;
			selectionBackground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuItemEx.this.repaint();
			}
		}
		void setSelectionForeground(Color bg)
		{
			Color oldBg = selectionForeground;
			selectionForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuItemEx.this.repaint();
			}
		}

		void setAcceleratorForeground(Color bg)
		{
			Color oldBg = acceleratorForeground;
			acceleratorForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuItemEx.this.repaint();
			}
		}

		void setAcceleratorSelectionForeground(Color bg)
		{
			Color oldBg = acceleratorSelectionForeground;
			acceleratorSelectionForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuItemEx.this.repaint();
			}
		}

		void setDisabledForeground(Color bg)
		{
			Color oldBg = disabledForeground;
			disabledForeground = bg;

			if(oldBg != null ? !oldBg.equals(bg):(bg != null && !bg.equals(oldBg)))
			{
				BasicMenuItemEx.this.repaint();
			}
		}

		Color createReverseColor(Color c)
		{
			// Inverts each channel: (10, 200, 255) gives (245, 55, 0). The result is always fully
			// opaque whatever the alpha of c, and a null c throws NullPointerException.
			int cr = 255 - c.getRed();
			int cg = 255 - c.getGreen();
			int cb = 255 - c.getBlue();

			return new Color(cr, cg, cb);
		}
	}
}
