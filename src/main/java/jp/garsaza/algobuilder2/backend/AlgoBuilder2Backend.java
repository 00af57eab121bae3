/*
 * Builds the backend core that a UI subclass extends. Construction empties the output folder,
 * loads launch commands and input elements from JSON config files, and wraps process events in a
 * handler. Process status changes and Garuda notifications are routed to the subclass's abstract
 * callbacks, mostly as timeline notifications pushed to the UI. The launch command string comes
 * from the first command kept for the current OS plus the files assigned to inputs.
 * initializeGarudaHandler has to run before getGarudaHandler or activeGarudaConnection can use a
 * handler.
 */
package jp.garsaza.algobuilder2.backend;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.commandManager.LaunchCommandFactory;
import jp.garsaza.algobuilder2.backend.commandManager.LaunchCommandManager;
import jp.garsaza.algobuilder2.backend.commandManager.LaunchCommandPOJO;
import jp.garsaza.algobuilder2.backend.commandManager.OS_NAME;
import jp.garsaza.algobuilder2.backend.fileManager.AlgoBuilderFileManager;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.backend.fileManager.OutputElementAllocator;
import jp.garsaza.algobuilder2.backend.garudahandler.GarudaHandler;
import jp.garsaza.algobuilder2.backend.tools.TextTools;
import jp.garsaza.algobuilder2.notificationtimeline.NotificationTimelineElement;
import jp.garsaza.algobuilder2.notificationtimeline.NotificationTimelineElement.TIMELINE_MESSAGE_STATUS;
import jp.garsaza.algobuilder2.process.AlgoBuilderProcessHandler;
import jp.garsaza.algobuilder2.process.processTools.ProcessStatus;
import jp.garsaza.algobuilder2.process.processTools.ProcessStatus.PROCESS_STATUS;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public abstract class AlgoBuilder2Backend {

	private AlgoBuilderProcessHandler algoProcessHanlder;
	private LaunchCommandManager commandsManager;
	/**
	 * Created at declaration so it already exists when the constructor clears the output folder
	 * and when config loading registers input elements into it.
	 */
	private AlgoBuilderFileManager fileManager = new AlgoBuilderFileManager();
	private LaunchCommandFactory launchCommandFactory;
	private GarudaHandler garudaHandler;

	public AlgoBuilder2Backend() {

		try {
			fileManager.clearUpOutputFolder();
		} catch (IOException e) {
			e.printStackTrace();
			// This runs during superclass construction, so a subclass override is called before
			// the subclass's own constructor and field initializers have run.
			pushNotificationToUI(new NotificationTimelineElement(
					TIMELINE_MESSAGE_STATUS.ERROR,
					"Could not clear Output folder",
					"Output folder was not clear properly, Results may be not correct."));
		}

		// commandsManager must exist before initializeFromConfigFile, which fills it.
		commandsManager = new LaunchCommandManager();
		launchCommandFactory = new LaunchCommandFactory();
		initializeFromConfigFile();

		// Maps each PROCESS_STATUS to one callback: NOT_LAUNCHED pushes an error and calls
		// processNotLaunched, FINISHED calls proccessFinishedSuccessfuly, and STATUS_UNKNOWN calls
		// proccessInterrupted.
		algoProcessHanlder = new AlgoBuilderProcessHandler() {

			@Override
			public void processFinished(
					ProcessStatus.PROCESS_STATUS processStatus, int exitCode) {

				if (processStatus == PROCESS_STATUS.NOT_LAUNCHED) {
					pushNotificationToUI(new NotificationTimelineElement(
							TIMELINE_MESSAGE_STATUS.ERROR,
							"Could not launch Process.",
							"Process Launch failed. Please check your configuration"));
					processNotLaunched();
				} else if (processStatus == PROCESS_STATUS.FINISHED) {
					System.out.println("Process finished");
					proccessFinishedSuccessfuly();
				} else if (processStatus == PROCESS_STATUS.STATUS_UNKNOWN) {
					System.out
							.println("Process terminated for an unknown reason.");
					proccessInterrupted();
				} else {
					// Any other status only pushes an error notification; no subclass callback is
					// called.
					pushNotificationToUI(new NotificationTimelineElement(
							TIMELINE_MESSAGE_STATUS.ERROR,
							"Unspecified Process termination",
							"Unspecified Process termination. Please check your configuration"));
				}

			}

			@Override
			public void processUpdate(ProcessStatus status) {
				proccessUpdated(status);
			}
		};

	}

	/**
	 * first it will load launch Commands
	 */
	private void initializeFromConfigFile() {
		/*
		 * Launch Commands Loading
		 */

		Map<String, LaunchCommandPOJO> commands;

		// The path is relative to the working directory. If the command config fails, loading
		// stops and the application keeps running with no commands and no input elements.
		try {
			commands = JSONHandler.getInstance().getLaunchCommandPOJOList(
					TextTools.getJSONFromFile(new File(
							"config/Commands.config")));
		} catch (JsonParseException | JsonMappingException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"Error while parsing command config File.",
					"Command File Error", JOptionPane.ERROR_MESSAGE);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"Error command config File missing.", "Command File Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Counts entries before OS filtering; an empty JSON object ends loading here.
		if (commands.size() == 0) {
			JOptionPane.showMessageDialog(null,
					"No Commands present in configuration.",
					"Command File Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		for (String i : commands.keySet()) {
			// Entries whose OS does not match are dropped inside the manager. For example, a file
			// holding only two "mac" entries, read on Linux, passes the size check with 2 but
			// leaves 0 here.
			commandsManager.addLaunchCommandPOJOToList(i, commands.get(i));
		}

		if (commandsManager.getNoOfCommands() == 0) {
			JOptionPane.showMessageDialog(null, "No Commands present for "
					+ OS_NAME.get_OS_NAME(), "Command File Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		/*
		 * Input Command Loading
		 */

		Map<Integer, FileManagerInputElement> inputCommands = null;
		// Unlike the command config, a failure here ends the JVM. Because System.exit does not
		// return, inputCommands is set whenever the loop below runs.
		try {
			inputCommands = JSONHandler.getInstance().getInputFileConfigList(
					TextTools.getJSONFromFile(new File(
							"config/Input.config")));
		} catch (JsonParseException | JsonMappingException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"Error while parsing input config File.",
					"Input File Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"Error input config File missing.", "Input File Error",
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		for (Integer i : inputCommands.keySet()) {
			// An input element is kept only if its command ID survived OS filtering; otherwise a
			// dialog is shown and loading goes on with the next element.
			if (LaunchCommandManager
					.commandExists(inputCommands.get(i).getCommandID())) {
				fileManager.addInputFileManagerElement(inputCommands.get(i));
			} else {
				JOptionPane.showMessageDialog(null, "Input element " + i
						+ " has invalid command id: "
						+ inputCommands.get(i).getCommandID(),
						"Input Command Error", JOptionPane.ERROR_MESSAGE);

			}
		}

		// The returned instance is not kept.
		OutputElementAllocator.getInstance();

	}

	public AlgoBuilderProcessHandler getAlgoProcessHanlder() {
		return algoProcessHanlder;
	}

	public LaunchCommandManager getCommandsManager() {
		return commandsManager;
	}

	public AlgoBuilderFileManager getFileManager() {
		return fileManager;
	}

	/**
	 * Uses the first command in insertion order together with the assigned input files. At least
	 * one command must have been loaded, or the first-command lookup throws.
	 */
	public String getLaunchCommand() {
		return launchCommandFactory.getCommand(commandsManager
				.getFirstCommand(),
				fileManager.getListOfAssignedInputFiles());
	}

	public String getLaunchCommandID() {
		// Reads the key of the same first entry, so the ID matches the command built by
		// getLaunchCommand.
		return commandsManager.getIfOfFirstLaunchCommandonList();
	}

	public void initializeGarudaHandler(JFrame frame)
			throws GarudaConnectionNotInitializedException,
			NetworkConnectionException {
		// If the constructor throws, garudaHandler keeps its earlier value. Notifications from
		// Garuda reach the UI through the outer pushNotificationToUI.
		garudaHandler = new GarudaHandler(frame) {

			@Override
			public void pushNotificationToBackend(
					NotificationTimelineElement notification) {
				AlgoBuilder2Backend.this.pushNotificationToUI(notification);
			}
		};
	}

	public GarudaHandler getGarudaHandler() {
		return garudaHandler;
	}

	public void activeGarudaConnection() {
		garudaHandler.activateConnection();
	}

	/*
	 * Other Methods
	 */

	public void abortProcess() throws IOException {
		// Delegates to the process handler; an IOException from it propagates to the caller.
		algoProcessHanlder.terminateRunningProccess();
	}

	public abstract void proccessFinishedSuccessfuly();

	public abstract void proccessUpdated(ProcessStatus status);

	public abstract void proccessInterrupted();

	public abstract void processNotLaunched();

	public abstract void pushNotificationToUI(
			NotificationTimelineElement notification);

}
