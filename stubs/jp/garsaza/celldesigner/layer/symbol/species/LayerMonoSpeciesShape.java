// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.layer.symbol.species;

public class LayerMonoSpeciesShape extends jp.garsaza.celldesigner.MonoSpeciesShape {
    public int getLayerTextFontSize() {
        return 11;
    }

    public void updateShape(double x, double y, double w, double h) {
    }
}
