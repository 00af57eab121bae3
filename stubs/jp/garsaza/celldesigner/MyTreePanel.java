// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.garsaza.sbml.util.SBMLPanelLists;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Species;

public class MyTreePanel extends JTree {
    public static class MyTreeLeafObject {
        private final String id;
        private final String name;
        MyTreeLeafObject(String id, String name) {
            this.id = id;
            this.name = name;
        }
        public String getId() {
            return id;
        }
        public String toString() {
            return name == null || name.length() == 0 ? id : name;
        }
    }

    private SBMLPanelLists lists;
    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Model");

    public MyTreePanel(GMouseInterpreter interpreter) {
        setModel(new DefaultTreeModel(root));
    }

    public void setPanelLists(SBMLPanelLists lists) {
        this.lists = lists;
    }

    /** Shows the compartments, species and reactions of the lists' model. */
    public void setTreeNode() {
        root.removeAllChildren();
        fill(compartmentNode, 2);
        fill(speciesNode, 3);
        fill(reactionNode, 6);
        ((DefaultTreeModel) getModel()).reload();
    }

    private void fill(DefaultMutableTreeNode node, int index) {
        node.removeAllChildren();
        ListOf list = lists == null ? null : lists.getSBaseListPanel(index).getSBaseList();
        for (long i = 0; list != null && i < list.size(); i++) {
            node.add(new DefaultMutableTreeNode(new MyTreeLeafObject(list.get(i).getId(), list.get(i).getName())));
        }
        root.add(node);
    }

    public void setEventOnTree(boolean a0) {
    }

    public void setFromListEvent(boolean a0) {
    }

    public DefaultMutableTreeNode reactionNode = new DefaultMutableTreeNode("Reactions");
    public DefaultMutableTreeNode compartmentNode = new DefaultMutableTreeNode("Compartments");
    public DefaultMutableTreeNode speciesNode = new DefaultMutableTreeNode("Species");

    public void resetSelectedNode() {
    }

    public boolean isFromListEvent() {
        return false;
    }

    public boolean isEventOnTree() {
        return false;
    }

    public String getSelectedType(TreePath a0) {
        return null;
    }

    public Vector getSelectedNode(TreePath a0) {
        return new Vector();
    }

    public Vector getSelectedDirNode(TreePath a0) {
        return new Vector();
    }

    public void clearSelectedNode() {
    }

    public void selectNode(int a0, String a1) {
    }

    public void addSelectedNode(int a0, String a1, String a2) {
    }
}
