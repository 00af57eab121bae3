// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Vector;
import jp.garsaza.celldesigner.symbol.reaction.GLogicGate;

public class GGroup {
    // Added for GLink and the layout modules.
    private Vector members = new Vector();
    private Rectangle2D.Double frame = new Rectangle2D.Double();

    public static GGroup getGroupofGate(GLogicGate gate) {
        return null;
    }

    public Rectangle2D.Double getFrameBounds() {
        return frame;
    }

    public List getMembers() {
        return members;
    }

    public void setMembers(Vector members) {
        this.members = members;
    }

    public void setFramePosition(double x, double y) {
        frame = new Rectangle2D.Double(x, y, frame.width, frame.height);
    }

    public void setFrameSize(double w, double h) {
        frame = new Rectangle2D.Double(frame.x, frame.y, w, h);
    }

    public void update() {
    }
}
