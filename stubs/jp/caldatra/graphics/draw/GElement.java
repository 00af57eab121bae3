// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public interface GElement {
    GElement createCopy();

    void draw(Graphics2D g2d);

    Rectangle2D.Double getBounds();

    Rectangle2D.Double getRepaintBounds();

    String getName();

    void setName(String name);

    boolean isHighlighted();

    void setHighlighted(boolean yesno);

    boolean inShape(double x, double y);

    boolean intersects(Rectangle2D.Double area);

    Rectangle2D update();
}
