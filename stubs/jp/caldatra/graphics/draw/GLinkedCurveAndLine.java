// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/** A crease line whose crease points can be replaced; keeps its connect policy and line type. */
public class GLinkedCurveAndLine extends GLinkedCreaseLine {
    private final List<Point2D> creasePoints = new ArrayList<>();
    private int connectPolicy;
    private int lineType;

    /** Adds the points as crease points and returns them. */
    public List addCreasePoint(Point2D[] points, GStructure structure) {
        List<Point2D> added = new ArrayList<>();
        if (points != null) {
            for (Point2D p : points) {
                if (p != null) {
                    added.add(p);
                }
            }
        }
        creasePoints.addAll(added);
        return added;
    }

    /** Removes all crease points and returns them. */
    public List removeCreasePoint(GStructure structure) {
        List<Point2D> removed = new ArrayList<>(creasePoints);
        creasePoints.clear();
        return removed;
    }

    public int getConnectPolicy() {
        return connectPolicy;
    }

    public void setConnectPolicy(int connectPolicy) {
        this.connectPolicy = connectPolicy;
    }

    public int getLineType() {
        return lineType;
    }

    @Override
    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void toPolyLine() {
    }

    /** Start point, crease points, end point. */
    public List getPoints() {
        List<Point2D> points = new ArrayList<>();
        points.add(getStartPoint());
        points.addAll(creasePoints);
        points.add(getEndPoint());
        return points;
    }
}
