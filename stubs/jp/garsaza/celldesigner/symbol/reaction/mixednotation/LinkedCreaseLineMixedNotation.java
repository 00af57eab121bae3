// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.symbol.reaction.mixednotation;

import jp.garsaza.celldesigner.LinkedCreaseLine;

public class LinkedCreaseLineMixedNotation extends LinkedCreaseLine {
}
