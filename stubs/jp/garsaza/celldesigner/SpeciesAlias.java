// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.caldatra.graphics.draw.GFramedShape;
import org.sbml.libsbml.Species;

public class SpeciesAlias {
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
}
