/*
 * Handles a load data response by logging its result to the dashboard under the response's origin
 * UUID, while the getters expose the response's origin, target and target device fields.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataResponse;
import jp.garsaza.garuda.platform.core.Core;

import org.apache.log4j.Logger;

public class LoadDataResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger.getLogger(LoadDataResponseHandler.class);

	public LoadDataResponseHandler(final Response response) {
		super(response);
	}

	/**
	 * Each getter casts response_ to LoadDataResponse, so it throws ClassCastException if the
	 * handler was built with another Response type.
	 */
	public String getOriginUUID() {
		return ((LoadDataResponse) response_).originUUID();
	}
	public String getOriginName() {
		return ((LoadDataResponse) response_).originName();
	}
	public String getTargetUUID() {
		return ((LoadDataResponse) response_).targetUUID();
		
	}
	public String getTargetName() {
		return ((LoadDataResponse) response_).targetName();
		
	}
	public String getTargetDeviceID() {
		return ((LoadDataResponse) response_).targetDeviceID();
	}
	public String getTargetDeviceName() {
		return ((LoadDataResponse) response_).targetDeviceName();
	}
	
	@Override
	public void handle() {
		// Only reports: nothing is sent back to the origin and no event is fired.
		Core.getInstance().sendLoggingMessageToDashboard(((LoadDataResponse) response_).originUUID(), "Core",
				"sent a load data response with result"+response_.Result());
	}
}
