// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.symbol.reaction;

public class Dissociation extends jp.garsaza.celldesigner.LinkedCreaseLine {
}
