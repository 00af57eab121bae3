/*
 * Static Swing helpers for running work on the event thread, closing a window with Escape, finding
 * the screen a component is shown on, matching key modifiers, centring and scrolling, and mapping
 * points and rectangles between components and the screen. The screen helpers build on
 * getCurrentGraphicsDevice. The bounds and location methods call it on every request, so a window
 * that has moved to another screen is resolved again each time. No state is kept between calls.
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

public class UIHelper {

    /**
     * Runs the task inline only when already on the event thread and wait is true. A non-waiting
     * call is always queued with invokeLater, even from the event thread, so it runs after the
     * current event finishes. Off the event thread, a waiting call blocks in invokeAndWait. An
     * interruption or an exception thrown by the task is printed and not passed on, so the caller
     * returns normally either way.
     */
    public static final void runInEventDispathThread(Runnable run, boolean wait) {
        if (SwingUtilities.isEventDispatchThread()) {
            if (wait) {
                // invokeAndWait cannot be used from the event thread itself, so the task is run
                // directly, which gives the same ordering.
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
     * Binds Escape for the whole focused window of this root pane; the action runs when the key is
     * pressed, not at registration. At that point the root pane's parent is cast to Window, so the
     * pane must sit directly in a window. DISPOSE_ON_CLOSE disposes the window, HIDE_ON_CLOSE
     * hides it, and any other value such as DO_NOTHING_ON_CLOSE does nothing.
     */
    public static final void setDefaultEscapeOperation(JRootPane rootPane,
            int escapeOperation) {
        rootPane.registerKeyboardAction (new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JRootPane rootPane = (JRootPane) e.getSource();
                Window window = (Window) rootPane.getParent();

                if (WindowConstants.DISPOSE_ON_CLOSE == escapeOperation) {
                    window.dispose();
                } else if (WindowConstants.HIDE_ON_CLOSE == escapeOperation) {
                    window.setVisible(false);
                } else if (WindowConstants.EXIT_ON_CLOSE == escapeOperation) {
                    // Thrown from the key action when Escape is pressed, not from the registering
                    // call, so an unsupported operation only shows up on the first press.
                    throw new UnsupportedOperationException(
                            "UIHelper#setDefaultEscapeOperation(JRootPane, int):EXIT_ON_CLOSE not supported.");
                }
            }
        }, KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Picks the screen that contains the centre of the component's window, or of the component
     * itself when it has no window ancestor. The window's own device is tried first, then every
     * screen device in order. If no screen contains the centre, the first device is returned.
     * Example: a 200x100 window at screen (1900,100) has its centre at (2000,150); a first screen
     * 1920 wide misses it, and a second screen starting at x=1920 is returned.
     */
    public static final GraphicsDevice getCurrentGraphicsDevice(
            Component component) {
        // A Window is used as it is; any other component is replaced by its nearest Window
        // ancestor, which may be null.
        Window window = ((component instanceof Window)) ? (Window) component
                : (Window) SwingUtilities.getWindowAncestor (component);
        Component comp;
        GraphicsDevice device;
        if (null == window) {
            GraphicsEnvironment ge = GraphicsEnvironment
                    .getLocalGraphicsEnvironment();
            device = ge.getDefaultScreenDevice();
            comp = component;
        } else {
            device = window.getGraphicsConfiguration().getDevice();
            comp = window;
        }

        // getBounds is relative to the parent, so the origin is recomputed in screen coordinates
        // and only the width and height are kept from it.
        Point pOnScreen = new Point(0, 0);
        SwingUtilities.convertPointToScreen (pOnScreen, comp);
        Rectangle rect = comp.getBounds();
        rect.x = pOnScreen.x;
        rect.y = pOnScreen.y;


        Point centerPoint = new Point((int) rect.getCenterX(), (int) rect
                .getCenterY());

        if (device.getDefaultConfiguration().getBounds().contains(centerPoint)) {
            return device;
        }

        for (GraphicsDevice d : GraphicsEnvironment
                .getLocalGraphicsEnvironment().getScreenDevices()) {
            if (d.getDefaultConfiguration().getBounds().contains(centerPoint)) {
                return d;
            }
        }
        return device;
    }

    /**
     * Full bounds of the chosen screen's default configuration in virtual-screen coordinates,
     * including areas covered by screen insets.
     */
    public static final Rectangle getCurrentGraphicsDeviceBounds(
            Component component) {
        GraphicsDevice device = getCurrentGraphicsDevice (component);
        GraphicsConfiguration config = device.getDefaultConfiguration();
        return config.getBounds();
    }

    /**
     * For the default screen this returns getMaximumWindowBounds, which leaves out insets such as
     * a taskbar. For any other screen it returns the full configuration bounds, with no insets
     * removed.
     */
    public static final Rectangle getCurrentGraphicsDeviceWindowBounds(
            Component component) {
        GraphicsDevice device = getCurrentGraphicsDevice (component);
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment
                .getLocalGraphicsEnvironment();
        if (device.equals(graphicsEnvironment.getDefaultScreenDevice())) {
            return graphicsEnvironment.getMaximumWindowBounds();
        }
        return device.getDefaultConfiguration().getBounds();
    }

    /**
     * Component origin measured from the top-left of its screen. Example: an origin at screen
     * (2020,50), on a screen whose bounds start at (1920,0), gives (100,50).
     */
    public static final Point getLocationOnCurrentGraphicsDevice(
            Component component) {
        Point p = new Point(0, 0);
        SwingUtilities.convertPointToScreen (p, component);
        Rectangle rect = getCurrentGraphicsDeviceBounds (component);
        p.translate(-rect.x, -rect.y);
        return p;
    }

    /**
     * True only when getModifiers reports no modifier bits at all.
     */
    public static final boolean matchNonModifier(KeyEvent event) {
        return (0 == event.getModifiers()) ? true : false;
    }

    /**
     * First compares the event's modifiers with the requested ones, either as equal values (exact)
     * or as a superset (not exact). If that fails, the Shift, Ctrl and Alt groups are tried in
     * turn. Where the event holds a mask of a group, that mask is swapped for each mask of the
     * group and the test is repeated, so an old-style mask matches a request for the matching down
     * mask. Only one group is swapped per attempt.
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
        // Trace: the event has SHIFT_MASK and the exact request is SHIFT_DOWN_MASK. Here contained
        // is SHIFT_MASK; the loop first rebuilds SHIFT_MASK, which fails, then SHIFT_DOWN_MASK,
        // which equals the request and returns true.
        int contained = containsModifier_(eventModifiers, ms, false);
        if (-1 != contained) {
            int newModifiers = contained;
            for (int m : ms) {
                // XOR clears the found mask, whose bits are known to be set, and OR puts the
                // candidate mask of the same group in its place.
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
     * Returns the first mask in ms that equals modifiers (exact) or shares any bit with it (not
     * exact), or -1 if none does. Callers here pass false, so the result tells which style of mask
     * the event uses.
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
     * Top-left position that puts the child's centre on the parent's centre, in the parent's
     * coordinate space. Example: a parent at (0,0,800,600) and a 200x100 child give (300,250).
     * Halves are truncated. A child larger than the parent lands left of or above the parent's
     * origin.
     */
    public static Point getCenterLocation(Window parent, Window child) {
        Rectangle prect = parent.getBounds();
        Dimension csize = child.getSize();
        Point point = new Point((int) prect.getCenterX(), (int) prect.getCenterY());
        point.translate(-(int) (csize.getWidth() / 2.0), -(int) (csize.getHeight() / 2.0));
        return point;
    }

    /**
     * Asks the viewport to show a 1x1 rectangle placed at the view's current location.
     */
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
     * Asks the viewport to show a 1x1 rectangle on the view's last row at x=0. Example: a view 500
     * high gives y=499.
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
     * Walks up the parent chain and returns the first ancestor that paints a background: an opaque
     * one, a JScrollPane with an opaque viewport, a JLayeredPane or a JRootPane. The walk stops
     * below an invisible parent and returns the last visible ancestor reached. If nothing matches,
     * it returns the top of the chain. Null comes back only when no step was taken, that is when
     * the direct parent is null or invisible.
     */
    public static Component getOpaqueParent(Component srcComponent) {
        // Slot 0 holds the current ancestor and slot 1 the parent being examined.
        Component[] components = new Component[2];
        Component[] ancestor = components;
        components[0] = srcComponent;
        main_cycle: while ((ancestor[1] = ancestor[0].getParent()) != null) {
            if (!(ancestor[1].isVisible()))
                break;
            ancestor[0] = ancestor[1];
            if (ancestor[0].isOpaque()) {
                break;
            }
            // A scroll pane whose viewport is missing or not opaque shows whatever lies behind it,
            // so the walk goes on past it.
            if (ancestor[0] instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) ancestor[0];
                if (null == scrollPane.getViewport() || !scrollPane.getViewport().isOpaque()) {
                    continue main_cycle;
                }
                break;
            } else if ((ancestor[0] instanceof JLayeredPane)
                    || (ancestor[0] instanceof JRootPane)) {
                break;
            }
        }

        return ancestor[0] == srcComponent ? null : ancestor[0];
    }

    /**
     * Maps the component's rectangle into its parent's coordinates by way of the two-argument
     * form.
     */
    public static Rectangle computeBoundsOnParent(Component srcComponent) {
        // For a JComponent only its visible part is used. Other components use their full size.
        Rectangle rect = (srcComponent instanceof JComponent) ? ((JComponent) srcComponent)
                .getVisibleRect() : new Rectangle(srcComponent.getSize());
        return computeBoundsOnParent(srcComponent, rect);
    }

    /**
     * Converts only the rectangle's origin into the parent's coordinates and keeps the size. With
     * no parent, an unchanged copy is returned. Example: a component at (10,20) in its parent with
     * rect (0,5,100,50) gives (10,25,100,50).
     */
    public static Rectangle computeBoundsOnParent(Component srcComponent, Rectangle rect) {
        Component parent = srcComponent.getParent();
        if (parent == null) {
            return new Rectangle(rect);
        }

        Point p = SwingUtilities.convertPoint(srcComponent, rect.x, rect.y,
                parent);
        return new Rectangle(p.x, p.y, rect.width, rect.height);
    }

    /**
     * Screen position of the component's origin, as a new Point on each call.
     */
    public static Point getPointOnScreen(Component component) {
        Point zero = new Point(0, 0);
        SwingUtilities.convertPointToScreen(zero, component);
        return zero;
    }

    /**
     * Screen position of a point given relative to the component. Example: (5,5) on a component at
     * screen (100,200) gives (105,205).
     */
    public static Point getPointOnScreen(Component component,
            Point relativePoint) {
        Point point = getPointOnScreen(component);
        point.translate(relativePoint.x, relativePoint.y);
        return point;
    }
}
