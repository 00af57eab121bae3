package jp.garsaza.platform.builtin;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;

import jp.garsaza.platform.builtin.widget.Widget;
import jp.garsaza.utils.event.Event;
import jp.garsaza.utils.exception.UtilException;

import org.apache.log4j.Logger;

/**
 * Shows one widget's icon in a glass frame. It reports selection, opening and deletion to the
 * constructor's listener as property changes, and recolours itself when dock events arrive.
 */
public class WidgetIcon extends JLabel {
    
    /**
     * This internal class re-implements the Icon interface.
     *
     */
    protected static class GlassIcon implements Icon {
        
        /**
         * The icon image.
         */
        private Image picture;
        
        /**
         * The icon size.
         */
        private Dimension size;
        
        /**
         * setImageToFit()によって設定される。
         */
        private boolean fit;
        
        /**
         * The icon shape.
         */
        private final RoundRectangle2D.Float cocoon;
        
        /**
         * The icon's gradient.
         */
        private final Paint shoji;
        
        /**
         * The icon's padding.
         */
        private static final int PAD = 4;
        
        /**
         * The icon's transparency level.
         */
        private static final Composite ALPHA = AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER, 0.5f);
        
        /**
         * The icon's frame.
         */
        private static final Stroke THICK = new BasicStroke(PAD);
        
        /**
         * This constructor initializes the icon.
         *
         * @param image This parameter contains the icon image.
         * @param dimension This parameter contains the icon size.
         */
        protected GlassIcon(Image image, Dimension dimension) {
            // The same rounded shape, at the full icon size with 6-pixel corner arcs, is used as
            // the clip, the frame outline and the glass fill, so all three line up.
            cocoon = new RoundRectangle2D.Float(0, 0, dimension.width,
                    dimension.height, 6, 6);
            
            // The shape sits at the origin, so its width and height are also its far corner. The
            // gradient runs diagonally, for example from (0,0) white to (72,72) light gray.
            float sx = cocoon.x;
            float sy = cocoon.y;
            float ex = cocoon.width;
            float ey = cocoon.height;
            shoji = new GradientPaint(sx, sy, Color.WHITE, ex, ey,
                    Color.LIGHT_GRAY);
            // The image may be null; paintIcon then skips drawing it.
            setImage(image);
            
            size = dimension;
        }
        
        /**
         * This method updates the icon image.
         *
         * @param image This parameter contains the icon image.
         */
        protected void setImage(Image image) {
            picture = image;
        }
        
        /**
         * This method sets whether the image should be fit to the icon
         * dimensions.
         *
         * @param b This parameter denotes whether the image should be fit to
         * the icon dimensions.
         */
        protected void setImageToFit(boolean b) {
            fit = b;
        }
        
        /**
         * This method paints the background.
         *
         * @param gx This parameter paints the background.
         * @param bg This parameter contains the desired background color.
         */
        private void paintBackground(Graphics2D gx, Color bg) {
            gx.setBackground(bg);
            // Only the rounded clip is cleared, so the host's painting outside the corners is left
            // as it was.
            gx.clearRect(0, 0, size.width, size.height);
            // The stroke is PAD wide and centred on the outline, so only the inner half, about 2
            // pixels, falls inside the clip.
            gx.setStroke(THICK);
            gx.setColor(bg.darker());
            gx.draw(cocoon);
        }
        
        /**
         * This method paints the image.
         *
         * @param gx This parameter paints the image.
         * @param comp This parameter contains the icon component.
         */
        private void paintImage(Graphics2D gx, ImageObserver comp) {
            if (fit) {
                // Fit mode scales the image into the area inset by PAD on every side; a 72x72 icon
                // gives a 64x64 image drawn at (4,4).
                int width = size.width - (2 * PAD);
                int height = size.height - (2 * PAD);
                gx.drawImage(picture, PAD, PAD, width, height, comp);
            }
            else {
                // The image is drawn at its natural size; whatever reaches past the icon is cut
                // off by the clip.
                gx.drawImage(picture, PAD, PAD, comp);
            }
        }
        
        /**
         * This method paints the "glass".
         *
         * @param gx This parameter paints the "glass".
         */
        private void paintGlass(Graphics2D gx) {
            // The composite is left at half alpha on purpose: the glass is painted last and the
            // Graphics is disposed right after.
            gx.setComposite(ALPHA);
            gx.setPaint(shoji);
            gx.fill(cocoon);
        }
        
