package jp.garsaza.algobuilder2.backend.commandManager;

/**
 * One entry of config/Commands.config, filled by Jackson: the program to run, the parameters
 * placed before and after the input file names, whether the file names are passed at all, and
 * the operating system ("win", "mac" or "linux") the entry is meant for.
 */
public class LaunchCommandPOJO {

	/**
	 * Jackson maps the JSON keys command, commandParameters, postFilenameParameters,
	 * fileNamesAsParameter and os through these bean setters.
	 */
	private String command;
	private String commandParameters;
	private String postFilenameParameters;
	/**
	 * A missing key leaves this false.
	 */
	private boolean fileNamesAsParameter;
	private String os;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getCommandParameters() {
		return commandParameters;
	}

	public void setCommandParameters(String commandParameters) {
		this.commandParameters = commandParameters;
	}

	public String getPostFilenameParameters() {
		return postFilenameParameters;
	}

	public void setPostFilenameParameters(String postFilenameParameters) {
		this.postFilenameParameters = postFilenameParameters;
	}

	public boolean isFileNamesAsParameter() {
		return fileNamesAsParameter;
	}

	public void setFileNamesAsParameter(boolean fileNamesAsParameter) {
		this.fileNamesAsParameter = fileNamesAsParameter;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}
}
