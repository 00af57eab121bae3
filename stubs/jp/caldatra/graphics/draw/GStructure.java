// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.ComplexSpeciesAlias;
import java.awt.geom.Point2D;
import java.util.List;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.symbol.reaction.GLogicGate;

import java.awt.Rectangle;
import java.util.Vector;
import jp.garsaza.celldesigner.ElementSpeciesAlias;
import jp.garsaza.celldesigner.layer.LayerManager;

public class GStructure {
    public void selectAll(LayerManager a0) {
    }

    public void callbyuserRepaint(Rectangle a0) {
    }

    public void reconfirmSameIDAutoTagNeedToPaint() {
    }

    private final Vector selecteds = new Vector();

    public void deselectAll() {
        for (Object o : selecteds) {
            ((GElement) o).setHighlighted(false);
        }
        selecteds.clear();
    }

    /** Adds the element to the selection (or makes it the selection) and marks it highlighted if asked. */
    public void select(GElement element, boolean add, boolean toggle, boolean highlight) {
        if (!add) {
            deselectAll();
        }
        if (!selecteds.contains(element)) {
            selecteds.add(element);
        }
        element.setHighlighted(highlight);
    }

    public void move(SpeciesAlias alias, double dx, double dy, boolean record) {
        Point2D.Double p = alias.getFramePosition();
        alias.setFramePosition(p.getX() + dx, p.getY() + dy);
    }

    public void removeLayer(LayerManager layer) {
        layers.remove(layer);
    }

    public boolean isSourceOfDirectSingleLine(ElementSpeciesAlias a0) {
        return false;
    }

    private final Vector layers = new Vector();

    public Vector getLayers() {
        return layers;
    }

    public Vector getSelecteds() {
        return selecteds;
    }

    public void updateLinks() {
    }

    public Vector getAtoms() {
        return atoms;
    }

    public Vector getContainers() {
        return new Vector();
    }

    /** The model's reaction links, filled by SBModel. */
    private final Vector links = new Vector();

    public Vector getLinks() {
        return links;
    }

    public Vector getStructureListeners() {
        return new Vector();
    }

    public void setStructureListeners(Vector a0) {
    }

    public Vector getContainableAtoms() {
        return new Vector();
    }

    public void ResetSortedLinks() {
    }

    /** The model's species aliases, filled by SBModel. */
    private final Vector atoms = new Vector();

    public Rectangle getBoundingBox() {
        return new Rectangle();
    }

    public Vector<ElementSpeciesAlias> getSameIDElementSpeciesAliases(ElementSpeciesAlias alias) {
        return sameID(atoms, alias);
    }

    public Vector<ComplexSpeciesAlias> getSameIDComplex(ComplexSpeciesAlias alias) {
        return sameID(getContainableAtoms(), alias);
    }

    private static Vector sameID(Vector aliases, SpeciesAlias alias) {
        Vector same = new Vector();
        for (Object o : aliases) {
            if (alias.getClass().isInstance(o)
                    && ((SpeciesAlias) o).getOriginalSpecies().getId().equals(alias.getOriginalSpecies().getId())) {
                same.add(o);
            }
        }
        return same;
    }

    /** The reaction links drawn for the plugin-side reaction. */
    public Vector getReactionLinksWhichislinkingtoME(jp.garsaza.celldesigner.plugin.PluginReaction reaction) {
        Vector found = new Vector();
        for (Object o : getLinks()) {
            if (o instanceof jp.garsaza.celldesigner.ReactionLink && reaction.getId().equals(((jp.garsaza.celldesigner.ReactionLink) o).getName())) {
                found.add(o);
            }
        }
        return found;
    }

    public jp.garsaza.celldesigner.ReactionLink getReactionLinkUsingPluginReaction(jp.garsaza.celldesigner.plugin.PluginReaction reaction) {
        Vector found = getReactionLinksWhichislinkingtoME(reaction);
        return found.isEmpty() ? null : (jp.garsaza.celldesigner.ReactionLink) found.get(0);
    }
    // Added for GLink and the layout modules.
    public Vector getAllDirectSingleLineLinks() {
        return new Vector();
    }

    public Vector getAllDirectSingleLineLinksTo(Object symbol) {
        return new Vector();
    }

    public Vector getGroups() {
        return new Vector();
    }

    public void reset(Object element) {
    }

    public void setContainerTargetInnerPoint(Object target) {
    }

    public void setGateHeadPosition(GLogicGate gate, Point2D.Double point) {
    }

    public void updateLayerSpeciesLinks() {
    }

    public void updateLayerTextLinks() {
    }

    public void updateReactionTargetsCallbyAutoLayerout(ReactionLink link, List sourceInfos, List targetInfos) {
    }
}
