// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.symbol.reaction;

import java.util.Vector;
import jp.caldatra.graphics.draw.GLinkedShape;
import jp.garsaza.celldesigner.LinkedCreaseLine;

public class GLogicGate extends GLinkedShape {
    public LinkedCreaseLine getRealLine() {
        return null;
    }

    public Vector getChildrenLink() {
        return new Vector();
    }
}
