package jp.garsaza.utils.ui.tree;

/**
 * ファイル用フィルターのアダプタ。
 * 	1. ノードを作成する
 *  2. 子供は持たない
 *  3. 優先度は1とする
 * @see jp.garsaza.utils.ui.tree.TreeFilter
 */
public abstract class TreeFileFilterAdaptor implements TreeFilter {

	/**
	 * 常に真。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#isCreatable()
	 */
	public boolean isCreatable() {
		return true;
	}

	/**
	 * 常に偽。
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#canHaveChildren()
	 */
	public boolean canHaveChildren() {
		return false;
	}

	/**
	 * デフォルトプライオリティ
	 * @see jp.garsaza.utils.ui.tree.TreeFilter#getPriority()
	 */
	public int getPriority() {
		// 1 puts file filters after folder filters (0) and before the pass-through filter (127).
		return 1;
	}

}
