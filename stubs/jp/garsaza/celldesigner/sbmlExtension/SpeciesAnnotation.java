// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.sbmlExtension;

public class SpeciesAnnotation {
    public int getPositionToCompartment() {
        return 0;
    }
}
