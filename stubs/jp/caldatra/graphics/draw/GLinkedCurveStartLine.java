// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

public class GLinkedCurveStartLine extends GLinkedLine {
    public int getCreasePointsSize() {
        return 0;
    }

    public GEditPoint[] getEditPoints() {
        return new GEditPoint[] { new GEditPoint(getStartPoint()), new GEditPoint(getEndPoint()) };
    }
}
