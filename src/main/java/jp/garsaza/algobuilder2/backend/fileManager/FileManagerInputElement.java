/*
 * Holds one input slot of a command: an optional assigned file, display and format details, and
 * two flags that the file manager reads. excludeFromCommand keeps the file out of
 * getListOfAssignedInputFiles, while noFileAssignment makes copyInputFilesToResourcesFolder skip
 * the element. The class keeps Object's equals, so the manager's sets tell elements apart by
 * identity, and two elements with the same fields are both kept.
 */
package jp.garsaza.algobuilder2.backend.fileManager;

import java.io.File;

public class FileManagerInputElement {

	/**
	 * May stay null; the manager's copy step and duplicate-name check both pass over null files.
	 */
	private File assignedFile;
	private String commandID;
	private String fileDisplayName;
	private String fileFormat;
	private String viewerElement;
	private String discoveryRuleId;
	private String fileExtension;
	/**
	 * Both flags start false, so a new element is copied and passed to the command unless a setter
	 * changes that.
	 */
	private boolean excludeFromCommand=false;
	private boolean noFileAssignment=false;

	public FileManagerInputElement() {
		super();
	}

	/**
	 * Delegates to the two-argument constructor first, then sets file and viewer; commandID,
	 * fileFormat and discoveryRuleId stay null.
	 */
	public FileManagerInputElement(File assignedFile, String viewerElement, String fileDisplayName,
			String fileExtension) {
		this(fileDisplayName, fileExtension);
		this.assignedFile = assignedFile;
		this.viewerElement = viewerElement;
	}

	public FileManagerInputElement(String fileDisplayName, String fileExtension) {
		super();
		this.fileDisplayName = fileDisplayName;
		this.fileExtension = fileExtension;
	}

	public File getAssignedFile() {
		return assignedFile;
	}

	public void setAssignedFile(File assignedFile) {
		this.assignedFile = assignedFile;
	}

	public String getCommandID() {
		return commandID;
	}

	public void setCommandID(String commandID) {
		this.commandID = commandID;
	}

	public String getFileDisplayName() {
		return fileDisplayName;
	}

	public void setFileDisplayName(String fileDisplayName) {
		this.fileDisplayName = fileDisplayName;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

	public String getViewerElement() {
		return viewerElement;
	}

	public void setViewerElement(String viewerElement) {
		this.viewerElement = viewerElement;
	}

	public String getDiscoveryRuleId() {
		return discoveryRuleId;
	}

	public void setDiscoveryRuleId(String discoveryRuleId) {
		this.discoveryRuleId = discoveryRuleId;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * @param isExcludeFromCommand the excludeFromCommand to set
	 */
	public void setExcludeFromCommand(boolean isExcludeFromCommand) {
		this.excludeFromCommand = isExcludeFromCommand;
	}

	/**
	 * @return the excludeFromCommand
	 */
	public boolean isExcludeFromCommand() {
		return this.excludeFromCommand;
	}

	/**
	 * @param noFileAssignment the noFileAssignment to set
	 */
	public void setNoFileAssignment(boolean noFileAssignment) {
		this.noFileAssignment = noFileAssignment;
	}

	/**
	 * @return the noFileAssignment
	 */
	public boolean isNoFileAssignment() {
		return noFileAssignment;
	}
}
