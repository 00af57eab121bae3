// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.symbol.reaction;

import jp.caldatra.graphics.draw.GLinkedShape;

public class UnknownInhibition extends GLinkedShape {
}
