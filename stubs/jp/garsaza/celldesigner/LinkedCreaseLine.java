// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.caldatra.graphics.draw.GLinkedShape;

public class LinkedCreaseLine extends GLinkedShape {
    public Object getEndTarget() {
        return null;
    }
}
