// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;
import java.util.List;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.symbol.reaction.GLogicGate;

import java.awt.Rectangle;
import java.util.Vector;
import jp.garsaza.celldesigner.ElementSpeciesAlias;
import jp.garsaza.celldesigner.layer.LayerManager;

public class GStructure {
    public void selectAll(LayerManager a0) {
    }

    public void callbyuserRepaint(Rectangle a0) {
    }

    public void reconfirmSameIDAutoTagNeedToPaint() {
    }

    public void deselectAll() {
    }

    public boolean isSourceOfDirectSingleLine(ElementSpeciesAlias a0) {
        return false;
    }

    public Vector getLayers() {
        return new Vector();
    }

    public Vector getSelecteds() {
        return new Vector();
    }

    public void updateLinks() {
    }

    public Vector getAtoms() {
        return new Vector();
    }

    public Vector getContainers() {
        return new Vector();
    }

    public Vector getLinks() {
        return new Vector();
    }

    public Vector getStructureListeners() {
        return new Vector();
    }

    public void setStructureListeners(Vector a0) {
    }

    public Vector getContainableAtoms() {
        return new Vector();
    }

    public void ResetSortedLinks() {
    }
    // Added for GLink and the layout modules.
    public Vector getAllDirectSingleLineLinks() {
        return new Vector();
    }

    public Vector getAllDirectSingleLineLinksTo(Object symbol) {
        return new Vector();
    }

    public Vector getGroups() {
        return new Vector();
    }

    public void reset(Object element) {
    }

    public void setContainerTargetInnerPoint(Object target) {
    }

    public void setGateHeadPosition(GLogicGate gate, Point2D.Double point) {
    }

    public void updateLayerSpeciesLinks() {
    }

    public void updateLayerTextLinks() {
    }

    public void updateReactionTargetsCallbyAutoLayerout(ReactionLink link, List sourceInfos, List targetInfos) {
    }
}
