package jp.garsaza.utils.bean;

/**
 * E is the type of the name and path values; T is the type returned by represent().
 */
public interface Entity<E,T> extends Path<E> {
	/**
	 * <p>親のカテゴリを返します。
	 * @return カテゴリ。親が設定されていない場合は、nullとなる。
	 */
	Category<E,T> parent();
	/**
	 * フォーマット済み参照名称を返します。
	 * この名称はエンティティ内の一意な値を提供する。
	 * エンティティ種毎に定義される必要があり、エンティティの属性を含んだ名称となる。表現形式は限定されない。
	 * 
	 * @return フォーマット済み参照名称
	 */
	T represent();
}
