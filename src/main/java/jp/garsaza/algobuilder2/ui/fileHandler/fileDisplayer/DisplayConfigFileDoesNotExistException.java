/*
 * Checked exception signalling that a display panel's configuration file is absent.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer;

public class DisplayConfigFileDoesNotExistException extends Exception {

}
