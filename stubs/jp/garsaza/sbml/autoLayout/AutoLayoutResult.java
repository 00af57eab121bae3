// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import jp.garsaza.sbml.autoLayout.y.event.ReactionLinkForUndo;

/** What a layout changed: old and new bounds of each element, the reactions, the document size. */
public class AutoLayoutResult {
    private final Map<Object, Rectangle2D[]> events = new LinkedHashMap<>();
    private final List<ReactionLinkForUndo> reactions = new ArrayList<>();
    private final List<Rectangle2D> compartmentBounds = new ArrayList<>();
    private final List<Rectangle2D> speciesBounds = new ArrayList<>();
    private Dimension documentSize;
    private boolean layout;

    public void setEvent(Object element, Rectangle2D oldBounds, Rectangle2D newBounds) {
        events.put(element, new Rectangle2D[] { oldBounds, newBounds });
    }

    public void addReaction(ReactionLinkForUndo undo) {
        reactions.add(undo);
    }

    public void addCompartmentBounds(Rectangle2D bounds) {
        compartmentBounds.add(bounds);
    }

    public void addSpeciesBounds(Rectangle2D bounds) {
        speciesBounds.add(bounds);
    }

    public Dimension getDocumentSize() {
        return documentSize;
    }

    public void setDocumentSize(Dimension documentSize) {
        this.documentSize = documentSize;
    }

    public boolean isLayout() {
        return layout;
    }

    public void setLayout(boolean layout) {
        this.layout = layout;
    }
}
