// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import jp.garsaza.celldesigner.ReactionLink;

/** A line with crease points, made of straight segments. */
public class GLinkedCreaseLine extends GLinkedLine implements GEditable {
    public GLinkedLine[] lines = { new GLinkedLine() };

    public GLinkedLine[] getLines() {
        return lines;
    }

    public GLinkedLine getLine(int i) {
        return lines[i];
    }

    public GLinkTarget getEndTarget() {
        return getTargetAt(1);
    }

    public GLinkPositionInfo getEndLinkPositionInfo() {
        return getTargetLinkPositionInfoAt(1);
    }

    public ReactionLink getReactionLink(GStructure structure) {
        return null;
    }
}
