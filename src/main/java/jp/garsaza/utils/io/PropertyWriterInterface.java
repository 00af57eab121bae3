/*
 * Contract for writing key-value pairs of one type, then flushing and closing.
 */
package jp.garsaza.utils.io;

import jp.garsaza.utils.exception.UtilException;

public interface PropertyWriterInterface<E> {

	E write(E key, E value) throws UtilException;

	void flush() throws UtilException;

	void close() throws UtilException;
}
