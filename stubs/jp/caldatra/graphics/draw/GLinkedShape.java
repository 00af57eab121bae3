// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class GLinkedShape {
    public void setIsInSBGNViewer(boolean a0) {
    }

    public void setLineType(int a0) {
    }

    public void setLineWidth(float a0) {
    }

    public void setColor(Color a0) {
    }

    // Added for GLink and the layout modules: the shape keeps its targets, link positions and offset.
    private GLinkTarget[] targets = new GLinkTarget[2];
    private GLinkPositionInfo[] infos = new GLinkPositionInfo[2];
    private GLinkedLineIndex[] lineIndexes = new GLinkedLineIndex[2];
    private Point2D.Double offset = new Point2D.Double();
    private Color color = Color.BLACK;

    public GLinkedShape createCopy() {
        GLinkedShape copy;
        try {
            copy = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            copy = new GLinkedShape();
        }
        copy.color = color;
        return copy;
    }

    public Color getColor() {
        return color;
    }

    public Point2D.Double getOffset() {
        return offset;
    }

    public void setOffset(double x, double y) {
        offset = new Point2D.Double(x, y);
    }

    public int targetSize() {
        return targets.length;
    }

    private void ensure(int index) {
        if (index >= targets.length) {
            targets = java.util.Arrays.copyOf(targets, index + 1);
            infos = java.util.Arrays.copyOf(infos, index + 1);
            lineIndexes = java.util.Arrays.copyOf(lineIndexes, index + 1);
        }
    }

    public GLinkTarget getTargetAt(int index) {
        return index < targets.length ? targets[index] : null;
    }

    public void setTargetAt(GLinkTarget target, int index, GLinkPositionInfo info) {
        ensure(index);
        targets[index] = target;
        infos[index] = info;
    }

    public void setTargetAt(GLinkTarget target, int index, double x, double y, GLinkPositionInfo info) {
        setTargetAt(target, index, info);
    }

    public void setTargetAt(GLinkTarget target, int index, GLinkedLineIndex lineIndex) {
        ensure(index);
        targets[index] = target;
        lineIndexes[index] = lineIndex;
    }

    public GLinkPositionInfo getTargetLinkPositionInfoAt(int index) {
        return index < infos.length ? infos[index] : null;
    }

    public GLinkedLineIndex getGLinkedLineIndexAt(int index) {
        return index < lineIndexes.length ? lineIndexes[index] : null;
    }

    public int getTargetIndex(GEditPoint ep) {
        return -1;
    }

    public void setupAfterAllTargetsSetted() {
    }

    public int getCurveBindingIndex() {
        return -1;
    }

    /** The targets' points, each moved by the offset. */
    public Rectangle2D.Double getShapeBounds() {
        Rectangle2D.Double r = null;
        for (GLinkTarget t : targets) {
            Point2D.Double p = t == null ? null : t.targetPoint();
            if (p != null) {
                Rectangle2D.Double q = new Rectangle2D.Double(p.x + offset.x, p.y + offset.y, 0, 0);
                r = r == null ? q : GUtil.union(r, q);
            }
        }
        return r == null ? new Rectangle2D.Double() : r;
    }

    public Rectangle2D.Double updateShape() {
        return getShapeBounds();
    }

    public Rectangle2D.Double updateShape(boolean isCreasePoints) {
        return getShapeBounds();
    }

    public void drawShape(Graphics2D g2d) {
        Rectangle2D.Double r = getShapeBounds();
        g2d.drawLine((int) r.x, (int) r.y, (int) r.getMaxX(), (int) r.getMaxY());
    }

    public void drawWhiteBaseShape(Graphics2D g2d) {
    }

    public boolean inShape(double x, double y) {
        return getShapeBounds().contains(x, y);
    }

    public boolean inShapeAsTarget(double x, double y) {
        return inShape(x, y);
    }

    public Point2D.Double targetPoint() {
        Rectangle2D.Double r = getShapeBounds();
        return new Point2D.Double(r.getCenterX(), r.getCenterY());
    }

    public void showLinkAnchors(GLinkPositionInfo info, boolean onlyFilledRect) {
    }

    public void hideLinkAnchors() {
    }

    public GLinkPositionInfo getPointedLinkPosition(double x, double y) {
        return new GLinkPositionInfo(-1, 0.0D);
    }
}
