// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class ComplexSpeciesAlias extends SpeciesAlias {
    public ComplexSpeciesAlias() {
    }

    public ComplexSpeciesAlias(org.sbml.libsbml.Species species) {
        super(species);
    }
}
