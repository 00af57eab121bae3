// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.symbol.reaction;

import jp.garsaza.celldesigner.LinkedCreaseLine;

public class AddReactant extends LinkedCreaseLine {
}
