package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * Asks the dashboard to show itself; it has no body.
 */
public class ShowDashboardRequest extends Request {

	/**
	 * Has no body; the header is the whole message.
	 */
	public ShowDashboardRequest() {
		super();
	}

	public ShowDashboardRequest(boolean fillHeader) {
		super(fillHeader);
	}
}
