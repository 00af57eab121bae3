// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.symbol.reaction;

public class Truncation extends jp.garsaza.celldesigner.LinkedCreaseLine {
}
