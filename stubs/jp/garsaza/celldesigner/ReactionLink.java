// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.caldatra.graphics.draw.GLinkedShape;
import jp.caldatra.graphics.draw.GStructure;
import org.sbml.libsbml.Reaction;

public class ReactionLink {
    public Reaction getParentReaction() {
        return null;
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
