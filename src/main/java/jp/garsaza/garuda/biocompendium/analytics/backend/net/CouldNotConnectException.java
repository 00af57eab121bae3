/*
 * Checked exception with no message or fields; getResultsForKeyword catches it and reports a
 * connection failure to listeners.
 */
package jp.garsaza.garuda.biocompendium.analytics.backend.net;

public class CouldNotConnectException extends Exception {}
