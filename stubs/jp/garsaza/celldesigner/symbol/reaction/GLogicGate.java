// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.symbol.reaction;

import jp.caldatra.graphics.draw.GEditPoint;

import java.awt.geom.Point2D;
import jp.caldatra.graphics.draw.GLinkPositionInfo;

import java.util.Vector;
import jp.caldatra.graphics.draw.GLinkedShape;
import jp.garsaza.celldesigner.LinkedCreaseLine;

public class GLogicGate extends GLinkedShape {
    public LinkedCreaseLine getRealLine() {
        return null;
    }

    public Vector getChildrenLink() {
        return new Vector();
    }

    public static boolean isModification(GLinkedShape shape) {
        return false;
    }

    public Point2D.Double getCoordinatesOfLinkPosition(GLinkPositionInfo info) {
        return targetPoint();
    }

    private final GEditPoint headerPoint = new GEditPoint(new Point2D.Double());

    public GEditPoint getHeaderPoint() {
        return headerPoint;
    }
}
