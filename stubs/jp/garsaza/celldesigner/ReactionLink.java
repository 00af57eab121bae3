// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.util.Vector;

import jp.caldatra.graphics.draw.GLink;
import jp.caldatra.graphics.draw.GStructure;
import org.sbml.libsbml.Reaction;

public class ReactionLink extends GLink {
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

    private final SBSymbol symbol = new SBSymbol();

    public SBSymbol getSymbol() {
        return symbol;
    }
    // Added for GLink and the layout modules.
    public boolean isBaseLink() {
        return true;
    }

    public boolean isBaseLinkGate() {
        return false;
    }

    public Vector getSourcesLinkPositionInfo() {
        return one(getTargetLinkPositionInfoAt(0));
    }

    public Vector getDistinationsLinkPositionInfo() {
        return one(getTargetLinkPositionInfoAt(1));
    }

    /** Target 0, the reactant's alias. */
    public Vector getSources() {
        return one(getTargets()[0]);
    }

    /** Target 1, the product's alias. */
    public Vector getDistinations() {
        return one(getTargets()[1]);
    }

    private static Vector one(Object o) {
        Vector v = new Vector();
        v.add(o);
        return v;
    }

    public String getName() {
        return getParentReaction() == null ? "" : getParentReaction().getId();
    }
}
