package jp.garsaza.algobuilder2.backend.garudahandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFrame;

import jp.garsaza.algobuilder2.notificationtimeline.NotificationTimelineElement;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.exception.NoFileToSendException;
import jp.garsaza.garuda.backend.incomingHandler.IncomingRequestProtocolHandler;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.plugin.pipeline.GarudaBackendPipelinePlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.backend.plugin.pipeline.responseCodes.GarudaPipelineResponseCode;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * A Wrapper Class for GarudaBackend Interface
 */
public abstract class GarudaHandler {

	/** The garuda backend obj. */
	private GarudaBackend garudaBackend;
	
	/** The parent frame. */
	private JFrame parentFrame;
	
	/** The pipeline plugin. */
	private GarudaBackendPipelinePlugin pipelinePlugin;

	/**
	 * Instantiates a new garuda handler.
	 *
	 * @param frame
	 *            the frame
	 * @throws GarudaConnectionNotInitializedException
	 *             the garuda connection not initialized exception
	 * @throws NetworkConnectionException 
	 */
	public GarudaHandler(JFrame frame) throws GarudaConnectionNotInitializedException, NetworkConnectionException {
		parentFrame = frame;
		// The backend is built before the glass panel, listeners and pipeline plugin are attached,
		// since every later step calls into it.
		garudaBackend = new GarudaBackend(UIConfiguration.getGarudaID(),
				UIConfiguration.getTitle(), parentFrame);
		// A null second argument is passed as it stands; the panel only becomes the frame's glass
		// pane when a compatible gadget list arrives.
		garudaBackend.addGarudaGlassPanel(parentFrame, null);
		// Listeners are registered before activateConnection can be called, so the activation
		// result is never missed.
		initGarudaListeners();
		initPipeline();
	}

	/**
	 * Inits the pipeline.
	 */
	private void initPipeline() {
		pipelinePlugin = new GarudaBackendPipelinePlugin();
		// Until this registration, pipeline replies and failures have no plugin to go through;
		// accessPipelinePlugin returns the same instance.
		garudaBackend.registerProtocolHandlerPlugin(pipelinePlugin);
	}

	/**
	 * Activate connection.
	 */
	public void activateConnection() {
		garudaBackend.activateGadget();
	}

	/**
	 * Gets the garuda glass panel.
	 * 
	 * @return the garuda glass panel
	 */
	public GarudaGlassPanel getGarudaGlassPanel() {
		return garudaBackend.getGarudaGlassPanel();
	}

	/**
	 * Access incoming request listener handler.
	 * 
	 * @return the incoming request handler
	 */
	public IncomingRequestProtocolHandler accessIncomingRequestListenerHandler() {
		return garudaBackend.getIncomingRequestHandler();
	}

	/**
	 * Access incoming response listener handler.
	 * 
	 * @return the incoming request handler
	 */
	public IncomingRequestProtocolHandler accessIncomingResponseListenerHandler() {
		// This returns the request handler, exactly as the method above does, not the response
		// handler used for the listeners below.
		return garudaBackend.getIncomingRequestHandler();
	}

	/**
	 * Access pipeline plugin.
	 * 
	 * @return the garuda backend pipeline plugin
	 */
	public GarudaBackendPipelinePlugin accessPipelinePlugin() {
		return pipelinePlugin;
	}

	/**
	 * Discover suitable gadget from Garuda
	 */
	public void garudaDiscover(File fileToDiscover, String fileFormat) {
		// A null or missing file is rejected here, before anything is sent to the backend.
		if(fileToDiscover == null || !fileToDiscover.exists()){
			throw new IllegalArgumentException("File does not exist");
		}
		// An empty format string counts as illegal, just like null.
		if(fileFormat == null || fileFormat.equals("")){
			throw new IllegalArgumentException("Illegal file format.");
		}
		garudaBackend.getCompatibleGadgetList(fileToDiscover, fileFormat);
	}
	
	/**
	 * Discover suitable gadget from Garuda
	 */
	public void garudaDiscover(DiscoveryTouple discoveryTouple) {
		// Unlike the File overload, this one does not check that the file exists or that the
		// format is non-empty.
		if(discoveryTouple==null || discoveryTouple.getFileFormat()==null || discoveryTouple.getFileToDiscover()==null){
			throw new IllegalArgumentException("Incompatible discovery touple");
		}
		garudaBackend.getCompatibleGadgetList(discoveryTouple.getFileToDiscover(),
				discoveryTouple.getFileFormat());
	}

