// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.layer.symbol.reaction;

import jp.garsaza.celldesigner.ReactionLink;

public class LayerReactionLink extends ReactionLink {
}
