package jp.garsaza.garuda.platform.gadget.handler;

/**
 * The gadget application's side of its connection to the Core.
 */
public interface GadgetListener {

	/**
	 * Reports a protocol problem on the connection to the Core, with its message.
	 */
	void protocolError(String message);
}
