package jp.garsaza.garuda.platform.commons;

/**
 * A gadget that another program loads into itself (a plugin jar), as the
 * Core names it in a load-gadget request.
 */
public interface LoadableGadget {

	public String getID();

	public String getName();

	public String getEntryPoint();
}
