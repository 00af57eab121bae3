/*
 * Builds the main Swing window in which a user assigns input files, edits and launches an external
 * command, and sees the outputs and notifications; it also takes files from Garuda load requests
 * and pipelines. The constructor creates the panels and timeline first, because the backend's
 * callbacks and its connection error handling write to them. After that it fills in the inputs and
 * attaches the Garuda listeners. A launch runs on its own thread through launchClickAction and
 * initLaunchButtonPress, which returns a UIConstants code, and the backend's callbacks later hide
 * the overlay, remove copied inputs and list outputs. The fields isPipelineRunning and
 * commandIdLaunched carry state from a launch to its completion.
 */
package jp.garsaza.algobuilder2.ui;

import com.apple.eawt.Application;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import jp.garsaza.algobuilder2.backend.AlgoBuilder2Backend;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerOutputElement;
import jp.garsaza.algobuilder2.backend.fileManager.SameFilenameExistsException;
import jp.garsaza.algobuilder2.backend.tools.TextTools;
import jp.garsaza.algobuilder2.notificationtimeline.NotificationTimelineElement;
import jp.garsaza.algobuilder2.notificationtimeline.NotificationTimelineElement.TIMELINE_MESSAGE_STATUS;
import jp.garsaza.algobuilder2.notificationtimeline.ui.NotificationBar;
import jp.garsaza.algobuilder2.process.exceptions.ProcessNotLaunchedException;
import jp.garsaza.algobuilder2.process.processTools.ProcessStatus;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.configure.UIConfigurationInjector;
import jp.garsaza.algobuilder2.ui.fileHandler.FileHandingMainPanel;
import jp.garsaza.algobuilder2.ui.launcher.CommandLauncherPanel;
import jp.garsaza.algobuilder2.ui.overlay.ProcessInfoOverlayPanel;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.backend.plugin.pipeline.responseCodes.GarudaPipelineResponseCode;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class AlgoBuilder2UI extends JFrame{

	private AlgoBuilder2Backend algoBackend;
	private ProcessInfoOverlayPanel processInfoOverlay;
	private boolean processRunning=false;
	private FileHandingMainPanel fileManagerPanel;
	private CommandLauncherPanel commandLauncherPanel;
	/**
	 * True while the current launch was started by a pipeline request that has not yet been
	 * answered; each path that replies to the pipeline sets it back to false.
	 */
	private boolean isPipelineRunning=false;
	/**
	 * Command id captured at launch and used on success to collect output files; set to null
	 * before each launch.
	 */
	private String commandIdLaunched;
	private NotificationBar timelineBar;
	
	/**
	 * Order matters: initElements must run before initBackend, whose catch blocks use timelineBar,
	 * and populateInputElements needs both the backend and the panels.
	 */
	public AlgoBuilder2UI() throws IllegalStateException, IOException, InterruptedException, ProcessNotLaunchedException{
		
		this.setMinimumSize(new Dimension(800, 600));
		// Created before initElements reads any UIConfiguration getter; the variable itself is
		// never read.
		@SuppressWarnings("unused")
		UIConfigurationInjector injectConf=new UIConfigurationInjector();
		initElements();
		initBackend();
		
		populateInputElements();
		attachIncomingGarudaFileListenerToInputElement();
		attachPipelineListenerToGarudaBackend();
		
		this.setGlassPane(processInfoOverlay);
		this.setSize(800, 600);
		// A null argument centers the window on the screen.
		this.setLocationRelativeTo(null);
		this.setVisible(true);			
	}

	private void initBackend() throws JsonParseException, JsonMappingException, IOException {
		// The anonymous subclass routes the backend's process lifecycle callbacks to this frame's
		// handlers and its notifications to the timeline bar.
		algoBackend=new AlgoBuilder2Backend() {
			@Override
			public void proccessFinishedSuccessfuly() {
				initProcessFinishedSuccessAction();
			}

			@Override
			public void processNotLaunched() {
				proccessNotLaunchedAction();
			}

			@Override
			public void proccessInterrupted() {
				proccessInterruptedAction();
			}

			@Override
			public void pushNotificationToUI(NotificationTimelineElement nte) {
				timelineBar.addNotificationTimeLineElement(nte);
			}

			@Override
			public void proccessUpdated(ProcessStatus processInfo) {
				// The overlay appears on the first progress update if it is hidden, so it needs no
				// separate show call.
				if(!processInfoOverlay.isVisible())
					processInfoOverlay.setVisible(true);
				
				processInfoOverlay.updateProcessInfo(processInfo);
			}
			
		};
		
		// A failed Garuda connection is posted to the timeline instead of thrown, so the window
		// still opens without Garuda; both exception types give the same message.
		try {
			algoBackend.initializeGarudaHandler(this);
			
		} catch (GarudaConnectionNotInitializedException e) {
			//update notification panel with garuda fail
			timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Could not connect to Garuda","Connection failed. Possibly Core is not Running."));
		} catch (NetworkConnectionException e) {
			timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Could not connect to Garuda","Connection failed. Possibly Core is not Running."));
			//update notification panel with garuda fail
		}

	}

	
	private void initElements() {
		// The overlay's abort action delegates to the backend, reading algoBackend only when the
		// user aborts.
		processInfoOverlay=new ProcessInfoOverlayPanel() {
			
			@Override
			public void abortProcess() throws IOException {
				algoBackend.abortProcess();
			}
		};
		
		this.setGlassPane(processInfoOverlay);
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e) {
			// A look-and-feel failure is only printed, and the default look and feel stays in use.
			e.printStackTrace();
		} 
		
		try {
			File file=new File(UIConfiguration.getIconPath());
			// The icon is optional: a missing file is skipped, and on macOS the dock icon is also
			// set through Apple's Application class.
			if(file.exists()){
				this.setIconImage(ImageIO.read(file));
				if(System.getProperty("os.name").toLowerCase().contains("mac"))
				{
					Application.getApplication().setDockIconImage(ImageIO.read(file));;
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		this.setTitle(UIConfiguration.getTitle());
	
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    this.getContentPane().setBackground(UIConfiguration.getBackgroundColor());
		// One column and four rows: the top strip, the file panel, the launcher and the
		// notification bar. Only row 1 has weight 1.0, so extra height goes to the file panel, and
		// the column weight lets every row stretch in width.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{784, 0};
		gridBagLayout.rowHeights = new int[]{10, 541, 10, 25, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		this.getContentPane().setLayout(gridBagLayout);
		
		JPanel topStripPanel = new JPanel();
		topStripPanel.setBackground(UIConfiguration.getBackgroundColor());
		GridBagConstraints gbc_Algo2BuilderTopStripPanel = new GridBagConstraints();
		gbc_Algo2BuilderTopStripPanel.insets = new Insets(0, 0, 5, 0);
		gbc_Algo2BuilderTopStripPanel.anchor = GridBagConstraints.NORTH;
		gbc_Algo2BuilderTopStripPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_Algo2BuilderTopStripPanel.gridx = 0;
		gbc_Algo2BuilderTopStripPanel.gridy = 0;
		this.getContentPane().add(topStripPanel, gbc_Algo2BuilderTopStripPanel);
		
		
		// Input changes refresh the command text from the backend; commandLauncherPanel is read
		// when the callback runs and is assigned further down in this method.
		fileManagerPanel = new FileHandingMainPanel()
		{
			@Override
			public void inputFilePanelUpdated() {
					commandLauncherPanel.setCommand(algoBackend.getLaunchCommand());
			}

			@Override
			public void helpButtonClicked() {
				
			}		
			
			@Override
			public void garudaSearchInvoked(File assignFile, String fileToken) {
				algoBackend.getGarudaHandler().garudaDiscover(assignFile, fileToken);
			}
		};
		
		GridBagConstraints gbc_fileManagerPanel = new GridBagConstraints();
		gbc_fileManagerPanel.insets = new Insets(0, 0, 5, 0);
		gbc_fileManagerPanel.fill = GridBagConstraints.BOTH;
		gbc_fileManagerPanel.gridx = 0;
		gbc_fileManagerPanel.gridy = 1;
		this.getContentPane().add(fileManagerPanel, gbc_fileManagerPanel);
			
		commandLauncherPanel = new CommandLauncherPanel() {
			
			@Override
			public void launchClicked() {
				launchClickAction();
			}
		};
		GridBagConstraints gbc_CommandLauncherPanel = new GridBagConstraints();
		gbc_CommandLauncherPanel.anchor = GridBagConstraints.NORTH;
		gbc_CommandLauncherPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_CommandLauncherPanel.gridx = 0;
		gbc_CommandLauncherPanel.gridy = 2;
		this.getContentPane().add(commandLauncherPanel, gbc_CommandLauncherPanel);	
			
		timelineBar=new NotificationBar();
		GridBagConstraints gbc_notificationTimelinePanel = new GridBagConstraints();
		gbc_notificationTimelinePanel.fill = GridBagConstraints.BOTH;
		gbc_notificationTimelinePanel.gridx = 0;
		gbc_notificationTimelinePanel.gridy = 3;
		this.getContentPane().add(timelineBar,gbc_notificationTimelinePanel);
		  
		// The help entry is shown only when the configured path names an existing regular file.
		checkIfHelpFileExists();
	}




	/**
	 * Nothing is attached when there is no Garuda handler; an incoming file load is assigned to
	 * the input matching destinationPin.
	 */
	private void attachIncomingGarudaFileListenerToInputElement() {
		if(algoBackend.getGarudaHandler()==null)
			return;
		algoBackend.getGarudaHandler().accessIncomingRequestListenerHandler().addLoadDataRequestActionListener(new LoadDataRequestActionListener() {
			
			public void loadDataRequestReceivedAsStream(byte[] data,
					String inputName, String fileExtension,
					String gadgetInstanceId, String session, String popId,
					String destinationPin) {
			
			}
			
			public void loadDataRequestReceivedAsFile(File data, String inputName,
					String requestId, String gadgetInstanceId, String session,
					String popId, String destinationPin) {
				fileManagerPanel.assignIncomingFileToInput(data, destinationPin);
				
				
			}
		});
		algoBackend.activeGarudaConnection();
	}

	/**
	 * Pipeline data is assigned to the input named by the source port and starts a launch
	 * automatically; nothing is attached without a Garuda handler.
	 */
	private void attachPipelineListenerToGarudaBackend() {
		if(algoBackend.getGarudaHandler()==null)
			return;
		
		algoBackend.getGarudaHandler().accessPipelinePlugin().addPipelineRequestActionListener(new PipelineRequestActionListener() {

			public void gotDataFromPipeline(File data, String sourcePortname,
					List sessions) {
					initPipelineIncomingRequest(data,sourcePortname);
			}

			public void gotDataFromPipelineAsStream(byte[] data,
					String sourcePortname, String fileFormatExtension, List sessions) throws IOException {
				// Stream data is first written to a temp file whose name holds the current time
				// and the given extension.
				File tempDir=new File(System.getProperty("java.io.tmpdir"));
				File newPipelineData=new File(System.getProperty("java.io.tmpdir")+System.getProperty("file.separator")+"PipelineFile"+TextTools.getCurrentTime()+"."+fileFormatExtension);
				// Comparing canonical paths rejects an extension that moves the file out of the
				// temp directory: "txt" gives tmpdir/PipelineFile<time>.txt, whose parent is
				// tmpdir, but "x/../../y" resolves to a file in tmpdir's parent and throws.
				if(!tempDir.getCanonicalFile().equals(newPipelineData.getCanonicalFile().getParentFile()))
					throw new IOException("Invalid file format extension: "+fileFormatExtension);
				FileOutputStream fs=new FileOutputStream(newPipelineData);
				IOUtils.write(data, fs);
				fs.close();
				initPipelineIncomingRequest(newPipelineData,sourcePortname);
			}
		});
	}

	/**
	 * The flag is set before launching, so any failure on the launch thread sends a failure reply
	 * to the pipeline.
	 */
	private void initPipelineIncomingRequest(File Data,
			String portName) {
		fileManagerPanel.assignIncomingFileToInput(Data, portName);
		isPipelineRunning=true;
		this.launchClickAction();
	}

	/**
	 * Adds one panel entry per backend input element, then shows the command built from them.
	 */
	private void populateInputElements() {
		for (FileManagerInputElement fmie : algoBackend.getFileManager().getInputFileManagerElements()) {
			fileManagerPanel.addInputFileManagerElement(fmie);
		}
		commandLauncherPanel.setCommand(algoBackend.getLaunchCommand());
	}


	/**
	 * Runs on the launch thread and returns a UIConstants code. Unassigned inputs are checked
	 * before duplicate names, so missing files are reported first. Then it clears earlier results,
	 * records the command id, copies the inputs and launches the text as edited in the launcher
	 * panel rather than the backend's command, so user edits apply.
	 */
	private int initLaunchButtonPress() throws SameFilenameExistsException
	{
		if(!fileManagerPanel.allInputFilesAssigned()){
			return UIConstants.NOT_ALL_FILES_ASSIGNED;
		}
		
		if(algoBackend.getFileManager().hasDuplicateAssignedFiles())
		{
			return UIConstants.DUBLICATE_FILENAME_ERROR;
		}
		try {
			revertToPreLaunchStatus();
			commandIdLaunched=algoBackend.getLaunchCommandID();
			algoBackend.getFileManager().copyInputFilesToResourcesFolder();
			
			algoBackend.getAlgoProcessHanlder().launchProcess(commandLauncherPanel.getCommandAsInLauncherPanel());			

		} catch (IllegalStateException | IOException | InterruptedException e) {
			e.printStackTrace();
			return UIConstants.PROCESS_LAUNCH_UNSPECIFIED_ERROR;
		} catch (ProcessNotLaunchedException e) {
			e.printStackTrace();
			return UIConstants.COULD_NOT_LAUNCH_PROCESS;
		}

		return UIConstants.LAUNCH_INITIALIZED;
	}	

	
	/**
	 * Interruption hides the overlay, posts an error, answers a pending pipeline and removes the
	 * copied inputs.
	 */
	private void proccessInterruptedAction() {
		processInfoOverlay.setVisible(false);
		timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Process terminated for an unknown reason." , ""));
		sendPipelineFailureIfPending();
		//delete the copied input files in Resources Folder
		algoBackend.getFileManager().deleteCopiedEntryFiles();
	}

	private void proccessNotLaunchedAction() {
		processInfoOverlay.setVisible(false);
		//delete the copied input files
		algoBackend.getFileManager().deleteCopiedEntryFiles();
		sendPipelineFailureIfPending();

	}

	/**
	 * Clearing the flag before sending means a request gets at most one failure reply, even when
	 * sending throws.
	 */
	private void sendPipelineFailureIfPending() {
		if(!isPipelineRunning)
			return;
		isPipelineRunning=false;
		try {
			algoBackend.getGarudaHandler().sendPipelineOperationFailed(GarudaPipelineResponseCode.RC910);
		} catch (IOException | PipelineNotInitializedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success the copied inputs are removed and outputs are collected for the command id
	 * recorded at launch.
	 */
	private void initProcessFinishedSuccessAction() {
		processRunning=false;
		algoBackend.getFileManager().deleteCopiedEntryFiles();
		algoBackend.getFileManager().populateOutputFiles(commandIdLaunched);
		
		// With no results the method returns early, after a pending pipeline request is told
		// the operation failed.
		if(algoBackend.getFileManager().getResultFiles().size()==0)
		{
			sendPipelineFailureIfPending();
			timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.INFO, "Process finished successfully. No Files where generated" , "No files found in Output folder"));
			processInfoOverlay.setVisible(false);
			return;
		}
		
		

		// Each result gets an output entry, and the output tab is brought to the front.
		for (FileManagerOutputElement outputElement : algoBackend.getFileManager().getResultFiles()) {
			fileManagerPanel.addOutputFileManagerElement(outputElement);
		}
		
		fileManagerPanel.outputFileTabSelected();
		// A pipeline receives only the first element from getOutputFiles, with its file format;
		// when there is none, a failure reply goes out instead.
		if(isPipelineRunning)
		{	
			File toBeSentToPipelien=null;
			Iterator<FileManagerOutputElement> itr=null;
			try{
				itr=algoBackend.getFileManager().getOutputFiles();
				if(itr.hasNext())
				{
					FileManagerOutputElement outputElement =itr.next();
					toBeSentToPipelien=outputElement.getAssignedFile();
					String outputfileextension=outputElement.getFileFormat();
					algoBackend.getGarudaHandler().accessPipelinePlugin().sendSendPipelineMessageToGadgetResponse(toBeSentToPipelien, outputfileextension);
				}
				else
				{
					algoBackend.getGarudaHandler().sendPipelineOperationFailed(GarudaPipelineResponseCode.RC910);	
				}
				
			}catch(NullPointerException |IOException | PipelineNotInitializedException e ){
				try {
					algoBackend.getGarudaHandler().sendPipelineOperationFailed(GarudaPipelineResponseCode.RC910);
				} catch (JsonGenerationException e1) {
					e1.printStackTrace();
				} catch (JsonMappingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (PipelineNotInitializedException e1) {
					e1.printStackTrace();
				}
			}finally{
				isPipelineRunning=false;	
			}
		}
		timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.INFO,	"Process finished successfully" , ""));
		processInfoOverlay.setVisible(false);
	}
	

	/**
	 * Resets state before a launch. A failure to clear the output folder is posted as an error,
	 * but the launch still continues.
	 */
	private void revertToPreLaunchStatus() {
		commandIdLaunched=null;
		fileManagerPanel.clearOutputFileDisplayEntries();
		try {
			algoBackend.getFileManager().clearUpOutputFolder();
		} catch (IOException e) {
			e.printStackTrace();
			timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Could not clear Output folder" , "Output folder was not clear properly, Results may be not correct."));
		}
		fileManagerPanel.inputFileTabSelected();
	}

	private void checkIfHelpFileExists() {
		File helpFile=new File(UIConfiguration.getHelpFile());
		if(helpFile.isFile() && helpFile.exists())
		{
			fileManagerPanel.setHelpFileVisible(true);
		}
	}

	/**
	 * The constructor builds and shows the window, so the returned instance needs no further use.
	 */
	public static void main(String[] args) throws IllegalStateException, IOException, InterruptedException, ProcessNotLaunchedException{
		AlgoBuilder2UI algo2Builder=new AlgoBuilder2UI();
	}

	/**
	 * The launch runs on a new thread, so a Swing button or a Garuda listener is not blocked while
	 * files are copied and the process starts.
	 */
	public void launchClickAction() {
				// launch off the calling thread and report the result code
				new Thread() {
					public void run() {
						
						
						try {
							int launchResult=initLaunchButtonPress();
							// Any code other than success answers a pending pipeline request with
							// a failure before the user is notified.
							if(launchResult!=UIConstants.LAUNCH_INITIALIZED)
								sendPipelineFailureIfPending();
							// There is no default branch, so a code not listed here posts no
							// notification.
							switch (launchResult) 
							{
							case UIConstants.DUBLICATE_FILENAME_ERROR:
								timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Two filenames exist with the same name." , "Two filenames where selected that had the same filename. Could not be copied over to Resourses Folder. "));
								break;
							case UIConstants.LAUNCH_INITIALIZED:
								// Restores the overlay as glass pane if something replaced it,
								// then marks the process as started.
								if(getGlassPane()!=processInfoOverlay)
									setGlassPane(processInfoOverlay);
								processInfoOverlay.processInitiated();
								break;
							case UIConstants.NOT_ALL_FILES_ASSIGNED:
								timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Please Assign all files." , "All files should be assigned for the process to launch."));
								break;						
							case UIConstants.PROCESS_LAUNCH_UNSPECIFIED_ERROR:
								timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Unspecified error while trying to launch process. Please check your system settings." , "Error while trying to launch process. System settings may be incorrect. "+ commandLauncherPanel.getCommandAsInLauncherPanel()));
								break;
							case UIConstants.COULD_NOT_LAUNCH_PROCESS:
								timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Could not launch process. Please check your command syntax." , "Error while trying to launch process. Syntax may be incorrect. "+ commandLauncherPanel.getCommandAsInLauncherPanel()));
								break;
							}
						} catch (SameFilenameExistsException e1) {
							sendPipelineFailureIfPending();
							timelineBar.addNotificationTimeLineElement(new NotificationTimelineElement(TIMELINE_MESSAGE_STATUS.ERROR, "Two filenames exist with the same name."+e1.getMessage() , "Two filenames where selected that had the same filename. Could not be copied over to Resourses Folder. "+e1.getMessage()));
						}
						
					}
				}.start();
			}

	
}
