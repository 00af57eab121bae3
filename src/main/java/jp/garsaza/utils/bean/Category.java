package jp.garsaza.utils.bean;

import java.util.List;

import jp.garsaza.utils.exception.UtilException;

/**
 * <p>
 * このインターフェースを実装したクラスのインスタンスはカテゴリを提供する。
 * カテゴリはカテゴリとエンティティの双方から構成される。
 * 
 * <pre>
 *  このインターフェースを実装したインスタンスは、他のこのインターフェースを実装したクラスのインスタンスと系列を構成するとき、カテゴリとして扱う。
 *  それ単体でカテゴリを構成することもできる。
 *  一方、コンテントは、represent()が呼ばれた時に、カテゴリの属性を含んだ表現を提供する。
 * </pre>
 * 
 * @param <E>
 * @param <T>
 */
public interface Category<E,T> extends Path<E> {
	/**
	 * <p>カテゴリの親パスを返します。
	 * @return 親パス
	 */
	Category<E, T> parent();
	/**
	 * <p>このカテゴリの子にあたるカテゴリを取得します。
	 * @return カテゴリのリスト
	 */
	List<Category<E,T>> categories() throws UtilException;
	/**
	 * <p>このカテゴリの子にあたるエンティティを取得します。
	 * @return エンティリのリスト
	 */
	List<Entity<E,T>> entities() throws UtilException;
	/**
	 * <p>指定カテゴリを持っているか否かを判定します。
	 * @param kategory
	 * @return カテゴリを含んでいればtrue、含んでいなければfalse
	 */
	boolean contains(Category<E,T> kategory) throws UtilException;
	/**
	 * <p>指定エンティティを所有しているかを判定します。
	 * 
	 * @param entity
	 * @return エンティティを含んでいればtrue、含んでいなければfalse
	 */
	boolean contains(Entity<E,T> entity) throws UtilException;
	/**
	 * <p>指定した名前のカテゴリを一覧で取得します。
	 * @param name カテゴリ名
	 * @return カテゴリのリスト
	 */
	List<Category<E,T>> search(E name) throws UtilException;
	
	/**
	 * <p>指定した名前と一致する子カテゴリを返す。
	 * 
	 * @param name カテゴリ名
	 * @return カテゴリ名と一致したカテゴリ。もってなければnull。
	 */
	Category<E,T> searchFirst(E name) throws UtilException;
	/**
	 * <p>指定したエンティティ名と一致するエンティティを返します。
	 * 
	 * @param name
	 * @return エンティリ名と一致したエンティリ。もっていなければnull。
	 */
	Entity<E,T> searchFirstEntity(E name) throws UtilException;
}
