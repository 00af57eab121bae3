// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;

/** An element that can lie inside a container (compartment, complex). */
public interface GContainerTarget {
    GContainer getContainer();

    Point2D getInnerPosition();

    boolean isHighlightedAsTarget();
}
