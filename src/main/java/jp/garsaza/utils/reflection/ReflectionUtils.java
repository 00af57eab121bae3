package jp.garsaza.utils.reflection;

import java.lang.reflect.Field;

import jp.garsaza.utils.exception.UtilException;

/**
 * Reads and writes fields that are not public, for the editor helpers.
 */
public class ReflectionUtils {

	/**
	 * Finds the field on the class or one of its superclasses and makes it accessible.
	 */
	public static Field getAccessibleField(Class<?> clazz, String name) throws UtilException {
		// Walks up to Object, since getDeclaredField sees only fields declared on that exact
		// class. A private field of a superclass is found this way too.
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field fld = c.getDeclaredField(name);
				fld.setAccessible(true);
				return fld;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name. A null clazz skips the loop
		// and fails here.
		throw new UtilException("Not found field. Class:" + clazz.getName() + " Field:" + name);
	}

	public static Object getInstance(Field fld, Object target) throws UtilException {
		try {
			// For a static field the target is ignored.
			return fld.get(target);
		} catch (IllegalAccessException e) {
			throw new UtilException(e);
		}
	}

	public static void setInstance(Field fld, Object target, Object value) throws UtilException {
		try {
			fld.set(target, value);
		} catch (IllegalAccessException e) {
			throw new UtilException(e);
		}
	}
}
