// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Rectangle2D;

public interface GFramed {
    Rectangle2D.Double getFrameBounds();

    void setFramePosition(double x, double y);
}
