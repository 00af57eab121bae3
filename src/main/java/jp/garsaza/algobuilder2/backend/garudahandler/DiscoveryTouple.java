package jp.garsaza.algobuilder2.backend.garudahandler;

import java.io.File;

/**
 * A file and its format, as handed to the Core when compatible gadgets are looked up.
 */
public class DiscoveryTouple {

	/**
	 * Both fields are set only in the constructor. Neither is checked for null here.
	 */
	private String fileFormat;
	private File fileToDiscover;

	public DiscoveryTouple(String fileFormat, File fileToDiscover) {
		this.fileFormat = fileFormat;
		this.fileToDiscover = fileToDiscover;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public File getFileToDiscover() {
		return fileToDiscover;
	}
}
