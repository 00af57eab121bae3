// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import jp.caldatra.graphics.draw.GContainerTarget;
import jp.caldatra.graphics.draw.GElement;

public class ClosedCompartmentAlias extends CompartmentAlias {
    // update() comes from the atom.
    // Added for GLink and the layout modules.
    private final List targets = new ArrayList();
    private final CompartmentSymbol shape = new CompartmentSymbol();

    public CompartmentSymbol getGFramedShape() {
        return shape;
    }

    /** The elements inside this compartment. */
    public List getTargets() {
        return targets;
    }

    /** 3 when the target lies fully inside the frame, else 0. */
    public int includes(GContainerTarget target) {
        return getFrameBounds().contains(((GElement) target).getBounds()) ? 3 : 0;
    }

    public void resetNameImgPostionToDefaultPostion() {
    }

    public void setMaxArea(Dimension size) {
    }
}
