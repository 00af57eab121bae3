package jp.garsaza.garuda.platform.core.security;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.security.nonGeneric.NonGenericUUIDSContainer;

/**
 * The UUIDs the Core accepts: every gadget in the registry, and the non-generic ones.
 */
public class UUIDContainer {

	/**
	 * A new set on each call, read from the registry at that moment. A UUID in both sources
	 * appears once.
	 */
	public Collection<String> getValidUUIDs() {
		Set<String> uuids = new HashSet<String>(NonGenericUUIDSContainer.getValidUUIDs());
		for (GadgetConfig config : ConfigManager.getInstance().getGadgetConfigSet()) {
			uuids.add(config.getElementId());
		}
		return uuids;
	}
}
