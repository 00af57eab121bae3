package jp.garsaza.utils.ui;

import javax.swing.tree.DefaultTreeModel;

import jp.garsaza.utils.ui.component.BasicTree;

/**
 * Tree that starts empty (a DefaultTreeModel without root) and shows the handles of its top
 * level nodes, for a root that is kept hidden.
 */
public class RichRepresentationTree extends BasicTree {

	private static final long serialVersionUID = -2914744165093727917L;

	public RichRepresentationTree() {
		// There is no root until setRoot is called on the model, so the tree shows nothing until
		// then.
		super(new DefaultTreeModel(null));
		setShowsRootHandles(true);
	}
}
