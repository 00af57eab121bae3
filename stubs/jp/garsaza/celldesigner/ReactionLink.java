// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.caldatra.graphics.draw.GLinkedShape;
import jp.caldatra.graphics.draw.GStructure;
import org.sbml.libsbml.Reaction;

public class ReactionLink {
    private Reaction reaction;

    public ReactionLink() {
    }

    /** The link drawn for this reaction. */
    public ReactionLink(Reaction reaction) {
        this.reaction = reaction;
    }

    public Reaction getParentReaction() {
        return reaction;
    }

    public boolean isSquarePolicy() {
        return false;
    }

    public void reformSquareLines(GStructure a0) {
    }

    public boolean canTogglePolicy(GStructure a0) {
        return false;
    }

    public void toggleConnectPolicy(GStructure a0) {
    }

    public GLinkedShape getGLinkedShape() {
        return null;
    }

    public SBSymbol getSymbol() {
        return null;
    }

    public void update() {
    }

    public String getName() {
        return getParentReaction() == null ? "" : getParentReaction().getId();
    }
}
