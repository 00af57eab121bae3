package jp.garsaza.utils.ui.tree;

/**
 * フォルダ用フィルターのアダプタ。
 * 		1. ノードを作成する
 *  	2. 子供を読み込む
 *  	3. 優先度は0とする
 * @see jp.garsaza.utils.ui.tree.TreeFilter
 */
public abstract class TreeFolderFilterAdaptor implements TreeFilter {

	/**
	 * 常に真。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#isCreatable()
	 */
	public boolean isCreatable() {
		return true;
	}

	/**
	 * 常に真。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#canHaveChildren()
	 */
	public boolean canHaveChildren() {
		return true;
	}

	/**
	 * 最優先されるので0
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#getPriority()
	 */
	public int getPriority() {
		// 0 makes folder filters match before file filters (1) and the pass-through filter (127).
		return 0;
	}

}
