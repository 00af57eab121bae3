/*
 * Checked exception with a message, thrown when a launch or its PID fails.
 */
package jp.garsaza.algobuilder2.process.exceptions;

public class ProcessNotLaunchedException extends Exception {
    public ProcessNotLaunchedException(String message) {
        super(message);
    }
}
