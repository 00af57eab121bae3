/*
 * Keeps the launch commands for the current OS, keyed by command ID, in one static
 * insertion-ordered map that every instance shares. Commands for another OS are not stored. The
 * first command added becomes the one the first-command getters return.
 */
package jp.garsaza.algobuilder2.backend.commandManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class LaunchCommandManager {

	/**
	 * Static so that commandExists can be static. It is created on the first add; every other
	 * method expects it to exist already.
	 */
	private static Map<String, LaunchCommandPOJO> commandsList;

	private static final OS_NAME currentOS = OS_NAME.get_OS_NAME();

	public LaunchCommandPOJO addLaunchCommandPOJOToList(String commandID,
			LaunchCommandPOJO launchCommand) {

		if (commandsList == null) {
			commandsList = new LinkedHashMap<>();
		}
		
		if (currentOS.isSameOS(launchCommand.getOs()) == false) {
			// A null return happens both for a command of another OS and for a new ID, so callers
			// cannot tell the two apart.
			return null;
		}

		LaunchCommandPOJO earlierCommandPOJO = commandsList.put(commandID,
				launchCommand);

		return earlierCommandPOJO;

	}

	public LaunchCommandPOJO removeCommand(int commandID) {

		LaunchCommandPOJO earlierCommandPOJO = commandsList.remove(Integer.valueOf(commandID));

		return earlierCommandPOJO;

	}

	public LaunchCommandPOJO removeCommand(String commandID) {

		LaunchCommandPOJO earlierCommandPOJO = commandsList.remove(commandID);

		return earlierCommandPOJO;

	}

	public LaunchCommandPOJO getCommandByID(String commandID) {

		return commandsList.get(commandID);

	}

	public int getNoOfCommands() {

		return commandsList.size();

	}

	public static boolean commandExists(String ID) {

		return commandsList.containsKey(ID);

	}

	public LaunchCommandPOJO getFirstCommand() {
		// Insertion order applies, so this is the first command added for this OS. Putting an
		// existing ID again keeps its original position.
		return commandsList.values().iterator().next();
	}
	
	public String getIfOfFirstLaunchCommandonList(){
		return commandsList.keySet().iterator().next();
	}
	
	public static OS_NAME getOSName(){
		return currentOS;
	}
}
