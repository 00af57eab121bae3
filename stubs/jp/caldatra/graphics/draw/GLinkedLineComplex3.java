// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import jp.garsaza.celldesigner.symbol.species.SpeciesSymbolImpl;

public class GLinkedLineComplex3 extends GLinkedShape {
    public SpeciesSymbolImpl getProcessNode() {
        return null;
    }
}
