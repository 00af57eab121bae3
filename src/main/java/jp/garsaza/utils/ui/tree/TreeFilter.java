/*
 * Contract for the rules TreeXmlBuilder applies to each XML child: the first filter whose isMatch
 * succeeds, in ascending priority, decides whether a node is created and whether descent
 * continues.
 */
package jp.garsaza.utils.ui.tree;

import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.ui.AbstractTreeNode;
import jp.garsaza.utils.xml.XmlElement;

/**
 * ツリービルダ用のフィルターのインタフェース。
 * isMatch()は引数がマッチするかどうかを判定する。
 * isCreatable()は、マッチした要素からノードを作成するか否か。
 * canHaveChildren()は、子供を読み込むか否か。trueで子供を読み込む。
 * getPriority()は優先度。小さいほど先に判定される。
 */

public interface TreeFilter {
	boolean isMatch(XmlElement ele) throws UtilException;
	boolean isCreatable();
	boolean canHaveChildren();
	int getPriority();
	AbstractTreeNode create(XmlElement ele) throws UtilException;
}
