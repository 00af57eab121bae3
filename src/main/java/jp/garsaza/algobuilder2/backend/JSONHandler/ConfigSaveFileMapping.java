package jp.garsaza.algobuilder2.backend.JSONHandler;

import java.util.List;

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;

/**
 * Jackson-bound holder for a saved list of input elements.
 */
public class ConfigSaveFileMapping {
	
	
	private List<FileManagerInputElement> inputFiles;

	public List<FileManagerInputElement> getInputFiles() {
		return inputFiles;
	}

	public void setInputFiles(List<FileManagerInputElement> inputFiles) {
		this.inputFiles = inputFiles;
	}
	
	

}
