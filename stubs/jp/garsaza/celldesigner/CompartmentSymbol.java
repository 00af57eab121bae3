// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class CompartmentSymbol extends SBSymbol {
    public void setCompartmentShapePainting(CompartmentShapePainting a0) {
    }
    // Added for GLink and the layout modules.
    public double getThickness() {
        return 12;
    }
}
