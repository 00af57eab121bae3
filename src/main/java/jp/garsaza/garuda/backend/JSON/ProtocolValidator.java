package jp.garsaza.garuda.backend.JSON;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Finds the vanilla message class for a message id the Core sends (requests and responses).
 */
public class ProtocolValidator {

	private static final String[] VANILLA_PACKAGES = {
			"jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.",
			"jp.garsaza.garuda.backend.protocol.c2g.vanilla.response." };

	private static ProtocolValidator instance;

	public static synchronized ProtocolValidator getInstance() {
		if (instance == null) {
			instance = new ProtocolValidator();
		}
		return instance;
	}

	/**
	 * @return the message class of that simple name, or null when there is none
	 */
	public Class<?> getClassFromClassName(String className) {
		// The request package is tried first, so a name found in both packages resolves to the
		// request class.
		for (String vanillaPackage : VANILLA_PACKAGES) {
			try {
				Class<?> protocolClass = Class.forName(vanillaPackage + className);
				// A class that exists but is not a ProtocolStructure is skipped, and the search
				// goes on.
				if (ProtocolStructure.class.isAssignableFrom(protocolClass)) {
					return protocolClass;
				}
			} catch (ClassNotFoundException e) {
				// not in this package
			}
		}
		return null;
	}
}
