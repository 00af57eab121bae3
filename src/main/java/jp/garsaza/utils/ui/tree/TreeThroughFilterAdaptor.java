/*
 * Pass-through filter: it matches every element, creates no node and descends into the children,
 * so they attach to the current parent node. Its priority of 127 sorts it after the folder (0) and
 * file (1) adaptors, making it a catch-all for elements that nothing else matched.
 */
package jp.garsaza.utils.ui.tree;

import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.ui.AbstractTreeNode;
import jp.garsaza.utils.xml.XmlElement;

/**
 * ノードを作らずに子供だけを読み込む、通過用のフィルター。
 */
public class TreeThroughFilterAdaptor implements TreeFilter {

	public TreeThroughFilterAdaptor() {
		super();
	}

	/**
	 * ノードは作成しない。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#isCreatable()
	 */
	public boolean isCreatable() {
		return false;
	}

	/** 子供は読み込む。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#canHaveChildren()
	 */
	public boolean canHaveChildren() {
		return true;
	}

	/**
	 * 最後に判定されるので127
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#getPriority()
	 */
	public int getPriority() {
		return 127;
	}

	/**
	 * ノードは作らない。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#create(jp.garsaza.utils.xml.XmlElement)
	 */
	public AbstractTreeNode create(XmlElement ele) throws UtilException {
		// TreeXmlBuilder never calls this, because it calls create only when isCreatable is true.
		return null;
	}

	/**
	 * 常に一致する。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#isMatch(jp.garsaza.utils.xml.XmlElement)
	 */
	public boolean isMatch(XmlElement ele) throws UtilException {
		return true;
	}
}
