// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.caldatra.graphics.draw.GFramedShape;

public class SpeciesShape extends GFramedShape {
    public SpeciesProperty getProperty() {
        return null;
    }
}
