// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.geom.Point2D;
import jp.caldatra.graphics.draw.GAtomImpl;
import jp.caldatra.graphics.draw.GContainer;
import jp.caldatra.graphics.draw.GContainerTarget;
import jp.caldatra.graphics.draw.GFramedShape;
import org.sbml.libsbml.Species;

public class SpeciesAlias extends GAtomImpl implements GContainerTarget {
    public Species getOriginalSpecies() {
        return null;
    }

    public GFramedShape getGFramedShape() {
        return null;
    }

    public boolean isActive() {
        return false;
    }

    public int getCurrentView() {
        return 0;
    }

    // Added for GLink and the layout modules.
    private GContainer container;

    public GContainer getContainer() {
        return container;
    }

    public Point2D getInnerPosition() {
        return getFramePosition();
    }

    public boolean isHighlightedAsTarget() {
        return false;
    }

    public boolean isIncludedInComplex() {
        return container instanceof ComplexSpeciesAlias;
    }
}
