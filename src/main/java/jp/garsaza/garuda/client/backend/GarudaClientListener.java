package jp.garsaza.garuda.client.backend;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.platform.gadget.handler.GadgetRequestListener;
import jp.garsaza.garuda.platform.gadget.handler.GadgetResponseListener;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * <p>
 * This class relays the Requests received from the Event Handler of the
 * GarudaPF to the backend, which passes them on as property changes.
 * </p>
 * 
 */
class GarudaClientListener implements GadgetRequestListener, GadgetResponseListener {

	/**
	 * <p>
	 * Instance object of the GarudaClient backend.
	 * </p>
	 */
	private GarudaClientBackend garudaBackend;
	/**
	 * <p>
	 * Logging instance.
	 * </p>
	 */
	private static final Logger LOG = Logger.getLogger(GarudaClientBackend.class);

	/**
	 * <p>
	 * Constructor which accepts the {@link GarudaClientBackend} (parent) instance.
	 * </p>
	 * 
	 * @param parent
	 *            Garuda Backend instance.
	 */
	protected GarudaClientListener(GarudaClientBackend parent) {
		this.garudaBackend = parent;
	}

	/**
	 * <p>
	 * This call will be invoked by the protocol listener which will contain a
	 * default message.
	 * </p>
	 * 
	 * @param message
	 *            Default error message.
	 */
	public void protocolError(String message) {
		LOG.debug("Received Protocol Error.\n" + message);
		// Listeners match on this property name. The old value is always null and the new value is
		// the error message text.
		garudaBackend.fireDualPropertyChange("jp.garsaza.garuda.client.backend.gotErrors", null, message);
	}

	/**
	 * Handles the response to a GetCompatibleGadgetsRequest by updating the compatible gadgets list
	 * in the backend.
	 * 
	 * @param response
	 *            The GetCompatibleGadgetListResponse.
	 */
	public void getCompatibleGadgetList(final GetCompatibleGadgetListResponse response) {
		LOG.debug("Got compatible software List.\n" + response.toString());
		// The gadget list from the response body is handed over as received, without copying or
		// filtering.
		garudaBackend.assignCompatibleSoftwareList(response.body.gadgets);
	}

	/**
	 * Loads the data received from the LoadDataRequest
	 * 
	 * @param request
	 *            The LoadDataRequest.
	 */
	public String loadData(final LoadDataRequest request) {
		LOG.debug("Got load file request.\n" + request.toString());
		// The origin gadget carries only UUID and name; its entry point and icon path stay null.
		Gadget originSoftware = new Gadget();
		originSoftware.setID(request.body.originGadgetID);
		originSoftware.setName(request.body.originGadgetName);
		// The parent window is raised before listeners receive the data.
		garudaBackend.bringParentWindowToFront();
		if(!request.body.isStream){
			garudaBackend.fireDualPropertyChange("jp.garsaza.garuda.client.backend.loadFile",originSoftware,request.body.data);
		}else{
			// Streamed data arrives as a string and is wrapped in an InputStream using the
			// platform default charset.
			garudaBackend.fireDualPropertyChange("jp.garsaza.garuda.client.backend.loadStream", originSoftware, IOUtils.toInputStream(request.body.data));
		}
		// Returns "Success" once the event has fired, whatever the listeners did with the data.
		return "Success";
	}

	/**
	 * Loads the loadable gadget received from the LoadGadgetRequest
	 * 
	 * @param request
	 *            The loadGadgetRequest
	 */
	public String loadGadget(final LoadGadgetRequest request) {
		LOG.debug("Got load gadget request.\n" + request.toString());
		Gadget loadableGadget = new Gadget();
		loadableGadget.setID(request.body.loadableGadgetID);
		loadableGadget.setName(request.body.loadableGadgetName);
		loadableGadget.setEntryPoint(request.body.loadableGadgetEntryPoint);
		garudaBackend.bringParentWindowToFront();
		// Listeners receive the gadget as the old value and its source path as the new value.
		garudaBackend.fireDualPropertyChange("jp.garsaza.garuda.client.backend.loadGadget", loadableGadget,
				request.body.loadableGadgetSourcePath);
		return "Success";
	}
}
