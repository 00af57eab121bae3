package jp.garsaza.utils.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base of the nodes that tree builders create.
 */
public abstract class AbstractTreeNode extends DefaultMutableTreeNode {

	/**
	 * Serialized form id; keep it unless the serialized form is meant to change.
	 */
	private static final long serialVersionUID = -1207355393426813064L;

	public AbstractTreeNode(Object userObject) {
		super(userObject);
	}
}
