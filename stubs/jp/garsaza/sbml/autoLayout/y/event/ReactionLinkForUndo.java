// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y.event;

import java.awt.geom.Point2D;
import java.util.List;
import jp.garsaza.celldesigner.ReactionLink;

/** The shape of a reaction link before and after a layout, for undo. */
public class ReactionLinkForUndo {
    private final ReactionLink link;
    private int oldConnectPolicy, newConnectPolicy, oldLineType, newLineType;
    private int oldProcessnodeIndex, newProcessnodeIndex;
    private Object oldCreasePoint;
    private List newCreasePoint, newPositionInfo, oldLineSourcePositionInfo, oldLineTargetPositionInfo;
    private Point2D oldHeadPoint, newHeadPoint, newMidCraesePoint;

    public ReactionLinkForUndo(ReactionLink link) {
        this.link = link;
    }

    public void setOldConnectPolicy(int v) {
        oldConnectPolicy = v;
    }

    public void setNewConnectPolicy(int v) {
        newConnectPolicy = v;
    }

    public void setOldLineType(int v) {
        oldLineType = v;
    }

    public void setNewLineType(int v) {
        newLineType = v;
    }

    public void setOldProcessnodeIndex(int v) {
        oldProcessnodeIndex = v;
    }

    public void setNewProcessnodeIndex(int v) {
        newProcessnodeIndex = v;
    }

    public void setOldCreasePoint(Object v) {
        oldCreasePoint = v;
    }

    public void setNewCreasePoint(List v) {
        newCreasePoint = v;
    }

    public void setOldHeadPoint(Point2D v) {
        oldHeadPoint = v;
    }

    public void setNewHeadPoint(Point2D v) {
        newHeadPoint = v;
    }

    public void setNewMidCraesePoint(Point2D v) {
        newMidCraesePoint = v;
    }

    public List getNewPositionInfo() {
        return newPositionInfo;
    }

    public void setNewPositionInfo(List v) {
        newPositionInfo = v;
    }

    public void setOldLineSourcePositionInfo(List v) {
        oldLineSourcePositionInfo = v;
    }

    public List getOldLineTargetPositionInfo() {
        return oldLineTargetPositionInfo;
    }

    public void setOldLineTargetPositionInfo(List v) {
        oldLineTargetPositionInfo = v;
    }
}
