// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.garsaza.celldesigner.symbol.species.SpeciesSymbolImpl;
import jp.caldatra.graphics.draw.GFramedShape;
import org.sbml.libsbml.Species;

public class SpeciesAlias {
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
    }

    public SpeciesSymbol getSpeciesSymbol() {
        return symbol;
    }
}
