/*
 * Response handler whose handle does nothing; getOrigin reads the source gadget ID from the
 * wrapped response.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetResponse;

import org.apache.log4j.Logger;

public class UpdateGadgetResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger.getLogger( LoadGadgetResponseHandler.class);

	/**
	 * コンストラクタ
	 */
	public UpdateGadgetResponseHandler( Response response) {
		super( response);
	}

	/**
	 * 命令元のGadget IDを取得する
	 */
	public String getOrigin() {
	    // Requires response_ to be a LoadGadgetResponse; any other type makes this cast throw
	    // ClassCastException.
	    return ((LoadGadgetResponse) response_).body.sourceGadgetID;
	}

	public void handle() {
	}
}
