/*
 * Static Swing helpers for running work on the event thread, closing a window with Escape, finding
 * the screen of a component's window, matching key modifiers, centring, scrolling, finding a
 * background ancestor and mapping rectangles into a parent. Screen lookups go through
 * getCurrentGraphicsDevice, which reads the device from the nearest ancestor window's
 * configuration. Each bounds call therefore resolves the device again. No state is kept between
 * calls.
 */
package jp.garsaza.utils.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class UIHelper2 {

	/**
	 * On the event thread, a waiting call runs the task inline, while a non-waiting call is queued
	 * even there. Off the event thread, invokeAndWait blocks. Interruptions and task exceptions
	 * are printed and not passed to the caller.
	 */
	public static final void runInEventDispathThread(Runnable run, boolean wait) {
		if (SwingUtilities.isEventDispatchThread()) {
			if (wait) {
				run.run();
			} else {
				SwingUtilities.invokeLater(run);
			}
		} else {

			if (wait) {
				try {
					SwingUtilities.invokeAndWait(run);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} else {
				SwingUtilities.invokeLater(run);
			}
		}
	}

	/**
	 * Registers an Escape action for the focused window. At press time the root pane's parent is
	 * cast to Window. DISPOSE_ON_CLOSE disposes it, HIDE_ON_CLOSE hides it, EXIT_ON_CLOSE throws
	 * UnsupportedOperationException, and other values do nothing.
	 */
	public static final void setDefaultEscapeOperation(JRootPane rootPane,
			int escapeOperation) {
		rootPane.registerKeyboardAction(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JRootPane rootPane = (JRootPane) e.getSource();
				Window window = (Window) rootPane.getParent();

				if (WindowConstants.DISPOSE_ON_CLOSE == escapeOperation) {
					window.dispose();
				} else if (WindowConstants.HIDE_ON_CLOSE == escapeOperation) {
					window.setVisible(false);
				} else if (WindowConstants.EXIT_ON_CLOSE == escapeOperation) {
					throw new UnsupportedOperationException(
							"UIHelper#setDefaultEscapeOperation(JRootPane, int):EXIT_ON_CLOSE not supported.");
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Returns the device of the window found by getWindowAncestor, or the default screen device
	 * when there is none. Where the window currently lies on screen is not checked.
	 */
	public static final GraphicsDevice getCurrentGraphicsDevice(
			Component component) {
		Window window = SwingUtilities.getWindowAncestor(component);
		if (null == window) {
			GraphicsEnvironment ge = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			return ge.getDefaultScreenDevice();
		}
		return window.getGraphicsConfiguration().getDevice();
	}
	
	public static final Rectangle getCurrentGraphicsDeviceBounds(
			Component component) {
		GraphicsDevice device = getCurrentGraphicsDevice(component);
		GraphicsConfiguration config = device.getDefaultConfiguration();
		return config.getBounds();
	}

	/**
	 * For the default screen this returns getMaximumWindowBounds, which leaves out insets such as
	 * a taskbar. Any other screen gets its full configuration bounds, looked up again through
	 * getCurrentGraphicsDeviceBounds.
	 */
	public static final Rectangle getCurrentGraphicsDeviceWindowBounds(
			Component component) {
		GraphicsDevice device = getCurrentGraphicsDevice(component);
		GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		if (device.equals(graphicsEnvironment.getDefaultScreenDevice())) {
			return graphicsEnvironment.getMaximumWindowBounds();
		}
		return getCurrentGraphicsDeviceBounds(component);
	}

	/**
	 * True only when getModifiers is zero.
	 */
	public static final boolean matchNonModifier(KeyEvent event) {
		return (0 == event.getModifiers()) ? true : false;
	}

	/**
	 * Compares directly, exact or as a superset, then retries with the Shift, Ctrl and Alt groups,
	 * swapping the found mask for each mask of its group. Example: the event has CTRL_MASK and the
	 * non-exact request is CTRL_DOWN_MASK. No Shift mask is found. For Ctrl, the rebuilt CTRL_MASK
	 * fails and CTRL_DOWN_MASK contains the request, so the result is true.
	 */
	public static final boolean matchModifier(KeyEvent event, int modifiers,
			boolean exact) {
		int eventModifiers = event.getModifiers();
		if (exact) {
			if (eventModifiers == modifiers) {
				return true;
			}
		} else {
			if ((eventModifiers & modifiers) == modifiers) {
				return true;
			}
		}

		// treat the old-style mask and the extended "down" mask of a modifier as equivalent
		int[] ms = { KeyEvent.SHIFT_MASK, KeyEvent.SHIFT_DOWN_MASK, };
		int contained = containsModifier_(eventModifiers, ms, false);
		if (-1 != contained) {
			int newModifiers = contained;
			for (int m : ms) {
				newModifiers = (eventModifiers ^ contained) | m;
				if (exact) {
					if (newModifiers == modifiers) {
						return true;
					}
				} else {
					if ((newModifiers & modifiers) == modifiers) {
						return true;
					}
				}
			}
		}


		ms = new int[] { KeyEvent.CTRL_MASK, KeyEvent.CTRL_DOWN_MASK, };
		contained = containsModifier_(eventModifiers, ms, false);
		if (-1 != contained) {
			int newModifiers = contained;
			for (int m : ms) {
				newModifiers = (eventModifiers ^ contained) | m;
				if (exact) {
					if (newModifiers == modifiers) {
						return true;
					}
				} else {
					if ((newModifiers & modifiers) == modifiers) {
						return true;
					}
				}
			}
		}

		ms = new int[] { KeyEvent.ALT_MASK, KeyEvent.ALT_DOWN_MASK, };
		contained = containsModifier_(eventModifiers, ms, false);
		if (-1 != contained) {
			int newModifiers = contained;
			for (int m : ms) {
				newModifiers = (eventModifiers ^ contained) | m;
				if (exact) {
					if (newModifiers == modifiers) {
						return true;
					}
				} else {
					if ((newModifiers & modifiers) == modifiers) {
						return true;
					}
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Returns the first mask in ms that equals modifiers (exact) or overlaps it (not exact), else
	 * -1.
	 */
	private static final int containsModifier_(int modifiers, int[] ms,
			boolean exact) {
		for (int m : ms) {
			if (exact) {
				if (modifiers == m) {
					return m;
				}
			} else {
				if ((modifiers & m) > 0) {
					return m;
				}
			}
		}
		return -1;
	}



	/**
	 * Example: a parent at (100,100,400,300) has its centre at (300,250); a 100x50 child therefore
	 * goes to (250,225).
	 */
	public static Point getCenterLocation(Window parent, Window child) {
		Rectangle prect = parent.getBounds();
		Dimension csize = child.getSize();
		Point point = new Point((int) prect.getCenterX(), (int) prect.getCenterY());
		point.translate(-(int) (csize.getWidth() / 2.0), -(int) (csize.getHeight() / 2.0));
		return point;
	}

	public static void scrollTopToVisible(JScrollPane scrollPane) {
		Rectangle rect = new Rectangle();
		Point viewOrigin = scrollPane.getViewport().getView().getLocation();
		rect.x = viewOrigin.x;
		rect.y = viewOrigin.y;
		rect.width = 1;
		rect.height = 1;
		scrollPane.getViewport().scrollRectToVisible(rect);
	}

	/**
	 * The rectangle sits on the view's last row. Example: a view 300 high gives y=299.
	 */
	public static void scrollBottomToVisible(JScrollPane scrollPane) {
		Rectangle rect = scrollPane.getViewport().getView().getBounds();
		rect.x = 0;
		rect.y = rect.height - 1;
		rect.width = 1;
		rect.height = 1;
		scrollPane.getViewport().scrollRectToVisible(rect);
	}

	/**
	 * Climbs until an ancestor is opaque or is a JLayeredPane, and stops below any invisible
	 * parent. It returns that ancestor, or the topmost one reached, or null when the direct parent
	 * is null or invisible.
	 */
	public static Component getOpaqueParent(Component srcComponent) {
		Component[] components = new Component[2];
		components[0] = srcComponent;
		Component[] ancestor = components;
		while ((ancestor[1] = ancestor[0].getParent()) != null) {
			if (!(ancestor[1].isVisible())) {
				break;
			}
			ancestor[0] = ancestor[1];
			if ((ancestor[0] instanceof JLayeredPane) || ancestor[0].isOpaque()) {
				break;
			}
		}

		return ancestor[0] == srcComponent ? null : ancestor[0];
	}

	public static Rectangle computeBoundsOnParent(Component srcComponent) {
		Rectangle rect = (srcComponent instanceof JComponent) ? ((JComponent) srcComponent)
				.getVisibleRect()
				: new Rectangle(srcComponent.getSize());
		return computeBoundsOnParent(srcComponent, rect);
	}

	/**
	 * Converts only the origin into the parent's coordinates and keeps the size. With no parent, a
	 * copy of rect is returned.
	 */
	public static Rectangle computeBoundsOnParent(Component srcComponent,
			Rectangle rect) {
		Component parent = srcComponent.getParent();
		if (parent == null) {
			return new Rectangle(rect);
		}

		Point p = SwingUtilities.convertPoint(srcComponent, rect.x, rect.y,
				parent);
		return new Rectangle(p.x, p.y, rect.width, rect.height);
	}
}
