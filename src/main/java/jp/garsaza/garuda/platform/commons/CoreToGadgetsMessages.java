package jp.garsaza.garuda.platform.commons;

/**
 * <p>
 * Messages sent from the core to the GarudaBackends.
 * </p>
 * 
 * 
 */
public class CoreToGadgetsMessages {

	/**
	 * <p>
	 * Message sent to the gadgets to bring itself to the front.
	 * </p>
	 */
	public static final String BRING_GADGET_TO_FRONT = "jp.garsaza.garuda.platform.commons.coreToGadgetMessage.bringGadgetToFront";
}
