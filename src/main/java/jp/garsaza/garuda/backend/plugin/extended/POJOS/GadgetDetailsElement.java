/*
 * Mutable record of an identifier string, a name, an icon path and two lists of FileFormat
 * entries, one for inputs and one for outputs. Both lists start empty and non-null, so the add
 * methods work without any setter call first. The setters replace the list object itself, and
 * later adds go into whatever list was passed.
 */
package jp.garsaza.garuda.backend.plugin.extended.POJOS;

import java.util.ArrayList;
import java.util.List;

public class GadgetDetailsElement {
	
	private String UUID;

	private String name;

	private String iconPath;

	private List<FileFormat> inputFileFormat = new ArrayList<FileFormat>();

	private List<FileFormat> outputFileFormat = new ArrayList<FileFormat>();

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * Returns the held list itself, so changes a caller makes to it show up in this object.
	 */
	public List<FileFormat> getInputFileFormat() {
		return inputFileFormat;
	}

	/**
	 * After null is passed here, a later addInputFileFormat call throws NullPointerException.
	 */
	public void setInputFileFormat(List<FileFormat> inputFileFormat) {
		this.inputFileFormat = inputFileFormat;
	}

	public List<FileFormat> getOutputFileFormat() {
		return outputFileFormat;
	}

	public void setOutputFileFormat(List<FileFormat> outputFileFormat) {
		this.outputFileFormat = outputFileFormat;
	}
	/**
	 * Wraps both strings in a new FileFormat and appends it; repeated pairs are kept as separate
	 * entries.
	 */
	public void addInputFileFormat(String fileExtension, String fileFormat){
		this.inputFileFormat.add(new FileFormat(fileExtension, fileFormat));
	}
	public void addOutputFileFormat(String fileExtension, String fileFormat){
		this.outputFileFormat.add(new FileFormat(fileExtension, fileFormat));
	}
}
