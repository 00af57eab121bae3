// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

import java.util.ArrayList;
import java.util.List;
import jp.garsaza.celldesigner.CompartmentAlias;
import myprefix.B.D.X;

public class CompartmentDummy extends DummyAlias {
    private final CompartmentAlias alias;
    private final List<X> group = new ArrayList<>();

    public CompartmentDummy(String name, X node, CompartmentAlias alias) {
        super(name, node, alias);
        this.alias = alias;
    }

    public CompartmentAlias getCompartmentAlias() {
        return alias;
    }

    /** A node laid out inside this compartment. */
    public void addGroup(X node) {
        group.add(node);
    }
}
