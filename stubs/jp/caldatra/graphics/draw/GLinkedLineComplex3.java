// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;
import jp.garsaza.celldesigner.symbol.species.SpeciesSymbolImpl;

public class GLinkedLineComplex3 extends GLinkedShape {
    public SpeciesSymbolImpl getProcessNode() {
        return null;
    }

    // Added for GLink and the layout modules: the three lines that meet at the process node.
    public GLinkedCreaseLine line1 = new GLinkedCreaseLine();
    public GLinkedCreaseLine line2 = new GLinkedCreaseLine();
    public GLinkedCreaseLine line3 = new GLinkedCreaseLine();

    public Point2D.Double getCoordinatesOfLinkPosition(GLinkPositionInfo info) {
        return targetPoint();
    }
}
