// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.sbmlExtension;

public class SpeciesAnnotation {
    private final java.util.Vector referingAliases = new java.util.Vector();

    public SpeciesAnnotation() {
    }

    public SpeciesAnnotation(java.util.Vector referingAliases) {
        this.referingAliases.addAll(referingAliases);
    }

    /** The aliases that stand for the species in the model. */
    public java.util.Vector getReferingAliases() {
        return referingAliases;
    }

    public int getPositionToCompartment() {
        return 0;
    }
}
