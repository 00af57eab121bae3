package jp.garsaza.algobuilder2.backend.fileManager;

/**
 * Thrown when a file to copy has a name already present in the resources folder.
 */
public class SameFilenameExistsException extends Exception {
	/**
	 * 
	 * @param string Filename existing in resources
	 */
	public SameFilenameExistsException(String string) {
		super(string);
	}
}
