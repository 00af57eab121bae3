// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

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
}
