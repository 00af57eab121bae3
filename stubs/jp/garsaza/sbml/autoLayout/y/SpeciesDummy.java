// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

import jp.garsaza.celldesigner.SpeciesAlias;
import myprefix.B.D.X;

public class SpeciesDummy extends DummyAlias {
    private final SpeciesAlias alias;

    public SpeciesDummy(String name, X node, SpeciesAlias alias) {
        super(name, node, alias);
        this.alias = alias;
    }

    public SpeciesAlias getSpeciesAlias() {
        return alias;
    }
}
