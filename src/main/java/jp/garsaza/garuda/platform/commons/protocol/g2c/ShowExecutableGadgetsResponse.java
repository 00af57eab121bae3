package jp.garsaza.garuda.platform.commons.protocol.g2c;

/**
 * The Core's answer to ShowExecutableGadgetsRequest: the result and the executable gadgets, as in
 * GetExecutableGadgetsResponse.
 */
public class ShowExecutableGadgetsResponse extends GetExecutableGadgetsResponse {

	public ShowExecutableGadgetsResponse() {
		super();
	}

	public ShowExecutableGadgetsResponse(boolean fillHeader) {
		super(fillHeader);
	}
}
