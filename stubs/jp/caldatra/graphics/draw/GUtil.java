// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Rectangle2D;

public class GUtil {
    /** The union of two rectangles; a null one is left out. */
    public static Rectangle2D.Double union(Rectangle2D a, Rectangle2D b) {
        if (a == null && b == null) {
            return null;
        }
        Rectangle2D.Double r = new Rectangle2D.Double();
        r.setRect(a == null ? b : a);
        if (a != null && b != null) {
            Rectangle2D.union(r, b, r);
        }
        return r;
    }
}
