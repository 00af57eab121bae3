/*
 * Passes the Response to the ResponseHandler constructor. Its handle is empty, so receiving this
 * response leads to no further action here.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;

import org.apache.log4j.Logger;

public class SendMessageToGadgetResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger.getLogger( SendMessageToGadgetResponseHandler.class);
	
	public SendMessageToGadgetResponseHandler( Response response) {
		super( response);
	}
	
	public void handle() {
	}
}
