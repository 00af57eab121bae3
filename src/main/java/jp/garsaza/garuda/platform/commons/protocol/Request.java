/*
 * A generic request; both constructors defer header set-up to ProtocolBase.
 */
package jp.garsaza.garuda.platform.commons.protocol;

public class Request extends ProtocolBase {

	public Request() {
		super();
	}

	public Request(boolean fillHeader) {
		super(fillHeader);
	}
}