        /**
         * This method paints the icon.
         *
         * @param comp This parameter contains the host component.
         * @param g This parameter contains the host's graphics.
         * @param x This parameter contains the x position.
         * @param y This parameter contains the y position.
         */
        public void paintIcon(Component comp, Graphics g, int x, int y) {
            // Work on a translated copy clipped to the icon, so the clip, stroke and composite
            // changes below never reach the host's Graphics.
            Graphics2D gx = (Graphics2D) g.create(x, y, size.width, size.height);
            gx.clip(cocoon);
            
            // The order is background, then image, then half-transparent glass on top. The host's
            // background colour drives the fill, so calling setBackground on the label recolours
            // the icon.
            paintBackground(gx, comp.getBackground());
            if (picture != null) {
                paintImage(gx, comp);
            }
            paintGlass(gx);
            
            gx.dispose();
        }
        
        /**
         * This method returns the icon width.
         *
         * @return Returns the icon width.
         */
        public int getIconWidth() {
            return size.width;
        }
        
        /**
         * This method returns the icon height.
         *
         * @return Returns the icon height.
         */
        public int getIconHeight() {
            return size.height;
        }
    }


    private static final Logger logger = Logger.getLogger(WidgetIcon.class);
    public static final int ICON_WIDTH = 72;
    public static final int ICON_HEIGHT = 72;
    /**
     * One Dimension shared by every icon's GlassIcon and matching the preferred size set in
     * initialize.
     */
    private static final Dimension ICON_SIZE =
            new Dimension(ICON_WIDTH, ICON_HEIGHT);

    private Widget widget;
    /**
     * Each icon has its own support, with this label as the event source.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public static final String PROPERTY_CHANGE_GADGET_SELECTED =
            "jp.garsaza.garuda.platform.UI.Property.GadgetSelected";

    public static final String PROPERTY_CHANGE_GADGET_OPEN =
            "jp.garsaza.garuda.platform.UI.Property.GadgetOpen";

    public static final String PROPERTY_CHANGE_GADGET_DELETE =
            "jp.garsaza.garuda.platform.UI.Property.GadgetDelete";

    /**
     * this constructor gadget icon component.
     *
     * @param widget this parameter registered component gadget.
     * @param pcl this parameter registered property change listener.
     */
    public WidgetIcon(Widget widget, PropertyChangeListener pcl) {
        // The widget must not be null. Its icon image may be null.
        super(new GlassIcon(widget.getIcon(), ICON_SIZE));
        setToolTipText(widget.getName());
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
        pcs.addPropertyChangeListener(pcl);

        this.widget = widget;
        initialize();
    }

    /**
     * this method setting current gadget icon status.
     */
    private void initialize() {
        setPreferredSize(new Dimension(ICON_WIDTH, ICON_HEIGHT));
        // The icon must be focusable or the Delete and Enter keys never reach the key listener.
        setFocusable(true);
        addMouseListener(new MouseAdapter() {
            
            public void mouseClicked(MouseEvent evt) {
                // A double click delivers a count of 1 and then 2, so it first selects and then
                // opens.
                int clicks = evt.getClickCount();
                if (clicks == 1) {
                    widgetSelected_(false, false);
                }
                    
                if (clicks >= 2) {
                    invokeApp();
                }
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                widgetSelected_(false, false);
            }
        });
        addKeyListener(new KeyAdapter() {
            
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    // A null old value makes the event fire every time, even for repeated presses.
                    pcs.firePropertyChange(PROPERTY_CHANGE_GADGET_DELETE, null,
                            widget);
                }

                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    invokeApp();
                }

            }
        });

        GarudaBuiltInDockEventController.getInstance().addListener(
            new GarudaBuiltInDockListener() {
                                                                   
                @SuppressWarnings("unchecked")
                public boolean accept(GarudaBuiltInDockEventType arg1) {
                    if (GarudaBuiltInDockEventType.CLIENT_COMPONENT_SELECTED == arg1) {
                        return true;
                    }
                    return false;
                }

                public synchronized void eventOccurred(
                        @SuppressWarnings("unchecked")
                        Event<GarudaBuiltInDockEventType, Object, String> e)
                        throws UtilException {
                    // Ignore selection events this icon dispatched itself. For any other source,
                    // this icon counts as selected only if the event's widgetId is its own.
                    if (WidgetIcon.this != e.getSource()) {
                        selected = getWidgetId().equals(
                                e.getValue("widgetId"));
                        setBackground(background());
                    }

                }
            });

        GarudaBuiltInDockEventController.getInstance().addListener(
            new GarudaBuiltInDockListener() {
                
                @SuppressWarnings("unchecked")
                public boolean accept(GarudaBuiltInDockEventType arg) {
                    if (GarudaBuiltInDockEventType.CLIENT_COMPONENT_SHOWN == arg) {
                        return true;
                    }
                    return false;
                }

                public synchronized void eventOccurred(
                        @SuppressWarnings("unchecked") Event<GarudaBuiltInDockEventType, Object, String> e)
                        throws UtilException {
                    // The source of this event type must be a Widget, or the cast throws.
                    Widget w = (Widget)e.getSource();
                    if (widget.equals(w)) {
                    
                        // created but never scheduled
                        Runnable r = new Runnable() {
                            
                            public void run() {
                                setBackground(widget.getBackground());
                            }
                        };
                    }
                }
            });

        GarudaBuiltInDockEventController.getInstance().addListener(
            new GarudaBuiltInDockListener() {
                
                @SuppressWarnings("unchecked")
                public boolean accept(GarudaBuiltInDockEventType arg1) {
                    if (GarudaBuiltInDockEventType.CLIENT_COMPONENT_HIDDEN == arg1
                            || GarudaBuiltInDockEventType.CLIENT_COMPONENT_DISPOSE == arg1) {
                        return true;
                    }
                    return false;
                }

                public synchronized void eventOccurred(
                        @SuppressWarnings("unchecked") Event<GarudaBuiltInDockEventType, Object, String> e)
                        throws UtilException {
                    // Same rule: the source must be a Widget.
                    Widget w = (Widget)e.getSource();
                    if (widget.equals(w)) {
                        // created but never scheduled
                        Runnable r = new Runnable() {
                            
                            public void run() {
                                setBackground(background());
                            }
                        };
                    }
                }
            });

        GarudaBuiltInDockEventController.getInstance().addListener(new GarudaBuiltInDockListener() {
    
            @SuppressWarnings("unchecked")
            public boolean accept(GarudaBuiltInDockEventType e) {
                if (GarudaBuiltInDockEventType.COMPONENT_DONOT_SELECT == e) {
                    return true;
                }
                return false;
            }
    
            public void eventOccurred(@SuppressWarnings("unchecked") Event<GarudaBuiltInDockEventType, Object, String> e)
                    throws UtilException {
                
                // Clears selection whatever the event source is, then repaints with the unselected
                // colour.
                selected = false;
                setBackground(background());
                
            }
        });
    }

    public void gotSelected() {
        // Only notifies the listener; the selection flag and the dock are left alone.
        pcs.firePropertyChange(PROPERTY_CHANGE_GADGET_SELECTED, null, widget);
    }

    private void invokeApp() {
        logger.debug("widgetSelected_(boolean):launched.");
        // Marks this icon selected, then announces it to the dock with this icon as source so its
        // own listener skips it. Opening is reported last. The map is null when the icon was
        // already selected.
        Map<String, String> valueMap = setSelectedToIcon(false, false);
        GarudaBuiltInDockEventController.getInstance().dispatchEvent(
                new Event<GarudaBuiltInDockEventType, Object, String>(GarudaBuiltInDockEventType.CLIENT_COMPONENT_SELECTED,
                        this,
                        valueMap));
        pcs.firePropertyChange(PROPERTY_CHANGE_GADGET_OPEN, null, widget);
        
    }

    private synchronized void widgetSelected_(boolean adjust, boolean force) {
        logger.debug("widgetSelected_(boolean):called.");
        // Selection is reported to the listener before the dock event goes out, the reverse of
        // invokeApp.
        Map<String, String> valueMap = setSelectedToIcon(false, false);
        pcs.firePropertyChange(PROPERTY_CHANGE_GADGET_SELECTED, null, widget);
        GarudaBuiltInDockEventController.getInstance().dispatchEvent(
                new Event<GarudaBuiltInDockEventType, Object, String>(GarudaBuiltInDockEventType.CLIENT_COMPONENT_SELECTED,
                        this,
                        valueMap));
        // widget has focus, so set input focus also(in order to requestFoucs action of widget).
        requestFocusInWindow();
        
    }

    private Map<String, String> setSelectedToIcon(boolean adjust, boolean force) {
        // Already selected and not forced: nothing is repainted and null is returned. Otherwise
        // the map holds widgetId and adjust as "true" or "false".
        if (!force && selected) {
            logger.debug("widgetSelected_(boolean):already selected.");
            return null;
        }
        selected = true;
        setBackground(background());

        Map<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("widgetId", widget.getId());
        valueMap.put("adjust", Boolean.toString(adjust));
        return valueMap;
    }

    /**
     * This icon's own selection flag; it drives what isSelected and background() return.
     */
    boolean selected = false;

    private Color background() {
        // The colour depends on the parent and this icon's selection flag; see
        // Widget.getBackground(Component, boolean).
        return widget.getBackground(getParent(), selected);
    }

    public Widget getWidget() {
        return this.widget;
    }

    public String getWidgetId() {
        return widget.getId();
    }

    public boolean isSelected() {
        return selected;
    }

}
