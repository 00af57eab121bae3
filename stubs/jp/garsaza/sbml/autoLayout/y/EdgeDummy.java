// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.sbml.autoLayout.y.event.ReactionLinkForUndo;
import myprefix.B.D.H;
import myprefix.B.D.X;

/** A reaction link as the layout graph sees it: a node (gate, process), an edge, or a group of such. */
public class EdgeDummy extends DummyAlias {
    private final ReactionLink link;
    private final List<EdgeDummy> edgeDummies = new ArrayList<>();
    private final Map<Integer, Integer> anchorPoints = new HashMap<>();
    private ReactionLinkForUndo undo;
    private String groupName;
    private boolean selected;
    private DummyAlias source;
    private DummyAlias target;

    public EdgeDummy(String name, X node, ReactionLink link) {
        super(name, node, link);
        this.link = link;
    }

    public EdgeDummy(String name, H edge, ReactionLink link) {
        super(name, null, link);
        this.link = link;
        getEdgeList().add(edge);
    }

    public EdgeDummy(String name, H edge) {
        this(name, edge, null);
    }

    public ReactionLink getReactionLink() {
        return link;
    }

    /** The undo record of this link, made on first use. */
    public ReactionLinkForUndo getUndo() {
        if (undo == null && link != null) {
            undo = new ReactionLinkForUndo(link);
        }
        return undo;
    }

    public void addEdgeDummy(EdgeDummy dummy) {
        edgeDummies.add(dummy);
    }

    public List getEdgeDummyList() {
        return edgeDummies;
    }

    public EdgeDummy getEdgeDummy(int i) {
        return edgeDummies.get(i);
    }

    public int getAnchorPoint(Integer position) {
        Integer anchor = anchorPoints.get(position);
        return anchor == null ? -1 : anchor;
    }

    public void putAnchorPoint(Integer position, Integer anchor) {
        anchorPoints.put(position, anchor);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isGroup() {
        return groupName != null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSource(DummyAlias source) {
        this.source = source;
    }

    public void setTarget(DummyAlias target) {
        this.target = target;
    }
}
