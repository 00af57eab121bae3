/*
 * Checked exception thrown from getDataToDiscover when a panel has nothing to discover.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer;

public class NoDataGeneratedException extends Exception {

	public NoDataGeneratedException() {
		
	}
	
	public NoDataGeneratedException(String message) {
		super(message);
	}

}
