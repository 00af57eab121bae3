// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.layer.swing;

import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.celldesigner.SBModel;
import jp.garsaza.celldesigner.layer.LayerManager;

public class LayerTreePanel extends JTree {
    /** The layers the editor keeps for itself; the stand-in has none. */
    public static java.util.List<String> getSystemReservedLayerNames() {
        return new java.util.ArrayList<String>();
    }

    public LayerManager getSelectedLayer(Vector a0) {
        return null;
    }

    /**
     * The interpreter is ignored; the tree holds only a root node labelled Layers, which addNode
     * and removeNode leave unchanged.
     */
    public LayerTreePanel(GMouseInterpreter interpreter) {
        setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Layers")));
    }

    public void addNode(LayerManager a0, int a1) {
    }

    public boolean isFromListEvent() {
        return false;
    }

    public void setFromListEvent(boolean a0) {
    }

    public boolean isEventOnTree() {
        return false;
    }

    public Vector getSelectedNode(TreePath a0) {
        return new Vector();
    }

    public void addSelectedNode() {
    }

    public void setTreeNode() {
    }

    public void removeNode(LayerManager a0) {
    }

    public void createRootNode(GStructure a0, SBModel a1) {
    }
}
