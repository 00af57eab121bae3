// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface GFramedContainer extends GContainer {
    Rectangle2D.Double getFrameBounds();

    Point2D.Double getFramePosition();
}
