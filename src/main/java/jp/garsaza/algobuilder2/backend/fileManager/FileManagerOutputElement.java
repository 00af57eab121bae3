/*
 * Describes one output file. It is either a configuration entry, whose name and extension are
 * matched against files found in the Output folder, or a found file that has taken over such an
 * entry's settings. OutputElementAllocator builds the configured entries and copies their fields,
 * together with the real file, into new instances. Equality covers every field except the assigned
 * file.
 */
package jp.garsaza.algobuilder2.backend.fileManager;

import java.io.File;
import java.util.Objects;

public class FileManagerOutputElement {
	private File assignedFile;
	
	private String commandID;
	/**
	 * A name other than "*" is compared first as an exact base name, then as a regular expression
	 * over the whole base name.
	 */
	private String fileName;  // Important for automatic file detection; "*" matches any name with the same extension
	private String fileFormat; 
	/**
	 * gDefault holds only for the no-argument and one-file constructors; the seven-argument one
	 * overwrites it, with null if null is passed.
	 */
	private String viewerElement="gDefault";
	private String discoveryRuleId;
	private String fileExtension;// Important for automatic file detection

	public FileManagerOutputElement() {
		super();
	}
	
	/**
	 * 
	 * @param assignedFile
	 * @param viewerElement
	 * @param fileName
	 * @param fileExtension
	 * @param fileFormat
	 * @param commandID
	 * @param discoveryRuleId Determines the discovery rule to apply
	 */
	public FileManagerOutputElement(File assignedFile, String viewerElement, String fileName,
			String fileExtension, String fileFormat, String commandID, String discoveryRuleId) {
		super();
		this.assignedFile = assignedFile;
		this.commandID = commandID;
		this.fileName = fileName;
		this.fileExtension = fileExtension;
		this.fileFormat = fileFormat;
		this.viewerElement = viewerElement;
		this.discoveryRuleId = discoveryRuleId;
	}	
	

	/**
	 * Used for a found file before any configuration matches; every field except assignedFile and
	 * the default viewerElement stays null.
	 */
	public FileManagerOutputElement(File assignedFile) {
		super();
		this.assignedFile = assignedFile;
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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
	 * Leaves out assignedFile, so two files matched by the same configuration entry compare equal,
	 * e.g. run1.txt and run2.txt under the name pattern run\d+ with extension txt.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof FileManagerOutputElement)) {
			return false;
		}
		if (obj == this) {
			return true;
		}

		FileManagerOutputElement rhs = (FileManagerOutputElement) obj;
		// Fields may be null, as after the one-argument constructor for a file no configuration
		// matches.
		return	Objects.equals(this.commandID, rhs.getCommandID()) && 
		Objects.equals(this.fileName, rhs.getFileName()) && 
		Objects.equals(this.fileExtension, rhs.getFileExtension()) && 
		Objects.equals(this.fileFormat, rhs.getFileFormat()) && 
		Objects.equals(this.viewerElement, rhs.getViewerElement()) && 
		Objects.equals(this.discoveryRuleId, rhs.getDiscoveryRuleId());
	}
}
