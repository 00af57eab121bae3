/*
 * Sorts a decoded Core message by type and acts on it. A data load goes to every registered
 * listener, a gadget-load request gets an immediate success response sent through the backend, and
 * a bring-to-front notification restores the parent window on the Swing event thread. handle
 * returns true for these three request types and false for anything else, so the caller can offer
 * the message elsewhere.
 */
package jp.garsaza.garuda.backend.incomingHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadDataRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadGadgetRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.response.LoadGadgetResponse;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolResults;

/**
 * Handles the requests the Core sends to the gadget.
 */
public class IncomingRequestProtocolHandler {

	private final GarudaBackend backend;

	private final JFrame parent;

	/**
	 * A copy-on-write list lets a listener be added from another thread while handle is looping.
	 * Each loop works on a snapshot taken when it starts.
	 */
	private final List<LoadDataRequestActionListener> loadDataRequestActionListeners = new CopyOnWriteArrayList<LoadDataRequestActionListener>();

	public IncomingRequestProtocolHandler(GarudaBackend backend, JFrame parent) {
		this.backend = backend;
		this.parent = parent;
	}

	public void addLoadDataRequestActionListener(LoadDataRequestActionListener listener) {
		loadDataRequestActionListeners.add(listener);
	}

	/**
	 * @return true when the message is a request from the Core
	 */
	public boolean handle(ProtocolStructure message) {
		if (message instanceof LoadDataRequest) {
			LoadDataRequest.LoadDataRequestBody body = ((LoadDataRequest) message).getBody();
			// The Core forwards no device ids.
			for (LoadDataRequestActionListener listener : loadDataRequestActionListeners) {
				// When isStream is set, data holds the content itself and is turned into UTF-8
				// bytes. Otherwise data is a path, wrapped in a File without checking that it
				// exists.
				if (body.isIsStream()) {
					listener.loadDataRequestReceivedAsStream(body.getData().getBytes(StandardCharsets.UTF_8),
							body.getOriginGadgetID(), body.getOriginGadgetName(), null, null,
							body.getFilename(), body.getFormat());
				} else {
					listener.loadDataRequestReceivedAsFile(new File(body.getData()), body.getOriginGadgetID(),
							body.getOriginGadgetName(), null, null, body.getFilename(), body.getFormat());
				}
			}
			return true;
		}
		if (message instanceof LoadGadgetRequest) {
			LoadGadgetRequest.LoadGadgetRequestBody body = ((LoadGadgetRequest) message).getBody();
			LoadGadgetResponse response = new LoadGadgetResponse();
			// The response repeats the requested gadget id and name and always reports success.
			// The request is never checked or refused here.
			response.getBody().setLoadedGadgetID(body.getLoadableGadgetID());
			response.getBody().setLoadedGadgetName(body.getLoadableGadgetName());
			response.getBody().setResult(ProtocolResults.SUCCESS);
			backend.send(response);
			return true;
		}
		if (message instanceof SendNotificationToGadgetRequest) {
			String type = ((SendNotificationToGadgetRequest) message).getBody().getType();
			// A null parent, or any other notification type, does nothing, yet the message still
			// counts as handled.
			if (parent != null && NotificationCode.BRING_TO_FRONT.getReturnCodeAsString().equals(type)) {
				// Swing components must be touched on the event dispatch thread. Setting the state
				// to NORMAL first restores an iconified window before toFront raises it.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						parent.setState(JFrame.NORMAL);
						parent.toFront();
					}
				});
			}
			return true;
		}
		return false;
	}
}
