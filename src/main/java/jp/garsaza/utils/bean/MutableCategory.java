/*
 * Base class for a mutable category tree. Each node keeps a link to its parent and a list of child
 * categories; subclasses store entities through addEntity and removeEntity. addCategory and
 * removeCategory keep the child list and the child's parent link in step, and the lookup methods
 * read that list. The child list stays null until the first add, so every reader checks for null
 * first.
 */
package jp.garsaza.utils.bean;

import java.util.ArrayList;
import java.util.List;

import jp.garsaza.utils.exception.UtilException;

/**
 * <p><code>Category</code>の実装を容易にする為に命名されたインタフェース、クラス、フィールドのルールに従った実装を行っています。(詳しくは、<code>jp.garsaza.utils.bean.Category</code>)<br>
 * エンティティを作成する際は、このクラスと<code>MutableEntity</code>を実装してください。<br>
 * その際、コンテントはフォーマット済みの参照名であること(詳しくは、<code>jp.garsaza.utils.bean.Entity.represent()</code>)<br>
 *
 * @param <E>
 * @param <T>
 */
public abstract class MutableCategory<E,T> implements Category<E,T> {
	/**
	 * Null for a root category; set by the one-argument constructor or by addCategory on the new
	 * parent.
	 */
	private MutableCategory<E, T> parent;
	private List<MutableCategory<E, T>> categories;
	/**
	 * <p>自身をルートカテゴリと設定し、親を<code>null</code>に設定します。
	 */
	public MutableCategory() {
	}
	/**
	 * <p>指定する親カテゴリを自身の親に設定します。
	 * 
	 * @param parent
	 */
	public MutableCategory(MutableCategory<E,T> parent) {
		this.parent = parent;
	}
	/**
	 * <p>カテゴリの子要素を追加します。
	 * 
	 * @param category
	 * @throws UtilException 
	 */
	public void addCategory(MutableCategory<E,T> category) throws UtilException {
		if (category == null) throw new NullPointerException("Category can not be null.");
		
		if (categories == null) categories = new ArrayList<MutableCategory<E,T>>();
		categories.add(category);
		// Links the child back, so parent() on the child returns this category.
		category.parent = this;
	}
	/**
	 * <p>カテゴリの子要素を削除します。
	 * 
	 * @param category
	 * @return
	 * @throws UtilException 
	 */
	public boolean removeCategory(MutableCategory<E,T>  category) throws UtilException {
		if (categories == null) return false;
		category.parent = null;
		return categories.remove(category);
	}
	/**
	 * <p>エンティティを登録します。
	 *  
	 * @param entity
	 * @throws UtilException 
	 */
	public abstract void addEntity(Entity<E,T>  entity) throws UtilException;
	/**
	 * <p>エンティティを削除します。
	 * 
	 * @param entity
	 * @return
	 * @throws UtilException 
	 */
	public abstract boolean removeEntity(Entity<E,T> entity) throws UtilException;
	
	public Category<E, T> parent() {
		return parent;
	}
	public List<Category<E, T>> categories() throws UtilException {
		if (categories == null) return null;
		// Returns a shallow copy, so changing the returned list leaves this category's children
		// unchanged; with no children yet it returns null rather than an empty list.
		return (List<Category<E, T>>) ((ArrayList<MutableCategory<E, T>>) categories).clone();
	}
	public boolean contains(Category<E, T> categroy) throws UtilException {
		if (categories == null) return false;
		return categories.contains(categroy);
	}
	/**
	 * <p>カテゴリ構造を検索するようにこのメソッドを定義にしてください。<br>
	 * 指定名称が見つかるまで階層構造の上にさかのぼる実装が一般的ですが、要件に応じて検索範囲を決めることができます
	 */
	public List<Category<E, T>> search(E name) throws UtilException {
		return null;
	}
	@SuppressWarnings("unchecked")
	public MutableCategory<E,T> searchFirst(E name) throws UtilException {
		if (categories == null) return null;
		for (MutableCategory<E, T> c:categories) {
			// Checks each child's name() with equals in insertion order, so the first of several
			// children with the same name is returned.
			if (c.name().equals(name)) return c;
		}
		return null;
	}
}
