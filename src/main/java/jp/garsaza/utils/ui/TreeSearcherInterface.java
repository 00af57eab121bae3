/*
 * Search contract over Swing tree nodes by a text query. Each query form returns an iterator, a
 * list or a count. Each form also has an overload that starts at an explicit root node instead of
 * an implementation-chosen one.
 */
package jp.garsaza.utils.ui;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import jp.garsaza.utils.exception.UtilException;

public interface TreeSearcherInterface {

	public Iterator<DefaultMutableTreeNode> searchIterator(String search) throws UtilException;

	public List<DefaultMutableTreeNode> search(String search) throws UtilException;

	public int searchNum(String search) throws UtilException;
	
	public Iterator<DefaultMutableTreeNode> searchIterator(String search, TreeNode root) throws UtilException;

	public List<DefaultMutableTreeNode> search(String search, TreeNode root) throws UtilException;

	public int searchNum(String search, TreeNode root) throws UtilException;

}
