package jp.garsaza.garuda.platform.commons.handler;

/**
 * Processes one received message.
 */
public interface Handler {

	/**
	 * Declares no checked exception and returns nothing, so failures must be handled inside.
	 */
	void handle();
}
