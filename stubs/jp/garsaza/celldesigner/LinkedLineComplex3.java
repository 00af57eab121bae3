// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import jp.caldatra.graphics.draw.GLinkedCreaseLine;
import jp.caldatra.graphics.draw.GLinkedCurveAndLine;
import jp.caldatra.graphics.draw.GLinkedLine;
import jp.caldatra.graphics.draw.GLinkedShape;
import jp.caldatra.graphics.draw.GStructure;

import jp.caldatra.graphics.draw.GLinkedLineComplex3;

public class LinkedLineComplex3 extends GLinkedLineComplex3 implements ReactionSymbol {
    private int connectPolicy;
    private int processNodeIndex;
    private Point2D midPoint = new Point2D.Double();

    public GLinkedLine[] getLines() {
        return new GLinkedLine[] { line1, line2, line3 };
    }

    public int getConnectPolicy() {
        return connectPolicy;
    }

    public void toPolyLine() {
    }

    public List removeCreasePoint(GStructure structure) {
        List removed = new ArrayList();
        for (GLinkedCreaseLine l : new GLinkedCreaseLine[] { line1, line2, line3 }) {
            if (l instanceof GLinkedCurveAndLine) {
                removed.addAll(((GLinkedCurveAndLine) l).removeCreasePoint(structure));
            }
        }
        return removed;
    }

    public Point2D getMidPoint() {
        return midPoint;
    }

    public void setMidCreasePoint(double x, double y) {
        midPoint = new Point2D.Double(x, y);
    }

    public int getProcessNodeIndex() {
        return processNodeIndex;
    }

    public void resetProcessNode(GLinkedShape shape, int index) {
        processNodeIndex = index;
    }

    /** One source line; the other two lines lead to products. */
    public int sourceSize() {
        return 1;
    }
}
