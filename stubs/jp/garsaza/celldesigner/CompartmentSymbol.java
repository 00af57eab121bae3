// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class CompartmentSymbol extends SBSymbol {
    public void setCompartmentShapePainting(CompartmentShapePainting a0) {
    }
}
