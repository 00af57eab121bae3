/*
 * Abstract factory whose static newInstance returns an anonymous subclass; each createBuilder call
 * on that subclass builds a new DefaultDataCommandBuilder and returns it through the
 * DataCommandBuilder interface type.
 */
package jp.garsaza.utils.data;

import jp.garsaza.utils.exception.UtilException;

abstract class DataCommandBuilderFactory {

	public static DataCommandBuilderFactory newInstance() throws UtilException {
		return new DataCommandBuilderFactory(){
			public DataCommandBuilder createBuilder() throws UtilException{
				return new DefaultDataCommandBuilder();
			}
		};
	}

	/**
	 * {@link DataCommandBuilder}のインスタンスを作成します。
	 *
	 * @return {@link DataCommandBuilder}
	 * @throws UtilException 生成に失敗しました。
	 */
	public abstract DataCommandBuilder createBuilder() throws UtilException;
}
