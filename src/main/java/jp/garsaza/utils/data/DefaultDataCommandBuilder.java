/*
 * Offers factory methods for create, update, read and delete commands; all four return null, so
 * callers must handle a null command.
 */
package jp.garsaza.utils.data;

/**
 * SQL発行をするDBへのCRUDアクセスのためのデフォルトのクラスです。
 */
class DefaultDataCommandBuilder implements DataCommandBuilder {

	public DefaultDataCommandBuilder() {
	}

	public DataCommandInterface createCreateCommand() {
		return null;
	}

	public DataCommandInterface createUpdateCommand() {
		return null;
	}

	public DataCommandInterface createReadCommand() {
		return null;
	}

	public DataCommandInterface createDeleteCommand() {
		return null;
	}
}
