// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import org.sbml.libsbml.Compartment;

public class CompartmentAlias {
    public Compartment getOriginalCompartment() {
        return null;
    }

    public SBSymbol getSymbol() {
        return null;
    }
}
