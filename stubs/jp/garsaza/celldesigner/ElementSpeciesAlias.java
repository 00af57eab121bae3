// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class ElementSpeciesAlias extends SpeciesAlias {
    public ElementSpeciesAlias() {
    }

    public ElementSpeciesAlias(org.sbml.libsbml.Species species) {
        super(species);
    }
}
