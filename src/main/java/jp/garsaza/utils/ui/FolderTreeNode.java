package jp.garsaza.utils.ui;

/**
 * A named folder node; it can show its number of children after its name, e.g. "root (3)".
 */
public class FolderTreeNode extends AbstractTreeNode {

	private static final long serialVersionUID = 4412695563245938410L;

	private boolean showCountOnNode;

	public FolderTreeNode(String name) {
		super(name);
	}

	public void setShowCountOnNode(boolean showCountOnNode) {
		this.showCountOnNode = showCountOnNode;
	}

	@Override
	public String toString() {
		// The count is read at each call, so three children give "root (3)". It is off until
		// setShowCountOnNode(true).
		return showCountOnNode ? super.toString() + " (" + getChildCount() + ")" : super.toString();
	}
}
