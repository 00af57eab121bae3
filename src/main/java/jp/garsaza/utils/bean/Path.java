package jp.garsaza.utils.bean;

/**
 * E is the type of the name, path and absolute path values.
 */
public interface Path<E> {
	
	/**
	 * 参照名称を返します。
	 * @return 参照名称
	 */
	E name();
	/**
	 * パス名称を返します。
	 * 
	 * @return パス名称
	 */
	E path();
	/**
	 * 絶対パスを返します。
	 * <p>
	 * このメソッドは、ツリー構造のディレクトリパス取得として処理します。
	 * @return 絶対パス
	 */
	E absolutePath();
}
