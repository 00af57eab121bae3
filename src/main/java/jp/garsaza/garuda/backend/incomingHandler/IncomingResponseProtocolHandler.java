/*
 * Hands the Core's three response types to their listener lists, choosing one callback per
 * listener from the response's result string. The result is turned into a GarudaResponseCode with
 * fromResult. Some branches also compare the raw string, since different strings can map to the
 * same code. handle returns true for these three types and false otherwise. Copy-on-write lists
 * let listeners be added while a dispatch is looping.
 */
package jp.garsaza.garuda.backend.incomingHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.SendDataToGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.ActivateGadgetResponse;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.SendDataToGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolResults;

/**
 * Hands the Core's responses to the gadget's listeners.
 */
public class IncomingResponseProtocolHandler {

	private final List<ActivateGadgetResponseActionListener> activateListeners = new CopyOnWriteArrayList<ActivateGadgetResponseActionListener>();

	private final List<GetCompatibleGadgetListResponseActionListener> compatibleListeners = new CopyOnWriteArrayList<GetCompatibleGadgetListResponseActionListener>();

	private final List<SendDataToGadgetResponseActionListener> sendDataListeners = new CopyOnWriteArrayList<SendDataToGadgetResponseActionListener>();

	public void addActivateGadgetResponseActionListener(ActivateGadgetResponseActionListener listener) {
		activateListeners.add(listener);
	}

	public void addGetCompatibleGadgetListResponseActionListener(GetCompatibleGadgetListResponseActionListener listener) {
		compatibleListeners.add(listener);
	}

	public void addSendDataToGadgetResponseActionListener(SendDataToGadgetResponseActionListener listener) {
		sendDataListeners.add(listener);
	}

	/**
	 * @return true when the message is a response of the Core
	 */
	public boolean handle(ProtocolStructure message) {
		if (message instanceof ActivateGadgetResponse) {
			String result = ((ActivateGadgetResponse) message).getBody().getResult();
			for (ActivateGadgetResponseActionListener listener : activateListeners) {
				// Any result other than success is treated as a failure. fromResult then gives
				// RC415 for an unsupported file type or data not in the outbound list, and RC500
				// for anything else.
				if (ProtocolResults.SUCCESS.equals(result)) {
					listener.gadgetActivated();
				} else {
					listener.gadgetActivationFailed(GarudaResponseCode.fromResult(result));
				}
			}
			return true;
		}
		if (message instanceof GetCompatibleGadgetListResponse) {
			GetCompatibleGadgetListResponse.GetCompatibleGadgetListResponseBody body = ((GetCompatibleGadgetListResponse) message).getBody();
			String result = body.getResult();
			List<CompatibleGadgetDetails> gadgets = body.getGadgets();
			for (GetCompatibleGadgetListResponseActionListener listener : compatibleListeners) {
				if (ProtocolResults.SUCCESS.equals(result)) {
					// A success with a null or empty list is reported as RC415, so
					// gotCompatibleGadgetList only ever receives a non-empty list.
					if (gadgets == null || gadgets.isEmpty()) {
						listener.noCompatibleGadgetsFound(GarudaResponseCode.RC415);
					} else {
						listener.gotCompatibleGadgetList(gadgets);
					}
				} else if (ProtocolResults.DATA_NOT_IN_OUTBOUND_LIST.equals(result)) {
					// This is checked before the general error branch; fromResult maps this result
					// to RC415.
					listener.fileNotInOutBoundList(GarudaResponseCode.fromResult(result));
				} else {
					listener.gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode.fromResult(result));
				}
			}
			return true;
		}
		if (message instanceof SendDataToGadgetResponse) {
			SendDataToGadgetResponse.SendDataToGadgetResponseBody body = ((SendDataToGadgetResponse) message).getBody();
			String result = body.getResult();
			// The code depends only on the result string, so it is computed once, before the loop.
			GarudaResponseCode code = GarudaResponseCode.fromResult(result);
			String id = body.getTargetGadgetID();
			String name = body.getTargetGadgetName();
			for (SendDataToGadgetResponseActionListener listener : sendDataListeners) {
				// The order of these tests matters. RC415 covers both an unsupported file type and
				// data not in the outbound list, so both reach incompatibleDataTypeSent. The two
				// later cases are picked by their raw result string, and the listener gets
				// whatever code fromResult returned for them.
				if (code == GarudaResponseCode.RC200) {
					listener.dataReceivedSuccessfully(id, name);
				} else if (code == GarudaResponseCode.RC415) {
					listener.incompatibleDataTypeSent(code, id, name);
				} else if (ProtocolResults.GADGET_NOT_REGISTERED.equals(result)) {
					listener.dataSentNotFound(code, id, name);
				} else if (ProtocolResults.REQUEST_DATA_INVALID.equals(result)) {
					listener.incompleteRequestParameter(code, id, name);
				} else {
					// Every result not matched above ends here, with its fromResult code.
					listener.gotErrorOnSendDataToGadgetRequest(code, id, name);
				}
			}
			return true;
		}
		return false;
	}
}
