/*
 * Receives pipeline requests from the Core, parses each one, keeps the latest as pending and
 * passes its data to every registered listener. The gadget then answers through one of the three
 * public send methods, and all of them lead into sendResponse. The pending request is the only
 * state linking the two halves. It is set before listeners run, so a listener may answer from
 * inside its callback. It is cleared once the answer is sent, so each request gets at most one
 * answer.
 */
package jp.garsaza.garuda.backend.plugin.pipeline;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.plugin.GarudaBackendPlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.backend.plugin.pipeline.protocol.c2g.request.SendPipelineMessageToGadgetRequest;
import jp.garsaza.garuda.backend.plugin.pipeline.protocol.g2c.response.SendPipelineMessageToGadgetResponse;
import jp.garsaza.garuda.backend.plugin.pipeline.responseCodes.GarudaPipelineResponseCode;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolResults;

/**
 * Lets a gadget take part in a pipeline: it gets SendPipelineMessageToGadgetRequest and answers
 * each with one SendPipelineMessageToGadgetResponse.
 */
public class GarudaBackendPipelinePlugin extends GarudaBackendPlugin {

	private final List<PipelineRequestActionListener> listeners = new CopyOnWriteArrayList<PipelineRequestActionListener>();

	/**
	 * The request not yet answered.
	 */
	private SendPipelineMessageToGadgetRequest pendingRequest;

	public void addPipelineRequestActionListener(PipelineRequestActionListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean handleIncomingMessage(String messageId, String json) throws IOException {
		if (!SendPipelineMessageToGadgetRequest.class.getSimpleName().equals(messageId)) {
			return false;
		}
		SendPipelineMessageToGadgetRequest request = (SendPipelineMessageToGadgetRequest) GarudaProtocolJSONHandler
				.getInstance().getProtocolClassFromJSON(json, SendPipelineMessageToGadgetRequest.class);
		// A newer request replaces one not yet answered, so only the newest can be answered.
		pendingRequest = request;
		SendPipelineMessageToGadgetRequest.SendPipelineMessageToGadgetRequestBody body = request.getBody();
		for (PipelineRequestActionListener listener : listeners) {
			// A stream request carries the contents in data, which are encoded here as UTF-8
			// bytes. A file request carries a path, and each listener gets both file callbacks in
			// turn: first the string form with parameters, then the File form with sessions.
			if (body.isIsStream()) {
				listener.gotDataFromPipelineAsStream(body.getData().getBytes(StandardCharsets.UTF_8),
						body.getSourcePortName(), body.getFileFormat(), body.getSessions());
			} else {
				listener.gotDataFromPipeline(body.getFileFormat(), body.getData(), body.getParameters());
				listener.gotDataFromPipeline(new File(body.getData()), body.getSourcePortName(), body.getSessions());
			}
		}
		return true;
	}

	public void sendSendPipelineMessageToGadgetResponse(String outputFilePath, String fileType)
			throws IOException, PipelineNotInitializedException {
		sendResponse(outputFilePath, fileType, ProtocolResults.SUCCESS);
	}

	public void sendSendPipelineMessageToGadgetResponse(File outputFile, String fileType)
			throws IOException, PipelineNotInitializedException {
		sendResponse(outputFile.getAbsolutePath(), fileType, ProtocolResults.SUCCESS);
	}

	public void sendPipelineFailedToGadgetResponse(GarudaPipelineResponseCode responseCode)
			throws IOException, PipelineNotInitializedException {
		// A failure answer carries no data or format, only the code's id, so RC910 sends result
		// "910".
		sendResponse(null, null, responseCode.id);
	}

	/**
	 * Synchronized, so when two answers race for one request only one passes the pending check;
	 * the second finds pendingRequest null and throws.
	 */
	private synchronized void sendResponse(String data, String fileFormat, String result)
			throws PipelineNotInitializedException {
		if (backend == null || pendingRequest == null) {
			throw new PipelineNotInitializedException("No pipeline request to answer");
		}
		SendPipelineMessageToGadgetResponse response = new SendPipelineMessageToGadgetResponse();
		response.getBody().setData(data);
		response.getBody().setFileFormat(fileFormat);
		response.getBody().setResult(result);
		backend.send(response);
		// Cleared only after send returns, so if send throws, the request stays pending and can be
		// answered again.
		pendingRequest = null;
	}
}
