// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

import java.awt.geom.Point2D;
import jp.caldatra.graphics.draw.GElement;
import myprefix.B.D.A;
import myprefix.B.D.X;

/** A drawing element as the layout graph sees it: its node, or its edges. */
public class DummyAlias {
    public static final Point2D C_SIZE = new Point2D.Double(200, 200);
    public static final Point2D S_SIZE = new Point2D.Double(80, 40);

    private final String name;
    private final X node;
    private final Object element;
    private final A edgeList = new A();

    public DummyAlias(String name, X node, Object element) {
        this.name = name;
        this.node = node;
        this.element = element;
    }

    public X getNode() {
        return node;
    }

    public GElement getElement() {
        return (GElement) element;
    }

    public A getEdgeList() {
        return edgeList;
    }
}
