// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.caldatra.graphics.draw.GLinkedCurveAndLine;

public class LinkedCreaseLine extends GLinkedCurveAndLine {
    // getEndTarget comes from the crease line.

    public boolean isMemberofBooleanLogicGate() {
        return false;
    }
}
