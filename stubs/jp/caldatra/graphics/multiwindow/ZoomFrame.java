// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.multiwindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ZoomFrame extends MultiWindowFrame {
    public static final int[] zoomRate = {5, 10, 25, 50, 75, 100, 150, 200, 300, 400};
    private final JLabel statusBar = new JLabel(" ");
    private final JPanel canvas = new JPanel();

    public ZoomFrame(String filename) {
        super(filename);
        canvas.setBackground(Color.WHITE);
        add(new JScrollPane(canvas), BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);
    }

    public Dimension getPreferredOpeningSize() {
        return new Dimension(600, 400);
    }

    public JLabel getStatusBar() {
        return statusBar;
    }

    public void zoomUp() {
    }

    public void zoomDown() {
    }

    public void addZoomFrameListener(ZoomFrameListener l) {
    }

    public void removeZoomFrameListener(ZoomFrameListener l) {
    }

    public void resizeZoomFrame(Dimension size) {
    }
}
