/*
 * Contract for looking up a value by a key of the same type.
 */
package jp.garsaza.utils.io;

import jp.garsaza.utils.exception.UtilException;

public interface ReaderInterface<E> {

	E read(E key) throws UtilException;

}
