package jp.garsaza.garuda.platform.core.security;

/**
 * UUID validator
 * 
 * 
 *
 */
public class UUIDValidator {
	
	private static UUIDContainer container;
	
	/*
	 * 
	 * Verifies if the UUID parameter is valid or not
	 * 
	 */
	public static boolean isValidUUID(String UUID) {
		// The container is built on the first check and reused afterwards.
		if (container == null)
			container = new UUIDContainer();
		// True only if the container lists the given string.
		return container.getValidUUIDs().contains(UUID);		

	}

}
