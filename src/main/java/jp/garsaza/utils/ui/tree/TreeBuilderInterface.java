package jp.garsaza.utils.ui.tree;

import javax.swing.tree.DefaultTreeModel;

import jp.garsaza.utils.exception.UtilException;

/**
 * ツリービルダのインタフェース。
 */

public interface TreeBuilderInterface {

	/**
	 * TreeModelを構築する。
	 * @return
	 */
	DefaultTreeModel buildTreeModel() throws UtilException;
}
