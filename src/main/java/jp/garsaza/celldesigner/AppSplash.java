/*
 * Shows a borderless splash window centred on the screen. It paints a bundled image, an edge
 * rectangle and three lines of status text through an off-screen buffer. The constructor blocks
 * until the image has loaded and then makes the window visible at once. info replaces the bottom
 * line and repaints only that strip. endInitial only sets the text, so it appears on the next
 * paint. A mouse click disposes the window.
 */
package jp.garsaza.celldesigner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JWindow;

public class AppSplash extends JWindow {
	private MediaTracker tracker = null;
    private Image splashImage = null;
    private Image backGraphics = null;
    String info1 = "";
    String info2 = "";
    String info3 = "";
    private Color edge = new Color(0, 51, 102);
    private final Dimension imageSize = new Dimension(420, 230);

    public AppSplash(Frame frame) {
        super(frame);
        pack();
        Toolkit tk = Toolkit.getDefaultToolkit();
        splashImage = tk.getImage(getClass().getResource("app_splash.gif"));
        tracker = new MediaTracker(this);
        tracker.addImage(splashImage, 0);
        try {
            // This blocks until the image has loaded. Any exception is ignored, so painting goes
            // ahead with whatever has loaded.
            tracker.waitForID(0);
        } catch (Exception e) {
        }
        // center the splash on the screen
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(imageSize);
        // Centring example: on a 1920x1080 screen the window goes to (750, 425).
        setLocation( (screen.width - imageSize.width) / 2,
                    (screen.height - imageSize.height) / 2);
        addMouseListener(new MyCloser());
        setVisible(true);
    }

    /**
     * Calls paint directly so each refresh is one draw of the buffered frame, without the
     * inherited background clearing first.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void info(String info) {
        info3 = info;
        // The strip runs from x=22, y=202, width 290 and height 16. It covers the third text line,
        // whose baseline is at 216.
        repaint(22, imageSize.height - 28, 290, 16);
    }

    public void endInitial() {
        info3 = (new StringBuilder()).append(MainWindow.appName()).append(" - ").
                append(AppInfo.VERSION)
                .append(" - ").append(AppInfo.LAST_UPDATED_DATE)
                .toString();
    }

    public void paint(Graphics g) {
        // The buffer is created lazily on the first paint, once the window is displayable. It is
        // then reused for every later repaint.
        if (backGraphics == null) {
            backGraphics = createImage(imageSize.width, imageSize.height);
        }
        Graphics2D g2 = (Graphics2D) backGraphics.getGraphics();
        g2.drawImage(splashImage, 0, 0, this);
        g2.setColor(edge);
        g2.drawRect(0, 0, imageSize.width - 1, imageSize.height - 1);
        g2.setColor(Color.BLACK);
        // Baselines sit 42, 28 and 14 pixels above the bottom edge, which is 188, 202 and 216 for
        // the 230-pixel height.
        g2.drawString(info1, 22, imageSize.height - 42);
        g2.drawString(info2, 22, imageSize.height - 28);
        g2.drawString(info3, 22, imageSize.height - 14);
        g2.dispose();
        g.drawImage(backGraphics, 0, 0, this);
    }

    class MyCloser extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            dispose();
        }
    }
}
