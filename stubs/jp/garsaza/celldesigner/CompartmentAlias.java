// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.geom.Point2D;
import jp.caldatra.graphics.draw.GAtomImpl;
import jp.caldatra.graphics.draw.GContainer;
import jp.caldatra.graphics.draw.GContainerTarget;
import jp.caldatra.graphics.draw.GElement;

import org.sbml.libsbml.Compartment;

public class CompartmentAlias extends GAtomImpl implements GContainerTarget {
    public Compartment getOriginalCompartment() {
        return null;
    }

    public SBSymbol getSymbol() {
        return null;
    }
    // Added for GLink and the layout modules.
    private final GElement nameImage = new ElementSpeciesAlias();
    private GContainer container;

    /** The compartment's name as drawn. */
    public GElement getCompartmentNameImage() {
        return nameImage;
    }

    public GContainer getContainer() {
        return container;
    }

    public Point2D getInnerPosition() {
        return getFramePosition();
    }

    public boolean isHighlightedAsTarget() {
        return false;
    }
}
