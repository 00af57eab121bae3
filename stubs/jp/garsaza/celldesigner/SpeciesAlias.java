// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.garsaza.celldesigner.symbol.species.SpeciesSymbolImpl;
import java.awt.geom.Point2D;
import jp.caldatra.graphics.draw.GAtomImpl;
import jp.caldatra.graphics.draw.GContainer;
import jp.caldatra.graphics.draw.GContainerTarget;
import jp.caldatra.graphics.draw.GFramedShape;
import org.sbml.libsbml.Species;

public class SpeciesAlias extends GAtomImpl implements GContainerTarget {
    public Species getOriginalSpecies() {
        return species;
    }

    public GFramedShape getGFramedShape() {
        return symbol.getPaintScheme();
    }

    public boolean isActive() {
        return false;
    }

    public int getCurrentView() {
        return 0;
    }

    private Species species;
    private final SpeciesSymbol symbol = new SpeciesSymbolImpl();

    public SpeciesAlias() {
    }

    /** An alias of the species, drawn with the default colour. */
    public SpeciesAlias(Species species) {
        this.species = species;
        ((MonoSpeciesProperty) symbol.getPaintScheme().getProperty()).setName(species.getName());
    }

    public SpeciesSymbol getSpeciesSymbol() {
        return symbol;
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
        // Only a ComplexSpeciesAlias container counts; nothing in this class assigns container, so
        // this stays false.
        return container instanceof ComplexSpeciesAlias;
    }
}
