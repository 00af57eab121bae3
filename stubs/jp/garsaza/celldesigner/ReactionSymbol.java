// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner;

public interface ReactionSymbol {
    /** The number of source lines. */
    int sourceSize();
}
