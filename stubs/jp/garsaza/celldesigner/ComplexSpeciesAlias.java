// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import jp.caldatra.graphics.draw.GContainer;

public class ComplexSpeciesAlias extends SpeciesAlias implements GContainer {
    public ComplexSpeciesAlias() {
    }

    public ComplexSpeciesAlias(org.sbml.libsbml.Species species) {
        super(species);
    }

    // Added for GLink and the layout modules.
    private final Vector<SpeciesAlias> targets = new Vector<SpeciesAlias>();

    /** The species inside this complex. */
    public Vector<SpeciesAlias> getTargets() {
        return targets;
    }

    public Vector getAllTargetsInMe(boolean deep) {
        return new Vector(targets);
    }

    public void changeComplexView(Integer view) {
    }

    public void update2() {
    }
}