	/**
	 * Send a file to a suitable gadget.
	 * 
	 * @param compatibleGadgetDetails
	 *            the compatible gadget details
	 * @throws NoFileToSendException
	 *             the no file to send exception
	 */
	public void sendFileTo(CompatibleGadgetDetails compatibleGadgetDetails, boolean sendAsStream)
			throws NoFileToSendException {
		// False sends the data as a file and true sends it as a stream; the gadget details are
		// passed on unchecked.
		if (!sendAsStream) {
			garudaBackend.sendDataToGadgetAsFile(compatibleGadgetDetails);
		} else {
			garudaBackend.sendDataToGadgetAsStream(compatibleGadgetDetails);
		}
	}

	/**
	 * Send pipeline reply.
	 * 
	 * @param resultFile
	 *            the result file
	 * @param fileFormat
	 *            the file format
	 * @throws JsonGenerationException
	 *             the json generation exception
	 * @throws JsonMappingException
	 *             the json mapping exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws PipelineNotInitializedException
	 *             the pipeline not initialized exception
	 */
	public void sendPipelineReply(File resultFile, String fileFormat)
			throws JsonGenerationException, JsonMappingException, IOException,
			PipelineNotInitializedException {
		// The result is only delivered if the pipeline plugin has been initialised; otherwise
		// PipelineNotInitializedException reaches the caller.
		pipelinePlugin.sendSendPipelineMessageToGadgetResponse(resultFile, fileFormat);
	}

	/**
	 * Report a failed pipeline operation with the given response code.
	 */
	public void sendPipelineOperationFailed(GarudaPipelineResponseCode errorResponseCode) 
			throws JsonGenerationException, JsonMappingException, IOException, PipelineNotInitializedException {
		
		pipelinePlugin.sendPipelineFailedToGadgetResponse(errorResponseCode);
	}
	
	/**
	 * Initialize Garuda listeners
	 */
	private void initGarudaListeners() {
		garudaBackend.getIncomingResponseHandler().addActivateGadgetResponseActionListener(
				new ActivateGadgetResponseActionListener() {

					@Override
					public void gadgetActivationFailed(GarudaResponseCode responseCode) {
						// Failures and successes go to the subclass through
						// pushNotificationToBackend; nothing is shown here directly.
						pushNotificationToBackend(
								new NotificationTimelineElement(
										NotificationTimelineElement.TIMELINE_MESSAGE_STATUS.ERROR,
										"Could not connect to Garuda", "Connection was rejected by Core. "
												+ "Responde Code: " + responseCode.id));
					}

					@Override
					public void gadgetActivated() {
						pushNotificationToBackend(
								new NotificationTimelineElement(
										NotificationTimelineElement.TIMELINE_MESSAGE_STATUS.INFO,
										"Connected to Garuda", "Garuda Connection Successful"));
					}

				});

		garudaBackend
				.getIncomingResponseHandler()
				.addGetCompatibleGadgetListResponseActionListener(
						new GetCompatibleGadgetListResponseActionListener() {

							@Override
							public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {
								pushNotificationToBackend(new NotificationTimelineElement(
										NotificationTimelineElement.TIMELINE_MESSAGE_STATUS.ERROR,
										"No compatible gadgets were found", "Response Code: "
												+ responseCode.id));

							}

							@Override
							public void gotErrorOnCompatibleGadgetListRequest(
									GarudaResponseCode responseCode) {
								pushNotificationToBackend(new NotificationTimelineElement(
										NotificationTimelineElement.TIMELINE_MESSAGE_STATUS.ERROR,
										"Error while retreiving compatible gadgets",
										"Response Code: " + responseCode.id));

							}

							@Override
							public void gotCompatibleGadgetList(
									List<CompatibleGadgetDetails> compatibleGadgetList) {
								// Show Garuda glass Panel with the received
								// compatible gadgets
								if (parentFrame.getGlassPane() != getGarudaGlassPanel()) {
									parentFrame.setGlassPane(getGarudaGlassPanel());
								}
								getGarudaGlassPanel().showPanel(compatibleGadgetList);
							}

							@Override
							public void fileNotInOutBoundList(GarudaResponseCode responseCode) {
								pushNotificationToBackend(new NotificationTimelineElement(
										NotificationTimelineElement.TIMELINE_MESSAGE_STATUS.ERROR,
										"File and filetype combination not in outbound list",
										"Response Code: " + responseCode.id));

							}
						});
	}

	/**
	 * Push notification to backend.
	 * 
	 * @param timelineElement
	 *            the timeline element
	 */
	public abstract void pushNotificationToBackend(NotificationTimelineElement timelineElement);

}
