/*
 * Single-method contract for a data command whose execute call returns its result.
 */
package jp.garsaza.utils.data;

interface DataCommandInterface {

	/**
	 *
	 * @return 実行したコマンドの結果を返します。CREATE,INSERTやUPDATEの場合はnullを返します。
	 */
	Object execute();
}
