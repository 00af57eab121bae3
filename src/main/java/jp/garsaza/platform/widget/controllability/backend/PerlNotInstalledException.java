package jp.garsaza.platform.widget.controllability.backend;

/**
 * An exception signaling that Perl is not found on the system.
 */
public class PerlNotInstalledException extends Exception {

}
