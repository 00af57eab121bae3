/*
 * Exposes one shared static string set; getValidUUIDs hands callers the live set itself, not a
 * copy.
 */
package jp.garsaza.garuda.platform.core.security.nonGeneric;

import java.util.HashSet;
import java.util.Set;

public class NonGenericUUIDSContainer {
	private static Set<String> nonGenericUUIDs = new HashSet<String>();
	
	public static Set<String> getValidUUIDs() {
		return nonGenericUUIDs;
	}

}
