// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** An element drawn in a frame (position and size); links attach at its centre. */
public abstract class GAtomImpl extends GElementImpl implements GLinkTarget, GFramed {
    private String name = "";
    private boolean highlighted;
    private Point2D.Double framePosition = new Point2D.Double();
    private Point2D.Double frameSize = new Point2D.Double(80, 40);

    public GElement createCopy() {
        return null;
    }

    public void draw(Graphics2D g2d) {
        Rectangle2D.Double r = getFrameBounds();
        g2d.draw(r);
    }

    public Rectangle2D.Double getBounds() {
        return getFrameBounds();
    }

    public Rectangle2D.Double getRepaintBounds() {
        return getFrameBounds();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean yesno) {
        highlighted = yesno;
    }

    public boolean inShape(double x, double y) {
        return getFrameBounds().contains(x, y);
    }

    public boolean intersects(Rectangle2D.Double area) {
        return getFrameBounds().intersects(area);
    }

    public Rectangle2D update() {
        return getFrameBounds();
    }

    public Rectangle2D.Double getFrameBounds() {
        return new Rectangle2D.Double(framePosition.x, framePosition.y, frameSize.x, frameSize.y);
    }

    public Point2D.Double getFramePosition() {
        return framePosition;
    }

    public void setFramePosition(double x, double y) {
        framePosition = new Point2D.Double(x, y);
    }

    public Point2D.Double getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(double w, double h) {
        frameSize = new Point2D.Double(w, h);
    }

    public Rectangle2D.Double getBoundsAsTarget() {
        return getFrameBounds();
    }

    public boolean inShapeAsTarget(double x, double y) {
        return inShape(x, y);
    }

    public Point2D.Double targetPoint() {
        Rectangle2D.Double r = getFrameBounds();
        return new Point2D.Double(r.getCenterX(), r.getCenterY());
    }

    public void showLinkAnchors(GLinkPositionInfo info, boolean onlyFilledRect) {
    }

    public void hideLinkAnchors() {
    }

    public GLinkPositionInfo getPointedLinkPosition(double x, double y) {
        return new GLinkPositionInfo(-1, 0.0D);
    }

    public Point2D.Double getCoordinatesOfLinkPosition(GLinkPositionInfo info) {
        return targetPoint();
    }
}
